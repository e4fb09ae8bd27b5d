package com.minovex.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.privacy.PrivacyDialog;
import com.minovex.promotion.bean.AppModel;
import com.minovex.promotion.view.AppMarketActivity;
import com.minovex.promotion.view.PromoterView;
import com.minovex.promotion.view.PromotionSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromotionScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test because every test reads apps from the PromotionManager singleton.
        PromotionManager.getInstance().init(app, app.getPackageName(), "1.0", 1, true);
    }

    /**
     * Each call consumes one started activity. It returns null when no further activity was
     * started.
     */
    private String nextOpenedUrl() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void thePromoterShowsThePlacementsAppsAndOpensTheClickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromoterView view = new PromoterView(activity, null, 0);
        view.setView(R.layout.promotion_view);
        List<AppModel> clicked = new ArrayList<>();
        view.setPromotionClickListener(clicked::add);
        view.showPlacement("market");
        // The "market" placement is expected to hold two apps. Clicking the second should both
        // open its store link and notify the listener with that app.
        assertEquals(2, view.getBanner().getChildCount());
        view.getBanner().getChildAt(1).performClick();
        assertEquals("market://details?id=real.drums.learn", nextOpenedUrl());
        assertEquals("Drums", clicked.get(0).title);
    }

    @Test
    public void theMarketListsTheAppsByPriority() {
        AppCompatActivity market = Robolectric.buildActivity(AppMarketActivity.class,
                new Intent(app, AppMarketActivity.class).putExtra("title", "Our apps")).setup().get();
        assertEquals("Our apps", market.getSupportActionBar().getTitle());
        RecyclerView list = market.findViewById(R.id.recyclerView);
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewContainer).performClick();
        assertEquals("market://details?id=real.chords.book", nextOpenedUrl());
    }

    @Test
    public void theSplashOpensTheAppFromItsButtons() {
        // The splash gets the first "promoter" app. The click must open that app's url and finish
        // the splash.
        AppModel model = PromotionManager.getInstance().getAppsByPlacement("promoter").get(0);
        Intent intent = new Intent(app, PromotionSplashActivity.class).putExtra("app_model", model).putExtra("clickable_area", 2017);
        PromotionSplashActivity splash = Robolectric.buildActivity(PromotionSplashActivity.class, intent).setup().get();
        splash.findViewById(R.id.actionBtn3).performClick();
        assertEquals(model.url, nextOpenedUrl());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void thePrivacyDialogLinksThePoliciesAndCallsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> pressed = new ArrayList<>();
        PrivacyDialog.show(activity, (dialog, which) -> pressed.add(which));
        // The dialog is shown through the main looper, so it must be idled before getLatestDialog
        // can see it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spanned text = PrivacyDialog.getPrivacyText(activity);
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(2, links.length);
        assertTrue(text.toString().contains("Privacy Policy"));
        // The listener must receive the pressed button's id unchanged.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), pressed);
    }
}

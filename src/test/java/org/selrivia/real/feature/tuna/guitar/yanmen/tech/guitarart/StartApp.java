package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.SplashActivity;

import real.guitar.learn.model.R;

/**
 * The start command (README, "Run"): Robolectric creates the App from the manifest, the launcher
 * (SplashActivity) starts, the main looper runs past the start-up delays, and each screen reached
 * is printed with the texts it shows; on the intro each page's button is pressed, as a user does.
 * The device is in the US, one of the countries whose intro ends on the subscription page. The
 * local server answers for the project's servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class StartApp {

    @Test
    public void run() throws Exception {
        localserver.LocalServer.pointSettings();
        // 0x20000 is OpenGL ES 2.0; with less, the splash only shows its unsupported-device toast.
        StartFlowTest.setGlEs(0x20000);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most 6 screens; it stops early when a screen starts nothing.
        for (int step = 0; screen != null && step < 6; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
            ViewPager pager = screen.findViewById(R.id.guide_vp);
            System.out.println("SCREEN " + screen.getClass().getSimpleName() + ": "
                    + (pager == null ? texts(screen.getWindow().getDecorView()) : pager.getAdapter().getCount() + " pages"));
            // Only the intro has guide_vp; at most 3 pages are pressed, and it stops once the
            // intro finishes.
            for (int page = 0; pager != null && !screen.isFinishing() && page < 3; page++) {
                // Assumes the fragment list is in page order, so the current item indexes it.
                Fragment shown = ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
                TextView go = shown.getView().findViewById(R.id.go_btn);
                System.out.println("  page " + pager.getCurrentItem() + ": " + texts(shown.getView()) + ", press \"" + go.getText() + "\"");
                go.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // AlertDialogs held by DialogFragments, such as the privacy policy, are agreed to with
            // their positive button.
            for (Fragment shown : screen instanceof FragmentActivity ? ((FragmentActivity) screen).getSupportFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (shown instanceof DialogFragment && ((DialogFragment) shown).getDialog() instanceof AlertDialog) {
                    Button agree = ((AlertDialog) ((DialogFragment) shown).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
                    System.out.println("  dialog: " + texts(agree.getRootView()) + ", press \"" + agree.getText() + "\"");
                    agree.performClick();
                }
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            ActivityController<? extends Activity> controller = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            screen = controller == null ? null : controller.get();
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view adds nothing, and neither do its children.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (!(view instanceof ViewGroup) && view.getClass().getName().contains("gdx")) {
            texts.add("[libGDX view]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.minovex.billing.BillingManager;
import com.minovex.library.util.PrefUtils;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.AppStart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity.PurchaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.fragment.PurchaseFreeTrailFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.fragment.PurchaseSongFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.fragment.PurchaseUnlockAllFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.MainActivity;

import real.guitar.learn.model.R;

/**
 * Uses the same landscape qualifiers as the other screen tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w960dp-h540dp-land-xhdpi")
public class PurchaseTest {
    @BeforeClass
    public static void server() {
        localserver.LocalServer.pointSettings();
    }

    /**
     * Clears purchases after each test so that owned products don't carry into the next one.
     */
    @After
    public void forget() throws Exception {
        AppStart.forgetPurchases();
    }

    /**
     * commitNow makes the fragment's view exist when this returns.
     */
    private static View show(PurchaseActivity pay, Fragment wall) {
        pay.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wall).commitNow();
        return wall.getView();
    }

    private static String text(View wall, int id) {
        return ((TextView) wall.findViewById(id)).getText().toString();
    }

    @Test
    public void songListOpensThePayScreenAndThePaywallsBuyOnlyWhatPlayReports() throws Exception {
        AppStart.launch();
        MainActivity songs = Robolectric.buildActivity(MainActivity.class).setup().get();
        songs.findViewById(R.id.unlockAll).performClick();
        Intent unlockAll = shadowOf(songs).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), unlockAll.getComponent().getClassName());
        // The unlock-all button opens the pay screen at position 1.
        assertEquals(1, unlockAll.getIntExtra(PurchaseActivity.EXTRA_POSITION, -1));
        // a VIP song: the name comes with the position, under its own key
        PurchaseActivity.startWithSongName(songs, 2, "Our Love Comes Easy");
        Intent vipSong = shadowOf(songs).getNextStartedActivity();
        assertEquals(2, vipSong.getIntExtra(PurchaseActivity.EXTRA_POSITION, -1));
        assertEquals("Our Love Comes Easy", vipSong.getStringExtra(PurchaseActivity.EXTRA_SONG_NAME));
        PurchaseActivity pay = Robolectric.buildActivity(PurchaseActivity.class, vipSong).setup().get();
        // Read before any billing event, so later checks can show that it stayed the same.
        boolean vip = PurchaseManager.getInstance().isVip();

        // Play billing is unavailable here: no price, and buying starts nothing
        View songWall = show(pay, PurchaseSongFragment.newInstance("Our Love Comes Easy"));
        assertEquals("Our Love Comes Easy", text(songWall, R.id.songName));
        // No price is known without billing, so the price text stays empty.
        assertEquals("", text(songWall, R.id.skuDesc));
        songWall.findViewById(R.id.starFreeTrail).performClick();
        // Nothing is started, yet the chosen product is still recorded in prefs.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("7_days_trial", PrefUtils.getString("KEY_CURRENT_PURCHASE_SKU"));
        // an answer without payment changes nothing
        BillingManager.getInstance().onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        // A cancelled result with a null list marks nothing as bought.
        assertFalse(PurchaseManager.getInstance().isPurchased("7_days_trial"));
        assertEquals(vip, PurchaseManager.getInstance().isVip());

        // Play reports the lifetime purchase: it is not bought again, the others still are
        BillingManager.getInstance().onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                List.of(new Purchase("{\"productId\":\"unlimitlife\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "s")));
        assertTrue(PurchaseManager.getInstance().isPurchased("unlimitlife"));
        View unlockWall = show(pay, new PurchaseUnlockAllFragment());
        assertEquals("", text(unlockWall, R.id.lifePrice));
        unlockWall.findViewById(R.id.life).performClick();
        // The owned lifetime product is not bought again, so the recorded product stays the trial.
        assertEquals("7_days_trial", PrefUtils.getString("KEY_CURRENT_PURCHASE_SKU"));
        unlockWall.findViewById(R.id.oneMonth).performClick();
        assertEquals("1_month_sub", PrefUtils.getString("KEY_CURRENT_PURCHASE_SKU"));

        View trialWall = show(pay, new PurchaseFreeTrailFragment());
        trialWall.findViewById(R.id.closeImg).performClick();
        // The close button finishes the pay screen.
        assertTrue(pay.isFinishing());
    }
}

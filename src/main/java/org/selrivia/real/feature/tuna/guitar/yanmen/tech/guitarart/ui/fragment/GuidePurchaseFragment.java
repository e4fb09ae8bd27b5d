/*
 * Shows the subscription step of the first-run guide: a figure, title and text lines, a start
 * button, an exit link and a hidden recall dialog with a countdown clock. The fragment registers
 * with BillingManager in onViewCreated, and each purchase update received while attached logs the
 * result and leaves the guide through enterApp. The first tap on exit reveals the dialog, switches
 * the event category from before-exit to after-exit and starts a 15-minute countdown. A later tap
 * on exit leaves the guide. Choosing yes in the dialog requests the 7-day trial, and the purchase
 * update that follows is logged under the recall dialog's category.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.minovex.billing.BillingManager;
import com.minovex.billing.listener.PurchaseListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ScreenUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ViewUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.GuideActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.GuitarActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.NewMainActivity;

import real.guitar.learn.model.R;

/**
 * 引导页Fragment，每一页对应一个Fragment，首次安装引导页使用
 *
 */
public class GuidePurchaseFragment extends BaseFragment implements View.OnClickListener, PurchaseListener {

    private int guidePage;
    private ImageView figureView;
    private TextView titleView;
    private TextView content1View;
    private TextView content2View;
    private TextView content3View;
    private TextView goButton;
    private View exitButton;
    private View dialogContainer;
    private View noButton;
    private View yesButton;
    private TextView clockView;
    private View rootView;

    private boolean initialized;
    /**
     * True once the recall dialog has been opened. It stays true after "no" hides the dialog, so
     * the next exit tap leaves the guide instead of reopening it.
     */
    private boolean exitShown;
    private Timer countdownTimer;
    /**
     * Event category used for logging. It starts as the before-exit screen and switches
     * permanently to the after-exit one when the recall dialog opens.
     */
    private String pageSource = "scr_intro_subscription_beforeexit";
    /**
     * Set by "yes" in the recall dialog and cleared by the start button, so onPurchasesUpdated can
     * log under the dialog's category.
     */
    private boolean isRecallFlow;
    /**
     * Seconds left on the recall countdown, 900 at start, so the first tick shows 14:59.
     */
    private int remainingSeconds = 15 * 60;

    public GuidePurchaseFragment() {
    }

    public static GuidePurchaseFragment newInstance(int page) {
        Bundle args = new Bundle();
        GuidePurchaseFragment fragment = new GuidePurchaseFragment();
        args.putInt("guide_fragment", page);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            guidePage = getArguments().getInt("guide_fragment");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purchase_guide, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // After this call purchase results can arrive at any time, which is why onPurchasesUpdated
        // checks attachment before acting.
        BillingManager.getInstance().addPurchaseListener(this);
    }

    private void bindViews(View root) {
        figureView = (ImageView) ViewUtils.findView(root, R.id.guide_figure);
        titleView = (TextView) ViewUtils.findView(root, R.id.guide_title);
        content1View = (TextView) ViewUtils.findView(root, R.id.guide_content_1);
        content2View = (TextView) ViewUtils.findView(root, R.id.guide_content_2);
        content3View = (TextView) ViewUtils.findView(root, R.id.guide_content_3);
        exitButton = ViewUtils.findView(root, R.id.guide_content_6);
        noButton = ViewUtils.findView(root, R.id.no_dialog);
        yesButton = ViewUtils.findView(root, R.id.yes_dialog);
        goButton = (TextView) ViewUtils.findView(root, R.id.go_btn);

        dialogContainer = ViewUtils.findView(root, R.id.dialog_container);
        clockView = (TextView) ViewUtils.findView(root, R.id.clock_dialog);
        goButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        initialized = true;
        updateFigureSize();
    }

    private void updateFigureSize() {
        // Makes the figure square at half the screen width minus 100 px; on a 1080 px wide screen
        // it is 440x440. The params are changed in place without setLayoutParams, and this runs
        // from onViewCreated before the view is laid out.
        int figureWidth = ScreenUtils.getScreenWidth(getContext()) / 2 - 100;
        figureView.getLayoutParams().width = figureWidth;
        figureView.getLayoutParams().height = figureWidth;

    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.go_btn) {
            isRecallFlow = false;
            EventTracker.logEvent(getPageSource(), "startfree_btn_clk");
            if (PurchaseManager.getInstance().isVip()) {

            } else {

            }
            // The start button leaves the guide whether or not the user is already VIP.
            enterApp();
        } else if (id == R.id.guide_content_6) {
            EventTracker.logEvent(getPageSource(), "exit_btn_clk");
            if (!exitShown) {
                dialogContainer.setVisibility(View.VISIBLE);
                pageSource = "scr_intro_subscription_afterexit";
                startCountdown();
                exitShown = true;
                if (getActivity() != null && getActivity() instanceof GuideActivity) {
                    ((GuideActivity) getActivity()).setExitEventName("scr_intro_subscription_afterexit");
                }
            } else {
                // Blocks a repeated tap while enterApp starts the next screen.
                v.setClickable(false);
                enterApp();
            }
        } else if (id == R.id.no_dialog) {
            EventTracker.logEvent("dlg_introsubscription_recall", "no_btn_clk");
            // Hiding the dialog does not stop the countdown; the timer keeps running until
            // onDestroy.
            dialogContainer.setVisibility(View.GONE);
        } else if (id == R.id.yes_dialog) {
            EventTracker.logEvent("dlg_introsubscription_recall", "yes_btn_clk");
            isRecallFlow = true;
            startTrial();
        }
    }

    private void startCountdown() {
        // The Timer runs on its own thread: the first tick comes after one second, then one every
        // second. The counter is decremented on that thread and only the text update is posted to
        // the UI thread. At 0 the task keeps firing but changes nothing. exitShown ensures this is
        // started only once.
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Attachment is checked on both threads because the fragment can detach between
                // the tick and the posted runnable running.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (remainingSeconds > 0) {
                    remainingSeconds--;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null || !isAdded()) {
                                return;
                            }
                            if (clockView != null) {
                                clockView.setText(formatCountdown());
                            }
                        }
                    });
                }

            }
        }, 1000, 1000);
    }

    private String formatCountdown() {
        String ret;
        // Pads minutes and seconds to two digits: 599 becomes 09:59, 65 becomes 01:05 and 0
        // becomes 00:00.
        ret = (remainingSeconds / 60 >= 10 ? remainingSeconds / 60 : "0" + remainingSeconds / 60) + ":"
                + (remainingSeconds % 60 >= 10 ? remainingSeconds % 60 : "0" + remainingSeconds % 60);
        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling ends the timer thread; otherwise the task would keep firing after the
        // fragment is gone, with its isAdded checks turning each tick into a no-op.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    private void startTrial() {
        // The outcome arrives through onPurchasesUpdated, which then leaves the guide.
        PurchaseManager.getInstance().buy(getActivity(), "7_days_trial");
    }

    /**
     * Shared exit path for the start button, the second exit tap and purchase updates. As in
     * GuideFragment, launchState is read after resetLaunchState: 0 opens the main screen, and
     * anything else opens GuitarActivity with 2.
     */
    private void enterApp() {
        if (getActivity() != null && getActivity() instanceof GuideActivity) {
            ((GuideActivity) getActivity()).showProgress();
        }
        EventTracker.logEvent(getPageSource(), "start_btn_clk");
        EventTracker.logEventParam("introduce", "finish", "none");
        App.resetLaunchState();
        if (App.launchState == 0) {
            NewMainActivity.start(getContext(), "guide");
        } else {
            EventTracker.logEventParam("act_intro_seq", "to", "fredboard");
            GuitarActivity.start(getContext(), 2);
        }
        if (getActivity() != null && isAdded()) {
            getActivity().finish();
        }
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        String source = getPageSource();
        // A trial started from the recall dialog is logged under the dialog's category instead of
        // the page source.
        if (isRecallFlow) {
            source = "dlg_introsubscription_recall";
        }
        String skuStr = "";
        if (purchases != null && purchases.size() > 0) {
            // Only the first product of the first purchase is reported, and a null or empty list
            // logs an empty string. For the trial id 7_days_trial the logged suffix is "trial".
            String sku = purchases.get(0).getSkus().get(0);
            // keep only the last five characters of the product id
            if (sku != null && sku.length() > 0) {
                skuStr = sku.length() > 5 ? sku.substring(sku.length() - 5) : sku;
            }
        }
        EventTracker.logEventParam(source, "result_done", skuStr);
        // The guide is left after any purchase update, including one with no purchases.
        enterApp();
    }

    @Override
    public void onReady() {

    }

    private String getPageSource() {
        // Falls back to the before-exit category when StringUtils reports pageSource empty.
        return StringUtils.isEmpty(pageSource) ? "scr_intro_subscription_beforeexit" : pageSource;
    }

}

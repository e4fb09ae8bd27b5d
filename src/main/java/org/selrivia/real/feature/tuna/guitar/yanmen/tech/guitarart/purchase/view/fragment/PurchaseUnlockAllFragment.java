/*
 * Shows the unlock-all purchase screen. It inflates the layout, fills four price labels from
 * PurchaseManager by product id, and sends clicks on the close image and the four plan rows
 * through one onClick switch. Each plan click logs an analytics event and then starts a purchase
 * for the matching product id; the close image finishes the host activity. A show event is logged
 * when the view is created, and a page end when the fragment is destroyed.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;

import real.guitar.learn.model.R;

/**
 * 解锁全部内容的购买界面
 */
public class PurchaseUnlockAllFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View fields are left package-visible so PurchaseUnlockAllFragment_ViewBinding can assign
     * them from the inflated root view; they are null until something assigns them.
     */
    ImageView mCloseImg;
    RelativeLayout mSevenDay;
    RelativeLayout mOneMonthPurchase;
    RelativeLayout mYearPurchase;
    RelativeLayout mLiftPurchase;

    TextView sevenPrice;

    TextView oneMonthPrice;

    TextView yearPrice;

    TextView lifePrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchase_unlock_all, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(view);
        // Prices are loaded and listeners attached only after the binding step, since both steps
        // dereference the view fields.
        loadPrices();
        bindClickListeners();

        EventTracker.trackEvent("unlockall", "flow", "show");
    }

    /**
     * Each label shows the price PurchaseManager reports for the same product id that the matching
     * click case later buys.
     */
    private void loadPrices() {
        sevenPrice.setText(PurchaseManager.getInstance().getPrice("7_days_trial"));
        oneMonthPrice.setText(PurchaseManager.getInstance().getPrice("1_month_sub"));
        yearPrice.setText(PurchaseManager.getInstance().getPrice("6_months_sub"));
        lifePrice.setText(PurchaseManager.getInstance().getPrice("unlimitlife"));
    }

    private void bindClickListeners() {
        mCloseImg.setOnClickListener(this);
        mSevenDay.setOnClickListener(this);
        mOneMonthPurchase.setOnClickListener(this);
        mYearPurchase.setOnClickListener(this);
        mLiftPurchase.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeImg:
                finishActivity();
                break;

            case R.id.sevenDay:
                EventTracker.trackEvent("unlockall", "buttonClick", "7days");
                PurchaseManager.getInstance().buy(getActivity(), "7_days_trial");
                break;

            case R.id.oneMonth:
                EventTracker.trackEvent("unlockall", "buttonClick", "1mon");
                PurchaseManager.getInstance().buy(getActivity(), "1_month_sub");
                break;

            case R.id.year:
                EventTracker.trackEvent("unlockall", "buttonClick", "6mon");
                PurchaseManager.getInstance().buy(getActivity(), "6_months_sub");
                break;

            case R.id.life:
                EventTracker.trackEvent("unlockall", "buttonClick", "unlimitelife");
                PurchaseManager.getInstance().buy(getActivity(), "unlimitlife");
                break;
        }
    }

    /**
     * The page-end event is sent from onDestroy, not onDestroyView, so it fires once, when the
     * fragment instance itself goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventTracker.trackPageEnd("unlockall");
    }
}

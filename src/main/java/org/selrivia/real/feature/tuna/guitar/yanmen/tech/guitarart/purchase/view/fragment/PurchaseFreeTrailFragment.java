/*
 * Shows the seven-day trial offer: it inflates fragment_purchase_trail, wires the close button and
 * two purchase views, and puts the price BillingManager reports for "7_days_trial" into skuDesc.
 * The start button and the cancel-anytime text both log the same Freetrail event and start buying
 * that trial through PurchaseManager. Close finishes the host activity. The screen name is logged
 * each time the fragment pauses.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minovex.billing.BillingManager;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;

import real.guitar.learn.model.R;

/**
 * 7天试用的购买页面
 */
public class PurchaseFreeTrailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These four views are assigned by PurchaseFreeTrailFragment_ViewBinding; they are null before
     * binding and after unbind.
     */
    ImageView mCloseImg;
    TextView  skuDesc;
    Button mStarFreeTrail;
    TextView mCancelAnytime;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchase_trail, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setClickListeners and the price text, since both dereference
        // the view fields.
        ButterKnife.bind(view);
        setClickListeners();
        skuDesc.setText(BillingManager.getInstance().getPrice("7_days_trial"));

    }

    private void setClickListeners(){
        mCloseImg.setOnClickListener(this);
        mStarFreeTrail.setOnClickListener(this);
        mCancelAnytime.setOnClickListener(this);
    }

    /**
     * Dispatches by view id; a click on any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.closeImg) {
            finishActivity();

        } else if (i == R.id.starFreeTrail) {
            EventTracker.logEvent("Freetrail","buttonClick","7days");
            PurchaseManager.getInstance().buy(getActivity(), "7_days_trial");
        } else if (i == R.id.cancelAnytime) {
            EventTracker.logEvent("Freetrail","buttonClick","7days");
            PurchaseManager.getInstance().buy(getActivity(), "7_days_trial");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.logScreen("Freetrail");
    }


}

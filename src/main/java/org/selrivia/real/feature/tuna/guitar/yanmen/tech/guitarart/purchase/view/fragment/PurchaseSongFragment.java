/*
 * Offers the seven-day trial in the context of a locked song. newInstance puts the song name into
 * the arguments, onCreate reads it back, and setupViews shows it along with the trial price from
 * BillingManager. The close view finishes the activity, while the start button and the
 * cancel-anytime text both log a VIPSong click and start buying "7_days_trial" through
 * PurchaseManager. A show event is logged when the view is created, and the screen name on each
 * pause.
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
import com.minovex.library.util.DeviceUtils;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity.PurchaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;

import real.guitar.learn.model.R;

public class PurchaseSongFragment extends BaseFragment implements View.OnClickListener {

    ImageView mCloseImg;
    TextView  skuDesc;
    Button mStarFreeTrail;
    TextView mCancelAnytime;
    TextView mSongNameTv;

    private String songName;

    /**
     * The name goes into the arguments Bundle, so it is restored when Android recreates the
     * fragment.
     */
    public static PurchaseSongFragment newInstance(String songName) {
        Bundle bundle = new Bundle();
        bundle.putString(PurchaseActivity.EXTRA_SONG_NAME, songName);
        PurchaseSongFragment fragment = new PurchaseSongFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when built through the no-argument constructor, songName stays
        // null and the layout's default song text is kept.
        if (getArguments() != null) {
            songName = getArguments().getString(PurchaseActivity.EXTRA_SONG_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_purchase_song, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setClickListeners and setupViews touch them.
        ButterKnife.bind(view);
        setClickListeners();
        setupViews();
        EventTracker.logEvent("VIPSong","flow","show");
    }

    private void setupViews() {
        skuDesc.setText(BillingManager.getInstance().getPrice("7_days_trial"));

        // Only a name that DeviceUtils.isEmpty reports as non-empty replaces the text.
        if(!DeviceUtils.isEmpty(songName)){
            mSongNameTv.setText(songName);
        }
    }

    private void setClickListeners(){
        mCloseImg.setOnClickListener(this);
        mStarFreeTrail.setOnClickListener(this);
        mCancelAnytime.setOnClickListener(this);
    }

    /**
     * Ids other than the three handled here are ignored.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.closeImg) {
            finishActivity();

        }
        else if (i == R.id.starFreeTrail) {
            EventTracker.logEvent("VIPSong","buttonClick","7days");
            PurchaseManager.getInstance().buy(getActivity(), "7_days_trial");
        } else if (i == R.id.cancelAnytime) {
            EventTracker.logEvent("VIPSong","buttonClick","7days");
            PurchaseManager.getInstance().buy(getActivity(), "7_days_trial");
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        EventTracker.logScreen("VIPSong");
    }


}

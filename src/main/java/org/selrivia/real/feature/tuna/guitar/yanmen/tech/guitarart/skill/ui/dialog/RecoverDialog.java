/*
 * Offers a reward video against a countdown started at 15 in CCW mode. When a tick reports 0, the
 * listener's missReward runs. The countdown pauses and resumes with the fragment, can be paused by
 * callers, and is cancelled on dismiss. setRewardLoading toggles a loading overlay, and
 * reward-video clicks go to the base dialog's click handler.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.dialog.AbstractDialogFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ViewUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.CountdownView;

import real.guitar.learn.model.R;

public class RecoverDialog extends AbstractDialogFragment {
    public interface MissRewardListener {
        void missReward();
    }

    public MissRewardListener listener;
    private CountdownView countdown;
    private RelativeLayout rewardLayout;

    /**
     * The argument bundle is empty; the dialog needs no inputs.
     */
    public static RecoverDialog newInstance() {
        RecoverDialog dialog = new RecoverDialog();

        Bundle args = new Bundle();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(2, R.style.Dialog_Countdown);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_game_recover_skill, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dismissOnClose(view);
    }

    /**
     * The loading overlay starts hidden. The tick listener is attached right after start.
     */
    private void dismissOnClose(View view) {
        rewardLayout = (RelativeLayout) ViewUtils.findView(view, R.id.rewardLoading);
        rewardLayout.setVisibility(View.GONE);
        ViewUtils.findView(view, R.id.rewardVideo).setOnClickListener(this);

        countdown = (CountdownView) ViewUtils.findView(view, R.id.countdownView);
        countdown.setMode(CountdownView.Mode.CCW);
        countdown.start(15);
        countdown.setOnCountdownListener(this::onCountdownTick);
    }

    /**
     * Only the zero tick matters; without a listener, reaching zero does nothing.
     */
    private void onCountdownTick(CountdownView countdownView, int time) {
        if (time == 0 && listener != null) {
            listener.missReward();
        }
    }

    public void pauseCountdown() {
        if (countdown != null) {
            countdown.pause();
        }
    }

    /**
     * Safe to call before the view exists, since the null check skips it.
     */
    public void setRewardLoading(boolean loading) {
        if (rewardLayout != null) {
            rewardLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Mirrors onPause so the countdown only runs while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (countdown != null) {
            countdown.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (countdown != null) {
            countdown.pause();
        }
    }

    /**
     * Cancelling keeps the countdown from reaching zero after the dialog is gone.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (countdown != null) {
            countdown.cancel();
        }

        super.onDismiss(dialog);
    }

    public void setListener(MissRewardListener listener) {
        this.listener = listener;
    }
}

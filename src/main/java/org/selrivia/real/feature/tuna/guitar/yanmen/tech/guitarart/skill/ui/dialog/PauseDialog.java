/*
 * An overlay shown while the game is paused. It shows an optional title and animates the progress
 * bar from 0 to the given accuracy over 800 ms, with a matching label. Retry, list and resume
 * clicks go to the base dialog's click handler, and the animation is cancelled on dismiss.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.dialog.AbstractDialogFragment;

import real.guitar.learn.model.R;

public class PauseDialog extends AbstractDialogFragment {
    private ObjectAnimator animator;

    /**
     * labelId is stored under "title", the key onViewCreated reads.
     */
    public static PauseDialog newInstance(String labelId, int accuracy) {
        PauseDialog dialog = new PauseDialog();

        Bundle args = new Bundle();
        args.putString("title", labelId);
        args.putInt("accuracy", accuracy);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 2 is the no-frame dialog style.
        setStyle(2, R.style.Dialog_Countdown);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_game_pause_skill, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView desc = view.findViewById(R.id.desc);
        TextView progressText = view.findViewById(R.id.progress_text);
        ProgressBar progress = view.findViewById(R.id.progress);

        view.findViewById(R.id.retry).setOnClickListener(this);
        view.findViewById(R.id.list).setOnClickListener(this);
        view.findViewById(R.id.resume).setOnClickListener(this);

        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        String gameType = args.getString("title");
        // A null or empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(gameType)) {
            desc.setText(gameType);
        }

        int accuracy = args.getInt("accuracy");

        animator = ObjectAnimator.ofInt(progress, "progress", 0, accuracy);
        animator.setDuration(800);

        animator.addUpdateListener(animation -> updateProgressText(progressText, animation));
        animator.start();
    }

    private void updateProgressText(TextView progressText, ValueAnimator animation) {
        // Skips updates once the fragment is detached, because getResources would throw then.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        int value = (int) animation.getAnimatedValue();
        progressText.setText(String.format(getResources().getString(R.string.progress), value));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Prevents label updates after the dialog closes.
        if (animator != null) {
            animator.cancel();
        }

        super.onDismiss(dialog);
    }
}

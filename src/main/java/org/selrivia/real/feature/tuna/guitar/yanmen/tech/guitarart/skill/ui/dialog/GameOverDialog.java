/*
 * Shows a failed-level result with the star count, title and accuracy taken from its arguments.
 * The progress bar animates from 0 to the accuracy over 800 ms, and its label follows each frame.
 * Retry, list and how-to-play clicks go to the base dialog's handler, and dismissal cancels the
 * animation.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.dialog.AbstractDialogFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.StarView;

import real.guitar.learn.model.R;

public class GameOverDialog extends AbstractDialogFragment {
    private ObjectAnimator animator;

    /**
     * Arguments keep these values across fragment recreation; the keys must match those read back
     * in onViewCreated.
     */
    public static GameOverDialog newInstance(int star, String gameType, int accuracy) {
        GameOverDialog dialog = new GameOverDialog();

        Bundle args = new Bundle();
        args.putInt("star", star);
        args.putString("title", gameType);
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
        return inflater.inflate(R.layout.dialog_game_over_skill, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        StarView fightingLine = view.findViewById(R.id.star);
        TextView desc = view.findViewById(R.id.desc);
        TextView progressText = view.findViewById(R.id.progress_text);
        ProgressBar progress = view.findViewById(R.id.progress);

        // Set before the argument check, so the buttons respond even when no arguments exist.
        view.findViewById(R.id.retry).setOnClickListener(this);
        view.findViewById(R.id.list).setOnClickListener(this);
        view.findViewById(R.id.howToPlay).setOnClickListener(this);

        Bundle args = getArguments();
        // With no arguments nothing is filled in and animator stays null, which onDismiss
        // tolerates.
        if (args == null) {
            return;
        }

        int star = args.getInt("star");
        String gameType = args.getString("title");
        int accuracy = args.getInt("accuracy");

        fightingLine.setStar(star);
        desc.setText(gameType);

        animator = ObjectAnimator.ofInt(progress, "progress", 0, accuracy);
        animator.setDuration(800);

        animator.addUpdateListener(animation -> updateProgressText(progressText, animation));
        animator.start();
    }

    private void updateProgressText(TextView progressText, ValueAnimator animation) {
        // Updates can outlive the fragment's attachment, when getResources would throw.
        if (getActivity() == null || !isAdded() || progressText == null) {
            return;
        }

        int value = (int) animation.getAnimatedValue();
        progressText.setText(String.format(getResources().getString(R.string.progress), value));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancelling ends the label updates after dismissal.
        if (animator != null) {
            animator.cancel();
        }

        super.onDismiss(dialog);
    }
}

/*
 * Shows the end-of-level result. newInstance packs star count, title, score, record flag and
 * accuracy into fragment arguments, and onViewCreated reads them back into the views. The progress
 * bar then animates from 0 to the accuracy over 800 ms, with its label updated each frame. Retry,
 * list and next clicks go to the base dialog's click handler, and dismissing cancels the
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.dialog.AbstractDialogFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.StarView;

import real.guitar.learn.model.R;

public class CompletionDialog extends AbstractDialogFragment {
    private ObjectAnimator animator;

    /**
     * The values travel as arguments so they survive the fragment being recreated. Keys must match
     * those read in onViewCreated; gameType is stored under "title".
     */
    public static CompletionDialog newInstance(int star, String gameType, int score, boolean isNewRecord, int accuracy) {
        CompletionDialog dialog = new CompletionDialog();

        Bundle args = new Bundle();
        args.putInt("star", star);
        args.putString("title", gameType);
        args.putInt("score", score);
        args.putBoolean("new_record", isNewRecord);
        args.putInt("accuracy", accuracy);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 2 is DialogFragment's no-frame style.
        setStyle(2, R.style.Dialog_Countdown);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_game_completion_skill, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        StarView fightingLine = view.findViewById(R.id.star);
        TextView desc = view.findViewById(R.id.desc);
        TextView score = view.findViewById(R.id.score);
        TextView progressText = view.findViewById(R.id.progress_text);
        ImageView newRecord = view.findViewById(R.id.new_record);

        ProgressBar progress = view.findViewById(R.id.progress);

        // Wired before the argument check, so the buttons work even without arguments.
        view.findViewById(R.id.retry).setOnClickListener(this);
        view.findViewById(R.id.list).setOnClickListener(this);
        view.findViewById(R.id.next).setOnClickListener(this);

        Bundle args = getArguments();
        // Without arguments the views keep their layout defaults and animator stays null.
        if (args == null) {
            return;
        }

        int star = args.getInt("star");
        String gameType = args.getString("title");
        int gameScore = args.getInt("score");
        boolean isNewRecord = args.getBoolean("new_record");
        int accuracy = args.getInt("accuracy");

        fightingLine.setStar(star);
        desc.setText(gameType);
        score.setText(String.format(getResources().getString(R.string.you_score), String.valueOf(gameScore)));
        newRecord.setVisibility(isNewRecord ? View.VISIBLE : View.GONE);

        // Drives ProgressBar.setProgress through its property name.
        animator = ObjectAnimator.ofInt(progress, "progress", 0, accuracy);
        animator.setDuration(800);

        animator.addUpdateListener(animation -> updateProgressText(progressText, animation));
        animator.start();
    }

    private void updateProgressText(TextView progressText, ValueAnimator animation) {
        // getResources throws once the fragment is detached, and animation updates can still
        // arrive after that.
        if (getActivity() == null || !isAdded() || progressText == null) {
            return;
        }

        // ofInt animations yield Integer values.
        int value = (int) animation.getAnimatedValue();
        progressText.setText(String.format(getResources().getString(R.string.progress), value));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops further label updates once the dialog is gone.
        if (animator != null) {
            animator.cancel();
        }

        super.onDismiss(dialog);
    }
}

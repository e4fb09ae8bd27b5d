/*
 * Shows a hit-judgement badge: an image chosen by note state, plus a large score number shown only
 * for a perfect hit. It then plays a short shrink-and-dim animation followed by a delayed
 * fade-out. Each call to showResult or setState restarts that animation from full size and
 * opacity.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.actor.NoteActor;

import real.guitar.learn.model.R;

public class DoubleHitLayout extends LinearLayout {
    private ImageView resultImage;
    private TextView scoreText;
    private NoteActor.NoteState hitResult;
    private int score;
    /**
     * Created on the thread that constructs the view, so posted fade-outs run there. Its queue is
     * cleared on every new result.
     */
    private Handler handler = new Handler();

    public DoubleHitLayout(Context context) {
        this(context, null);
    }

    public DoubleHitLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleHitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    /**
     * Clearing children first means setup never leaves duplicates, with the image as child 0 and
     * the score text as child 1.
     */
    private void setupViews() {
        removeAllViews();
        setGravity(Gravity.CENTER);
        addView(createResultImage());
        addView(createScoreText());
    }

    private ImageView createResultImage() {
        resultImage = new ImageView(getContext());
        return resultImage;
    }

    private TextView createScoreText() {
        scoreText = new TextView(getContext());
        scoreText.setTextColor(Color.parseColor("#FFD85C"));
        scoreText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
        scoreText.setTextSize(60);
        return scoreText;
    }

    /**
     * Shows the state with a score of 0. A PERFECT state passed here therefore displays 0.
     */
    public void setState(NoteActor.NoteState state) {
        showResult(state, 0);
    }

    public void showResult(NoteActor.NoteState state, int score) {
        hitResult = state;
        this.score = score;
        updateResultView();
        playHitAnimation();
    }

    private void updateResultView() {
        // Hidden by default so an earlier perfect score does not linger. A state outside the four
        // listed keeps the old image and shows no score.
        scoreText.setVisibility(GONE);
        if(hitResult == NoteActor.NoteState.PERFECT) {
            resultImage.setImageResource(R.drawable.ic_prefect_x);
            scoreText.setText(String.valueOf(score));
            scoreText.setVisibility(VISIBLE);
        } else if(hitResult == NoteActor.NoteState.GOOD) {
            resultImage.setImageResource(R.drawable.ic_good);
        } else if(hitResult == NoteActor.NoteState.BAD) {
            resultImage.setImageResource(R.drawable.ic_bad);
        } else if(hitResult == NoteActor.NoteState.MISS) {
            resultImage.setImageResource(R.drawable.ic_miss);
        }
    }

    private void playHitAnimation() {
        resetTransform();
        // Drops a fade-out still pending from an earlier result, so it cannot dim this new one
        // partway through its animation.
        handler.removeCallbacksAndMessages(null);
        animate()
            .scaleX(0.85f)
            .scaleY(0.85f)
            .alpha(0.8f)
            .setDuration(250)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Waits 150 ms after the 250 ms shrink, so fading starts about 400 ms after
                    // the call and ends about 900 ms after it.
                    handler.postDelayed(this::fadeOut, 150);
                }
                
                private void fadeOut() {
                    // animate() returns the same animator each time, so the listener is cleared
                    // here. Otherwise the end of this fade would post yet another fade-out.
                    animate().alpha(0).setDuration(500).setListener(null).start();
                }
            }).start();
    }

    private void resetTransform() {
        setScaleX(1);
        setScaleY(1);
        setAlpha(1f);
    }
}

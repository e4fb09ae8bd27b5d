/*
 * A sliding rhythm-pattern panel with two lists: a library of all patterns and a list of saved
 * ones. Both adapters share one RhythmicSelector, and the panel also has a tempo seek bar, a play
 * button and an open/close button. The view slides by animating its own translationX between
 * closedX and openX, and only part of it shows when closed. The first measure pass sets the
 * initial closed position and stores the widths that onLeftModeChanged later uses to recompute
 * both positions and reorder the children for two-column mode.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.RhythmicSelector;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.StrumPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.RPShowBean;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity.PurchaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter.RhythmicPatternAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter.RhythmicPatternAdapter2;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.PatternListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ListUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ScreenUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ViewUtils;

import real.guitar.learn.model.R;

public class RhythmicPatternContainer extends FrameLayout implements Activatable {


    private ViewGroup rootContainer;
    private ViewGroup rightPanel;
    private ImageView openView;
    private ImageView cutChordView;
    private View lineView;

    /**
     * Target translations for the open and closed states. Both start at 0, and closePanel treats a
     * closedX of 0 as not yet set.
     */
    private float openX;
    private float closedX;
    private float libraryWidth;
    //RP保存区
    private RecyclerView savedList;
    private RhythmicPatternAdapter savedAdapter;
    //RP库
    private View libraryContainer;
    private RecyclerView libraryList;
    private RhythmicPatternAdapter2 libraryAdapter;
    //存放RP model
    private RhythmicSelector patternStore;
    private View unlockAllView;
    private SeekBar bpmSeekBar;
    private TextView bpmText;
    private StrumPlayer rhythmPlayer;
    private boolean isOpen;
    /**
     * Widths saved on the first measure pass. They stay 0 until then, so onLeftModeChanged gets
     * correct positions only after that pass.
     */
    private float fullWidth;
    private boolean measured;
    /**
     * True from the start to the end or cancel of an open or close animation. Toggles and
     * setRPContainerIsOpen return early while it is set.
     */
    private boolean animating;
    private PatternListener rhythmicListener;
    private boolean editMode;

    public RhythmicPatternContainer(Context context) {
        super(context);
        initViews(context);
    }

    public RhythmicPatternContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RhythmicPatternContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private void initViews(Context context) {
        rootContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_rp_container, this, false);
        addView(rootContainer);
        patternStore = new RhythmicSelector();

        libraryContainer = ViewUtils.findView(rootContainer, R.id.rp_lib_container);
        libraryList = (RecyclerView) ViewUtils.findView(rootContainer, R.id.rp_lib_recycle);
        libraryList.setLayoutManager(new LinearLayoutManager(context));
        // The library and saved adapters get the same RhythmicSelector, so both lists read one set
        // of pattern models.
        libraryAdapter = new RhythmicPatternAdapter2(patternStore, this);
        libraryList.setAdapter(libraryAdapter);
        libraryAdapter.setItems(patternStore.getAllPatterns());
        unlockAllView = ViewUtils.findView(rootContainer, R.id.unlock_all);
        bpmSeekBar = (SeekBar) ViewUtils.findView(rootContainer, R.id.bpm_seek_bar);
        bpmText = (TextView) ViewUtils.findView(rootContainer, R.id.bpm_text);

        unlockAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.sendEvent("src_fgstylelib","unlockall_btn_clk","");
                // Opens the purchase screen. The same button is hidden at once for VIP users, and
                // later through hideUnlockButton.
                PurchaseActivity.start(getContext(), 1);
            }
        });

        if (PurchaseManager.getInstance().isVip()) {
            unlockAllView.setVisibility(GONE);
        }

        savedList = (RecyclerView) ViewUtils.findView(rootContainer, R.id.rp_recycle);
        savedList.setLayoutManager(new LinearLayoutManager(context));
        savedAdapter = new RhythmicPatternAdapter(patternStore, this, false);
        savedList.setAdapter(savedAdapter);
        savedAdapter.setData(getSavedRP());

        lineView = ViewUtils.findView(rootContainer, R.id.line_view);
        rightPanel = (ViewGroup) ViewUtils.findView(rootContainer, R.id.rp_right_view);
        cutChordView = (ImageView) ViewUtils.findView(rootContainer, R.id.cut_chord_view);
        cutChordView.setOnClickListener(this::onCutChordClick);

        openView = (ImageView) ViewUtils.findView(rootContainer, R.id.open_view);
        // Setting even a null listener makes the panel clickable, so taps on its empty area are
        // consumed instead of reaching views behind it.
        rightPanel.setOnClickListener(null);
        openView.setOnClickListener(this::onOpenClick);

        // Progress 0 to 130 maps to 30 to 160 BPM by adding 30, so the default of 70 means 100
        // BPM. setProgress runs before the listener is attached, so it updates neither bpmText nor
        // the player.
        bpmSeekBar.setMax(130);
        bpmSeekBar.setProgress(70);
        bpmSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (bpmText != null) {
                    bpmText.setText(String.valueOf(progress + 30));
                }

                // The player is attached later through setRhyPlayer. Tempo changes made before
                // then are shown but not forwarded, and setRhyPlayer does not push the current
                // value.
                if (rhythmPlayer != null) {
                    rhythmPlayer.setTempo(progress + 30);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void onCutChordClick(View view) {
        // rhythmicListener is null until setRhythmicListener is called, so the play button depends
        // on that call.
        rhythmicListener.onPlay();
    }

    private void onOpenClick(View view) {
        if (animating) {
            return;
        }
        // The flag is flipped before the animation starts, so it holds the target state. editMode
        // only changes which analytics event is sent on close.
        isOpen = !isOpen;
        if (isOpen) {
            openPanel();
            EventTracker.sendEvent("fretboard", "toFingerLib", "none");
            EventTracker.sendEvent("fingerLib", "show", "none");
        } else {
            closePanel();
            if (editMode) {
                EventTracker.sendEvent("act_user_willing_fingerstyle");
            }
            EventTracker.sendEvent("fingerLib", "packUp", "none");
        }
    }

    public void setRhythmicListener(PatternListener rhythmicListener) {
        this.rhythmicListener = rhythmicListener;
        savedAdapter.setListener(rhythmicListener);
        libraryAdapter.setPlayListener(rhythmicListener);
    }

    //只执行一次，后面调用onMeasure不再更新宽高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!measured) {
            // On the first measure, the container shifts left by 95% of the library width. For
            // example, a 400 px library gives -380 px, leaving 20 px of it plus the right panel in
            // view. Later passes change neither the translation nor the stored widths.
            setTranslationX(-libraryContainer.getMeasuredWidth() * 0.95f);
            libraryContainer.setVisibility(INVISIBLE);
            rightPanel.setBackgroundResource(R.drawable.ic_rhythmic_bg);
            lineView.setVisibility(INVISIBLE);
            measured = true;
            fullWidth = getMeasuredWidth();
            libraryWidth = libraryContainer.getMeasuredWidth();
        }
    }

    private void closePanel() {
        if (animating) {
            return;
        }
        if (libraryAdapter != null) {
            // Any library selection is cleared before the slide starts.
            libraryAdapter.clearSelection();
        }

        // With no closed position set, this falls back to 95% of the current library width,
        // matching the first-measure placement. A closedX set by onLeftModeChanged is kept.
        closedX = closedX == 0 ? -libraryContainer.getWidth() * 0.95f : closedX;
        // Slides from the current translation to closedX over 400 ms. The library and line are
        // hidden only when the slide ends, so they stay visible while moving out.
        ObjectAnimator closeAnim = ObjectAnimator.ofFloat(this, TRANSLATION_X, closedX);
        closeAnim.setDuration(400);
        closeAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (rightPanel != null) {
                    rightPanel.setBackgroundResource(R.drawable.ic_rhythmic_bg);
                    rootContainer.setBackgroundResource(0);
                }
                if (libraryContainer != null) {
                    libraryContainer.setVisibility(INVISIBLE);
                    lineView.setVisibility(INVISIBLE);
                    savedAdapter.setShowControls(false);
                }
                if (openView != null) {
                    openView.setRotation(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        closeAnim.start();
    }


    private void openPanel() {
        // Opening takes 500 ms and reveals the library, the line and the saved-item controls at
        // the start, so they slide into view. The open icon turns 45 degrees only at the end.
        // openPanel itself does not check animating; its callers do.
        ObjectAnimator openAnim = ObjectAnimator.ofFloat(this, TRANSLATION_X, getTranslationX(), openX);
        openAnim.setDuration(500);
        openAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                if (libraryContainer != null) {
                    libraryContainer.setVisibility(VISIBLE);
                    lineView.setVisibility(VISIBLE);
                    savedAdapter.setShowControls(true);
                }
                if (rightPanel != null) {
                    rightPanel.setBackgroundResource(0);
                    rootContainer.setBackgroundResource(R.drawable.ic_rhythmic_bg1);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (openView != null) {
                    openView.setRotation(45);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        openAnim.start();
    }


    public void setRPContainerIsOpen(boolean isOpen) {
        if (animating) {
            return;
        }
        // Unlike the open button, this sets the state directly. Asking for the current state
        // replays the animation toward the same target.
        this.isOpen = isOpen;
        if (isOpen) {
            openPanel();
        } else {
            closePanel();
        }
    }


    public boolean isPanelOpen() {
        return isOpen;
    }


    public ArrayList<RPShowBean> getSavedRP() {
        // Sets isSelected to true on every pattern object the store returns as selected, then
        // returns that same list.
        ArrayList<RPShowBean> list = patternStore.getSelectedPatterns();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isSelected = true;
        }
        return list;
    }

    public void refreshAdapters() {
        if (savedAdapter != null) {
            savedAdapter.notifyDataSetChanged();
        }
        if (libraryAdapter != null) {
            libraryAdapter.notifyDataSetChanged();
        }
    }


    public void hideUnlockButton() {
        if (unlockAllView != null) {
            unlockAllView.setVisibility(GONE);
        }
    }

    public void setEdit(boolean edit) {
        editMode = edit;
    }

    public void resetPlayedState() {
        // Clears the played flag on every library pattern, skipping null entries, then redraws
        // both lists.
        if (!ListUtils.isEmpty(patternStore.getAllPatterns())) {
            for (RPShowBean item : patternStore.getAllPatterns()) {
                if (item != null) {
                    item.setPlayed(false);
                }
            }
        }
        savedAdapter.notifyDataSetChanged();
        libraryAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLeftModeChanged(boolean twoCol) {
        boolean isTablet = ScreenUtils.isTablet(getContext());
        // Gaps from the right screen edge, in pixels: 176 on tablets for both states; otherwise 48
        // when closed and 12 when open.
        float offset = (float) (isTablet ? 16 * 11 : 4 * 12);
        float offset1 = (float) (isTablet ? 16 * 11 : 4 * 3);
        if (twoCol) {
            // In two-column mode the container sits at the right edge. Closed shows only the part
            // outside the library; open shows all of it. For example, with a 1920 px screen,
            // fullWidth 900 and libraryWidth 600 on a phone: closedX = 1920 − 300 − 48 = 1572 and
            // openX = 1920 − 900 − 12 = 1008.
            closedX = ScreenUtils.getScreenWidth(getContext()) - (fullWidth - libraryWidth) - offset;
            openX = ScreenUtils.getScreenWidth(getContext()) - fullWidth - offset1;

            if (rootContainer.getChildCount() != 0) {
                View view = rootContainer.getChildAt(0);
                if (view == libraryContainer) {
                    // Removing index 0 twice drops the first two children, and the second must be
                    // lineView since it is re-added at once. Children ordered library, line, panel
                    // become panel, line, library, which moves the library to the right.
                    rootContainer.removeViewAt(0);
                    rootContainer.removeViewAt(0);
                    rootContainer.addView(lineView);
                    rootContainer.addView(view);
                }
            }
        } else {
            // Single-column mode returns to the first-measure positions: closed at −95% of the
            // library width, open at 0.
            closedX = -libraryWidth * 0.95f;
            openX = 0;

            if (rootContainer.getChildCount() != 0) {
                View view = rootContainer.getChildAt(0);
                if (view != libraryContainer) {
                    // Reverses the reordering, putting the library back in front of the line and
                    // the right panel.
                    rootContainer.removeViewAt(0);
                    rootContainer.removeViewAt(0);
                    rootContainer.addView(lineView);
                    rootContainer.addView(rightPanel);
                }
            }
        }
        // The new position is applied at once, without animation, according to the current open
        // state.
        setTranslationX(isOpen ? openX : closedX);
    }

    public ImageView getGuideView() {
        if (savedList == null) {
            return null;
        }
        RecyclerView.LayoutManager layoutManager = savedList.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        if (layoutManager.getChildCount() < 1) {
            return null;
        }
        // The layout manager's first child is the topmost attached item view, not necessarily
        // adapter position 0. The method returns null whenever the list, its manager, its items or
        // an ImageView with that id is missing.
        View item = layoutManager.getChildAt(0);
        View target = ViewUtils.findView(item, R.id.rp_image);
        if (target == null) {
            return null;
        }
        return target instanceof ImageView ? (ImageView) target : null;
    }

    public void setRhyPlayer(StrumPlayer player) {
        rhythmPlayer = player;
    }
}

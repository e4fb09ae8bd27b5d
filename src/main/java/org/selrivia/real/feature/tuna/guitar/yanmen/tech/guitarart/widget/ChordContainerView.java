/*
 * Builds a horizontal row of chord labels plus an add button from a chord list, tracks one
 * selected chord and reports selections to a listener. setUseChords rebuilds every child, puts the
 * add button first or last depending on left-hand mode, and restores the earlier selection.
 * selectChord toggles highlights and notifies the listener. Tapping the add button slides the row
 * down and, 150ms later, posts a JumpToLibEvent on the EventBus. onLeftModeChanged moves the add
 * button to the other end and shifts the row, and spacing, taken from the measured width, sets the
 * shift applied when the chord count changes in left mode.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.LeftModeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.JumpToLibEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.ChordListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ListUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.MainThreadHandler;

import real.guitar.learn.model.R;

public class ChordContainerView extends LinearLayout implements Activatable {

    /**
     * One span instance is shared by every chord label; together with sizeSpan it colors and sizes
     * the modifier line.
     */
    private ForegroundColorSpan foregroundSpan;
    private AbsoluteSizeSpan sizeSpan;
    private ArrayList<TextView> chordViews = new ArrayList<>();
    /**
     * Background for each chord position: chord i uses entry i, so setUseChords and
     * clearChordHighlight expect at most eight chords.
     */
    private ArrayList<Integer> backgroundResIds = new ArrayList<Integer>(){
        {
            add(R.drawable.bg_chord1);
            add(R.drawable.bg_chord2);
            add(R.drawable.bg_chord3);
            add(R.drawable.bg_chord4);
            add(R.drawable.bg_chord5);
            add(R.drawable.bg_chord6);
            add(R.drawable.bg_chord7);
            add(R.drawable.bg_chord8);
        };
    };

    private int padding;
    private ImageView addButton;

    private List<Chord> chords;

    private ChordListener chordChangeListener;
    private Chord selectedChord;



    private float spacing;

    public ChordContainerView(Context context) {
        super(context);
        init(context);
    }

    public ChordContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChordContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        setGravity(Gravity.CENTER_VERTICAL);
        // Pixels, used as the left and right margin of each chord label.
        padding = 10;
        addButton = new ImageView(context);
        addButton.setImageResource(R.drawable.ic_add_chord);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.BOTTOM;
        // These params stay on the view, so when setUseChords re-adds the button without params it
        // keeps bottom gravity.
        addView(addButton, layoutParams);
        addButton.setOnClickListener(this::onAddClicked);
        foregroundSpan = new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(getContext(), R.color.text_mod));
        // Falls back to 20px when the dimension cannot be resolved.
        try {
            sizeSpan = new AbsoluteSizeSpan(
                    getResources().getDimensionPixelSize(R.dimen.px_20)
            );
        } catch (Exception ignored) {
            sizeSpan = new AbsoluteSizeSpan(20);
        }
    }

    private void onAddClicked(View view) {
        hideAndJumpToChordLib();
    }

    private void hideAndJumpToChordLib() {
        // Slides the row down by its own height plus 5px over 150ms; the event is posted after the
        // same 150ms, so the jump comes as the slide ends.
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, getHeight() + 5);
        hideAnimator.setDuration(150L);
        MainThreadHandler.postDelayed(ChordContainerView::postJumpToLibEvent, 150L);
        hideAnimator.start();
        EventTracker.track("fretboard", "toChordLib", "none");
    }

    private static void postJumpToLibEvent() {
        EventBus.getDefault().post(new JumpToLibEvent());
    }

    /**
     * 更新吉他和弦
     *
     * @param chords 不能为null
     */
    public void setUseChords(List<Chord> chords) {
        // In left mode, with both old and new lists non-empty, the row shifts by the change in
        // count times spacing, e.g. 4 to 2 chords at spacing 100 moves translationX by -200.
        if (!ListUtils.isEmpty(this.chords) && !ListUtils.isEmpty(chords) && LeftModeConfig.getInstance().isLeftMode()) {
            setTranslationX(getTranslationX() - (this.chords.size() - chords.size()) * spacing);
        }
        this.chords = chords;

        // Every child, the add button included, is removed; the add button is re-added after the
        // loop.
        removeAllViews();

        chordViews.clear();

        int selectedIndex = -1;

        for (int i = 0; i < chords.size(); i++) {
            Chord chord = chords.get(i);
            // Every selection flag is cleared here; a selection comes back only through
            // selectChord below.
            chord.setSelected(false);
            TextView chordView = new TextView(getContext());
            LayoutParams params = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(padding, 0, padding,0);

            chordView.setBackgroundResource(backgroundResIds.get(i));

            String root = chord.getRoot();
            String notMajorMod = chord.getNotMajorMod();
            CharSequence text = root;
            SpannableString spannable = null;
            // A chord with a modifier gets two lines, root over modifier, with the spans covering
            // the modifier; e.g. root "C" and modifier "m7" give "C\nm7" with spans from 1 to 4,
            // the newline included.
            if (!TextUtils.isEmpty(notMajorMod)) {
                String temp = root.concat("\n").concat(notMajorMod);
                spannable = new SpannableString(temp);

                int start = root.length();
                spannable.setSpan(foregroundSpan, start, temp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(sizeSpan, start, temp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // A 20sp base size for the root; the size span overrides it on the modifier line.
            chordView.setTextSize(20);
            chordView.setTextColor(Color.WHITE);
            chordView.setGravity(Gravity.CENTER);
            chordView.setText(spannable == null ? text : spannable);
            addView(chordView, params);

            final int index = i;
            chordView.setOnClickListener(v -> onChordClicked(index, v));
            chordViews.add(chordView);

            // Matched by equals against the earlier selection, so a rebuilt list keeps its
            // selected chord.
            if (selectedChord != null && selectedChord.equals(chord)) {
                selectedIndex = i;
            }
        }
        // Left mode puts the add button after the chords, otherwise before them.
        if (LeftModeConfig.getInstance().isLeftMode()) {
            addView(addButton);
        }else {
            addView(addButton, 0);
        }
        // Because the loop cleared every flag, selectChord here takes its highlight branch rather
        // than the deselect branch.
        if (selectedIndex != -1) {
            selectChord(selectedIndex);
        }
    }

    private void onChordClicked(int chordIndex, View v) {
        selectChord(chordIndex);
    }

    /**
     * 选定和弦
     *
     * @param chordIndex 和弦索引
     */
    public void selectChord(int chordIndex) {
        // Toggles the chord: tapping the selected chord clears it and nulls selectedChord, and
        // tapping another highlights it and clears the rest. The listener gets the tapped chord
        // either way, so its isSelected flag tells selection from deselection; chordIndex must lie
        // within chords.
        Chord newSelectedChord = chords.get(chordIndex);
        for (int i = 0; i < chords.size(); i++) {
            Chord chord = chords.get(i);
            if (i == chordIndex && !chord.isSelected()) {
                highlightChord(i);
            } else if (i == chordIndex) {
                clearChordHighlight(i);
                selectedChord = null;
            } else {
                clearChordHighlight(i);
            }

        }
        if (chordChangeListener != null) {
            chordChangeListener.onChordSelected(newSelectedChord);
        }

    }

    /**
     * Swaps in the pressed background and records this chord as the selection.
     */
    private void highlightChord(int i) {
        chords.get(i).setSelected(true);
        selectedChord = chords.get(i);
        TextView chordView = chordViews.get(i);
        chordView.setBackgroundResource(R.drawable.ic_chord_pressed);
    }

    /**
     * Needs at least two chords and a laid-out view, since getWidth is 0 before layout. Integer
     * division: width 1000, add button 200 and 3 chords give a spacing of 266.
     */
    public void updateChordSpacing() {
        if (chords == null || chords.size() < 2 || addButton == null) {
            return;
        }
        int chordsWidth = getWidth();
        int addButtonWidth = addButton.getWidth();
        spacing = (chordsWidth - addButtonWidth) / chords.size();
    }

    private void clearChordHighlight(int i) {
        chords.get(i).setSelected(false);
        TextView chordView = chordViews.get(i);
        chordView.setBackgroundResource(backgroundResIds.get(i));
    }

    public Chord getSelectChord() {
        return selectedChord;
    }

    public void setChordChangeListener(ChordListener chordChangeListener) {
        this.chordChangeListener = chordChangeListener;
    }

    @Override
    public void onLeftModeChanged(boolean expanded) {
        // Nothing to move until a child exists.
        if (getChildCount() <= 0) {
            return;
        }
        float contentViewLeft = getX();
        float paddingHorizontal = 48;
        // getX includes the current translation; e.g. x 300 gives a limit of 252 and a translation
        // of -252 when expanded.
        float limit = contentViewLeft - paddingHorizontal;
        if (expanded) {
            // When the add button is not last it is taken to be child 0, which is removed and
            // re-added at the end.
            boolean addButtonLast = getChildAt(getChildCount() - 1) == addButton;
            if (!addButtonLast) {
                removeViewAt(0);
                addView(addButton);
            }
            setTranslationX(-limit);
        } else {
            boolean addButtonFirst = getChildAt(0) == addButton;
            if (!addButtonFirst) {
                removeViewAt(getChildCount() - 1);
                addView(addButton, 0);
            }
            setTranslationX(0);
        }
        // spacing is computed only while it is still zero, so later width changes do not update it
        // here.
        if (spacing == 0) {
            updateChordSpacing();
        }
    }
}

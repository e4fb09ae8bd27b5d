/*
 * A horizontally scrolling view that builds three containers from one ChordGameChart: chord
 * diagram cards, a ChartView with the stave, and fingering cards, plus a scan image moved by
 * offset. setChordData stores the chart and the middle length in time units, then refreshViews
 * clears and rebuilds all three. Each card takes the same x formula as the chart marks: the scaled
 * time of its first code plus the head width plus the chart's left margin. Card clicks and scroll
 * changes go to optional listeners, and touch scrolling can be switched off.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.airsaid.library.widget.ChordView;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.codec.ChordChartUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.ChordGameChart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;

import real.guitar.learn.model.R;

/**
 * 一体化自定义和弦图表
 * 包含三个图层：
 *   1.chart 图层绘制和弦图表
 *   2.和弦图层找到和弦库里面存在的和弦并绘制和弦图
 *   3.指法图层基于各个和弦对应的指法表，绘制所有的指法，不在可选指法中的加上遮罩
 */

public class CustomChordLayout extends HorizontalScrollView {
    private static final String TAG = "CustomChordLayout";

    private ViewGroup chordImageLayout;
    private ViewGroup chartLayout;
    private ViewGroup fingeringLayout;
    private ImageView scanImageView;

    private ChordGameChart chartData;

    /**
     * 首部宽度
     */
    private int headWidth = 170;
    /**
     * 尾部宽度
     */
    private int footWidth = 170;

    /**
     * These are raw pixel values, like headWidth and footWidth, not dimension resources. The left
     * margin is also added to each card's x so the cards follow the chart it shifts.
     */
    private int leftMargin = 140;
    private int rightMargin = 140;

    /**
     * 图表中段的时间长度
     */
    private int barWidth;

    /**
     * Read only by onTouchEvent; programmatic scrolling still works when this is false.
     */
    private boolean scrollEnabled = true;

    private OnChordImageClickedListener chordImageListener;
    private OnFingerClickedListener fingerListener;
    private OnScrollChangedListener scrollListener;

    public CustomChordLayout(Context context) {
        this(context, null);
    }

    public CustomChordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomChordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setFillViewport(true); // 让子布局填充整个视口

        // HorizontalScrollView accepts one direct child, so layout_custom_chord needs a single
        // root holding the containers looked up below.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_chord, this, true);

        chordImageLayout = (ViewGroup) findViewById(R.id.chordImageLayout);
        chartLayout = (ViewGroup) findViewById(R.id.chartLayout);
        fingeringLayout = (ViewGroup) findViewById(R.id.fingeringLayout);
        scanImageView = (ImageView) findViewById(R.id.scanImage);

        chartLayout.setOnClickListener(v -> trackChartClick(v)); // 点击图表时上报统计事件
    }

    private static void trackChartClick(View v) {
        EventTracker.track("customSong", "clk_tab", "none");
    }

    /**
     * barWidth is in chart time units and is converted to pixels for the chart's middle width.
     * Calling this again replaces every row.
     */
    public void setChordData(ChordGameChart chartData, int barWidth) {
        this.chartData = chartData;
        this.barWidth = barWidth;

        refreshViews();
    }

    public void setOnClickedChordImageListener(OnChordImageClickedListener l) {
        this.chordImageListener = l;
    }

    public void setOnClickedFingerListener(OnFingerClickedListener l) {
        this.fingerListener = l;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener l) {
        this.scrollListener = l;
    }

    private void refreshViews() {
        // The rows are cleared first so repeated calls do not stack old views; with null data they
        // stay empty.
        chordImageLayout.removeAllViews();
        chartLayout.removeAllViews();
        fingeringLayout.removeAllViews();

        if (chartData == null) {
            return;
        }

        addChordImages();
        addChartView();
        addFingeringViews();
    }

    /**
     * 添加完整视图布局和弦部分的和弦图
     */
    private void addChordImages() {
        // 添加和弦图像
        List<ChordGameChart.GameInfo> gameInfo = chartData.getGameInfo();
        for (int i = 0; i < gameInfo.size(); i++) {
            ChordGameChart.GameInfo it = gameInfo.get(i);
            String chordName = it.getChordsName();
            // Entries whose chord name is empty or missing from both chord sets get no card.
            Chord chord = ChordChartUtils.findChordByName(chartData, chordName);

            if (chord == null) {
                continue;
            }

            final CardView chordView = (CardView) LayoutInflater.from(getContext()).inflate(R.layout.layout_chord_image, chordImageLayout, false);

            // 设置 clickListener
            final int index = i;
            // index is the GameInfo position, not a card count, because skipped entries leave
            // gaps. For example, if entry 0 has no chord, the first card reports 1.
            chordView.setOnClickListener(v -> notifyChordImageClicked(chordName, chord, index, v));

            TextView chordNameText = (TextView) chordView.findViewById(R.id.chordName);
            chordNameText.setText(chordName);

            ChordView chordImage = (ChordView) chordView.findViewById(R.id.chordView);
            chordImage.setChord(chord);

            // 设置间距
            MarginLayoutParams chordLp = (MarginLayoutParams) chordView.getLayoutParams();
            // Example: times[0] = 250 gives 100 px, plus 170 head and 140 margin, so the card
            // starts at 410. This matches the chart mark at 100 + 170 inside a chart view offset
            // by 140.
            chordLp.leftMargin = ChordChartUtils.scaleToPixels(it.getTimes()[0]) + headWidth + leftMargin;
            chordView.setLayoutParams(chordLp);

            chordImageLayout.addView(chordView);
        }
    }

    private void notifyChordImageClicked(String chordName, Chord chord, int index, View v) {
        if (chordImageListener != null) {
            chordImageListener.onChordImageClicked(chordName, chord, index);
        }
    }

    /**
     * 添加完整视图布局的和弦图表部分
     */
    private void addChartView() {
        ChartView chartView = (ChartView) LayoutInflater.from(getContext()).inflate(R.layout.layout_chart_view, chartLayout, false);

        // Example: barWidth 1000 gives 400 px, so the view is 400 + 170 + 170 = 740 px wide, with
        // 140 px margins on each side.
        int midWidth = ChordChartUtils.scaleToPixels(barWidth);

        chartView.setChartMidWidth(midWidth);
        chartView.setChartHeadWidth(headWidth);
        chartView.setChartFootWidth(footWidth);
        chartView.setWidth(midWidth + headWidth + footWidth);
        chartView.setChartMargins(leftMargin, 0, rightMargin, 0);

        chartView.setData(chartData);

        chartLayout.addView(chartView);
    }

    /**
     * 添加完整视图布局的和弦指法表部分
     */
    private void addFingeringViews() {
        List<ChordGameChart.GameInfo> gameInfo = chartData.getGameInfo();
        // One mask drawable is created per rebuild and reused as the foreground of every masked
        // card.
        ColorDrawable drawable = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.black_mask_custom_chord));

        for (int i = 0; i < gameInfo.size(); i++) {
            final ChordGameChart.GameInfo it = gameInfo.get(i);

            final CardView fingerView = (CardView) LayoutInflater.from(getContext()).inflate(R.layout.layout_fingering_view, fingeringLayout, false);
            // 设置 clickListener
            final int index = i;
            fingerView.setOnClickListener(v -> notifyFingerClicked(it, index, v));

            LinearLayout container = (LinearLayout) fingerView.findViewById(R.id.fingerContainer);

            // The dimensions are read as floats and cast, which truncates any fraction.
            int stringColorPadding = (int) getResources().getDimension(R.dimen.px_20);
            int stringColorPaddingHorizontal = (int) getResources().getDimension(R.dimen.px_40);
            float textSize = getResources().getDimension(R.dimen.px_36);

            for (int j = 0; j < it.getString().length; j++) {
                int string = it.getString()[j]; // 指法编码
                TextView textView = new TextView(getContext());
                // The first code of each entry gets a different background colour from the rest.
                int color = j != 0 ? R.color.yellow_custom_chord_1 : R.color.yellow_custom_chord_3;
                textView.setBackgroundColor(ContextCompat.getColor(getContext(), color));
                textView.setPadding(stringColorPaddingHorizontal, stringColorPadding, stringColorPaddingHorizontal, stringColorPadding);
                textView.setText(ChordChartUtils.describeFingering(string));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setTextColor(Color.BLACK);
                container.addView(textView);
            }

            // 设置间距
            MarginLayoutParams lp = (MarginLayoutParams) fingerView.getLayoutParams();
            // Uses the same x as this entry's chord card, so a card and its fingering line up.
            lp.leftMargin = ChordChartUtils.scaleToPixels(it.getTimes()[0]) + headWidth + leftMargin;
            fingerView.setLayoutParams(lp);

            // 设置遮挡
            int length = it.getString().length;
            // The card is masked when no optional fingering has the same number of codes, and a
            // null optional list masks every card.
            boolean hasThisFingering = ChordChartUtils.hasFingeringOfLength(chartData.getOptionalFingering(), length);
            if (!hasThisFingering) {
                fingerView.setForeground(drawable);
            }

            fingeringLayout.addView(fingerView);
        }
    }

    private void notifyFingerClicked(ChordGameChart.GameInfo gameInfo, int index, View v) {
        if (fingerListener != null) {
            fingerListener.onFingerClicked(gameInfo, index);
        }
    }

    /**
     * 滚动至指定位置
     * @param position px 单位
     */
    public void scrollToPosition(int position) {
        // smoothScrollTo animates, while the scan image's translation changes at once to the same
        // pixel offset.
        smoothScrollTo(position, 0);
        setScanImageOffset(position);
    }

    public void setScanImageOffset(int offset) {
        scanImageView.setTranslationX(offset);
    }

    public void setEnabledScroll(boolean isEnabled) {
        scrollEnabled = isEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unconsumed, so the view does not drag or fling from the
        // touches it receives.
        if (!scrollEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // This is called for programmatic scrolls too, including those started by
        // scrollToPosition.
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    public interface OnChordImageClickedListener {
        /**
         * 和弦图标被点击
         * @param chordName 和弦名字
         * @param chord 和弦对象
         * @param index 对于 GameInfo 的下标
         */
        void onChordImageClicked(String chordName, Chord chord, int index);
    }

    /**
     * Called with the GameInfo entry of the clicked fingering card and its index in the chart's
     * list.
     */
    public interface OnFingerClickedListener {
        void onFingerClicked(ChordGameChart.GameInfo it, int index);
    }

    public interface OnScrollChangedListener {
        void onScrolled(CustomChordLayout clayout, int l, int t, int oldl, int oldt);
    }
}

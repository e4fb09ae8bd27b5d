/*
 * Draws a chord chart stave centred vertically in the view: two thick round-capped bars at the
 * left and right edges and six thin horizontal lines across the full width. For each GameInfo
 * entry it then draws a cross on one string or an arrow across a span of strings, with the entry's
 * 1-based number above the chart. Each mark's x is the scaled time plus the head width. Its y
 * comes from getStringY, which puts string 6 at the top and string 1 at the bottom. The owning
 * layout sets the widths and margins, and setData stores the chart and requests a redraw.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.codec.ChordChartUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.codec.FingeringCodec;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.ChordGameChart;

import real.guitar.learn.model.R;

/**
 * ChartView 绘制和弦图表：两侧竖线、六条横线、指法标记与和弦序号。
 * ChartView 宽度由外部设置为首部、中段与尾部宽度之和。
 * ChartView 图表高度包括：五段弦间距和六条横线所占距离。
 */
public class ChartView extends View {
    private static final String TAG = "ChartView";

    /**
     * Stays null until setData is called; until then onDraw draws only the empty stave.
     */
    private ChordGameChart chartData;
    /**
     * This pixel offset is added to every mark's x, so time 0 sits this far from the left edge.
     */
    private int headWidth;
    private int footWidth;
    private int midWidth;
    /**
     * 两侧竖线宽度
     */
    private int lineWidth;
    /**
     * 横线宽度
     */
    private int lineGap;
    /**
     * 横线间距
     */
    private int interval;
    /**
     * 手指标记线宽
     */
    private int fingerStrokeWidth;
    /**
     * 手指标记箭头大小
     */
    private int fingerRadius;
    /**
     * x 号线段半长
     */
    private int markLength;
    /**
     * x 号线段宽度
     */
    private int markWidth;
    /**
     * 文字大小
     */
    private float textSize;
    /**
     * 序号向上偏移量
     */
    private int textViewOffsetY;
    /**
     * 正常情况的颜色
     */
    private int colorNormal;
    private int colorHighlight;

    private Paint barPain = new Paint(Paint.ANTI_ALIAS_FLAG); // 竖线与横线画笔
    private Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // x 号画笔
    private Paint fingerPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 手指画笔
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 文字画笔

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // All sizes come from dimension resources in pixels; lineGap and fingerStrokeWidth read
        // the same resource.
        lineWidth = getResources().getDimensionPixelSize(R.dimen.px_14);
        lineGap = getResources().getDimensionPixelSize(R.dimen.px_6);
        interval = getResources().getDimensionPixelSize(R.dimen.px_30);
        fingerStrokeWidth = getResources().getDimensionPixelSize(R.dimen.px_6);
        colorNormal = ContextCompat.getColor(context, android.R.color.black);
        colorHighlight = ContextCompat.getColor(context, R.color.yellow_no_text_color);
        textSize = getResources().getDimensionPixelSize(R.dimen.px_40);
        textViewOffsetY = getResources().getDimensionPixelSize(R.dimen.px_38);
        markLength = getResources().getDimensionPixelSize(R.dimen.px_10);
        markWidth = getResources().getDimensionPixelSize(R.dimen.px_6);
        fingerRadius = getResources().getDimensionPixelSize(R.dimen.px_16);

        barPain.setColor(colorNormal);
        barPain.setStyle(Paint.Style.STROKE);

        markPaint.setColor(colorNormal);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(markWidth);
        markPaint.setStrokeCap(Paint.Cap.ROUND);

        fingerPaint.setColor(colorNormal);
        fingerPaint.setStyle(Paint.Style.STROKE);
        fingerPaint.setStrokeWidth(fingerStrokeWidth);
        fingerPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint.setColor(colorHighlight);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setData(ChordGameChart data) {
        chartData = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The chart height is fixed by interval and the line stroke, not by the measured height.
        // getChartY centres it, so a view shorter than the chart gives a negative top.
        int height = getChartHeight();
        int width = getMeasuredWidth();
        float y = getChartY();

        // 画左侧竖线
        barPain.setStrokeCap(Paint.Cap.ROUND); // 设置笔迹类型
        barPain.setStrokeWidth(lineWidth);
        // The bars are inset by half their stroke so they are not clipped at the view edges. Their
        // round caps reach half a stroke beyond the chart's top and bottom.
        canvas.drawLine(lineWidth / 2f, y, lineWidth / 2f, y + height, barPain);
        // 画右侧竖线
        canvas.drawLine(width - lineWidth / 2f, y, width - lineWidth / 2f, y + height, barPain);

        barPain.setStrokeCap(Paint.Cap.BUTT); // 画细线时，不要画圆角
        barPain.setStrokeWidth(lineGap);
        // 绘制六条横线
        for (int i = 0; i < 6; i++) {
            canvas.drawLine(0, y, width, y, barPain);
            // Each step moves down by one interval plus one stroke, so the sixth line lands at y +
            // 5 × (lineGap + interval).
            y += lineGap + interval;
        }

        // The stave is drawn even with no data; only the marks need the chart.
        if (chartData == null || chartData.getGameInfo() == null) {
            return;
        }

        // 绘制和弦指法
        List<ChordGameChart.GameInfo> gameInfo = chartData.getGameInfo();
        for (int i = 0; i < gameInfo.size(); i++) {
            ChordGameChart.GameInfo info = gameInfo.get(i);
            int[] times = info.getTimes();
            int[] string = info.getString();
            for (int j = 0; j < string.length; j++) {
                // times is read at the same index as string, so each entry needs at least as many
                // times as fingering codes.
                int time = times[j];
                int fingering = string[j];
                float x = ChordChartUtils.scaleToPixels(time) + getChartHeadWidth();
                if (j == 0) { // 画和弦序号
                    // Only the first code of an entry gets the number. It is drawn 40 px left of
                    // that code's x and textViewOffsetY above the chart top.
                    canvas.drawText(String.valueOf(i + 1), x - 40, getChartY() - textViewOffsetY, textPaint);
                }
                // Codes above 6 span two strings and get an arrow; codes up to 6 mark one string
                // with a cross.
                if (FingeringCodec.isHighFret(fingering)) {
                    drawFingerMark(canvas, x, fingering);
                } else {
                    drawCross(canvas, x, getStringY(fingering));
                }
            }
        }
    }

    private void drawCross(Canvas canvas, float x, float y) {
        canvas.drawLine(x - markLength, y - markLength, x + markLength, y + markLength, markPaint);
        canvas.drawLine(x - markLength, y + markLength, x + markLength, y - markLength, markPaint);
    }

    private void drawFingerMark(Canvas canvas, float x, int fingering) {
        int start = FingeringCodec.firstDigit(fingering);
        int end = FingeringCodec.secondDigit(fingering);

        // Example 61: start string 6 is the top row and end string 1 the bottom row. The shaft
        // runs from fingerRadius above the top to fingerRadius below the bottom, and the V head at
        // endY points down. For 16 the radius pulls both ends inward, and the head at endY points
        // up.
        float startY = getStringY(start) - fingerRadius;
        float endY = getStringY(end) + fingerRadius;

        canvas.drawLine(x, startY, x, endY, fingerPaint);
        if (FingeringCodec.fingerDirection(fingering) == 1) {
            canvas.drawLine(x, endY, x - fingerRadius, endY - fingerRadius, fingerPaint);
            canvas.drawLine(x, endY, x + fingerRadius, endY - fingerRadius, fingerPaint);
        } else {
            canvas.drawLine(x, endY, x - fingerRadius, endY + fingerRadius, fingerPaint);
            canvas.drawLine(x, endY, x + fingerRadius, endY + fingerRadius, fingerPaint);
        }
    }

    private float getStringY(int position) {
        // String numbers are flipped so string 6 becomes row 0 and string 1 becomes row 5. For
        // example, string 6 gives getChartY() + lineGap / 2, and string 1 adds 5 × (interval +
        // lineGap) to that.
        position = 6 - position;
        return getChartY() + interval * position + lineGap * position + lineGap / 2;
    }

    /**
     * 获取图表 Y 坐标
     * @return 绘制起点 Y 坐标
     */
    private float getChartY() {
        // 测量高度减去图表高度后除以 2
        return (getMeasuredHeight() - getChartHeight()) / 2f;
    }

    /**
     * 获取两根相邻弦之间的间隔
     * @return 弦间距
     */
    public int getInterval() {
        return interval;
    }

    /**
     * 获取横线宽度
     * @return 横线宽度
     */
    public int getLineStrokeWidth() {
        // Reads the same dimension as lineGap on each call, so the chart height and the drawn line
        // stroke agree.
        return getResources().getDimensionPixelSize(R.dimen.px_6);
    }

    /**
     * 获取图表高度
     * @return 图表高度
     */
    private int getChartHeight() {
        // 6 根弦均分成五段 + 6根横线宽度
        return interval * 5 + getLineStrokeWidth() * 6;
    }

    public void setChartMidWidth(int midWidth) {
        this.midWidth = midWidth;
    }

    public int getChartMidWidth() {
        return midWidth;
    }

    public void setChartHeadWidth(int headWidth) {
        this.headWidth = headWidth;
    }

    public int getChartHeadWidth() {
        return headWidth;
    }

    public void setChartFootWidth(int footWidth) {
        this.footWidth = footWidth;
    }

    public int getChartFootWidth() {
        return footWidth;
    }

    public void setWidth(int width) {
        // Needs existing MarginLayoutParams, such as those set when the view is inflated against a
        // parent. setLayoutParams then triggers a new layout with the width.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.width = width;
        setLayoutParams(lp);
    }

    public void setChartMargins(int left, int top, int right, int bottom) {
        // The margins shift the whole chart; CustomChordLayout adds the same left margin to its
        // cards so they line up with the marks.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        lp.rightMargin = right;
        lp.bottomMargin = bottom;
        setLayoutParams(lp);
    }
}

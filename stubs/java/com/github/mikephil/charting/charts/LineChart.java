/* Stand-in for MPAndroidChart v3.0.x (not served by any registry): a View that draws its
   LineDataSets as lines with circles and value labels, the X axis and the left/right Y axes
   with their labels, grid lines and limit lines, and the legend; animates Y; highlights the
   entry nearest to a touch and tells the OnChartValueSelectedListener. Subclasses draw markers
   at the highlighted point through drawMarkers. No zooming or scrolling. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

/**
 * Extends View directly, unlike MPAndroidChart, where LineChart inherits through BarLineChartBase
 * from Chart, a ViewGroup; so this chart has none of the ViewGroup methods.
 */
public class LineChart extends View {

    private static final float BASE_OFFSET = 5f;
    private static final float VALUE_TEXT_SIZE = 9f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;

    private LineData data;
    private Highlight highlighted;
    private OnChartValueSelectedListener selectionListener;
    private float phaseY = 1f;
    private ValueAnimator animator;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The description is kept for callers but this stub never draws it, unlike MPAndroidChart,
     * which draws an enabled description's text in the lower right corner of the chart.
     */
    public Description getDescription() {
        return description;
    }

    /** The chart never zooms, so it stays unscaled on X whatever is passed. */
    public void setScaleXEnabled(boolean enabled) {
    }

    /** The chart never zooms, so it stays unscaled on Y whatever is passed. */
    public void setScaleYEnabled(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    /** Re-reads the data sets' entries (bounds, axis labels, offsets) and redraws. */
    public void notifyDataSetChanged() {
        calculate();
        invalidate();
    }

    /** Grows the lines from the bottom over {@code durationMillis}. */
    public void animateY(int durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(null);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseY = 0f;
        animator.start();
    }

    /** The entry nearest to the touch point (x first, then y across data sets), or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        calculate();
        if (data == null) {
            return null;
        }
        float xValue = xAxis.mAxisMinimum + (x - viewPortHandler.contentLeft())
                / Math.max(1f, viewPortHandler.contentWidth()) * (xAxis.mAxisMaximum - xAxis.mAxisMinimum);
        Entry best = null;
        int bestSet = -1;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            Entry e = data.getDataSetByIndex(i).getEntryNearestX(xValue);
            if (e == null) {
                continue;
            }
            float dx = Math.abs(e.getX() - xValue);
            float bestDx = best == null ? Float.MAX_VALUE : Math.abs(best.getX() - xValue);
            if (dx < bestDx || (dx == bestDx && Math.abs(yPx(e.getY()) - y) < Math.abs(yPx(best.getY()) - y))) {
                best = e;
                bestSet = i;
            }
        }
        return best == null ? null : highlightFor(best, bestSet);
    }

    /** Highlights the entry of data set {@code dataSetIndex} nearest to {@code x} and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        calculate();
        LineDataSet set = data == null ? null : data.getDataSetByIndex(dataSetIndex);
        Entry e = set == null ? null : set.getEntryNearestX(x);
        if (e == null) {
            highlighted = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            highlighted = highlightFor(e, dataSetIndex);
            if (selectionListener != null) {
                selectionListener.onValueSelected(e, highlighted);
            }
        }
        invalidate();
    }

    /** Highlights {@code h} (null clears) without telling the listener. */
    public void highlightValue(Highlight h) {
        highlighted = h;
        invalidate();
    }

    protected Highlight getHighlighted() {
        return highlighted;
    }

    /** The entry a highlight points at in the current data, or null if it is gone. */
    protected Entry getEntryForHighlight(Highlight h) {
        LineDataSet set = data == null || h == null ? null : data.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (Entry e : set.getEntries()) {
            if (e.getX() == h.getX()) {
                return e;
            }
        }
        return null;
    }

    /** Where an entry is drawn now (pixels, with the running animation). */
    protected MPPointF getMarkerPosition(Entry e) {
        return new MPPointF(xPx(e.getX()), yPx(e.getY() * phaseY));
    }

    /** Draws markers for the highlighted entry; the plain chart has none. */
    protected void drawMarkers(Canvas canvas) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                selectAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                selectAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }

    private void selectAt(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        // Touching the entry that is already highlighted leaves the highlight in place, and a
        // touch that finds no entry changes nothing, unlike MPAndroidChart, which clears the
        // highlight on such a tap and calls onNothingSelected.
        if (h == null || (highlighted != null && highlighted.getX() == h.getX()
                && highlighted.getDataSetIndex() == h.getDataSetIndex())) {
            return;
        }
        highlighted = h;
        invalidate();
        if (selectionListener != null) {
            selectionListener.onValueSelected(getEntryForHighlight(h), h);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            phaseY = 1f;
        }
        super.onDetachedFromWindow();
    }

    private Highlight highlightFor(Entry e, int dataSetIndex) {
        return new Highlight(e.getX(), e.getY(), xPx(e.getX()), yPx(e.getY()), dataSetIndex);
    }

    private float dp(float value) {
        return value * density;
    }

    private float xPx(float x) {
        float range = xAxis.mAxisMaximum - xAxis.mAxisMinimum;
        return viewPortHandler.contentLeft() + (x - xAxis.mAxisMinimum) / range * viewPortHandler.contentWidth();
    }

    private float yPx(float y) {
        return yPx(y, axisLeft);
    }

    private float yPx(float y, YAxis axis) {
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        return viewPortHandler.contentBottom() - (y - axis.mAxisMinimum) / range * viewPortHandler.contentHeight();
    }

    private float textHeight(float sizeDp) {
        paint.setTextSize(dp(sizeDp));
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private boolean hasLegendEntries() {
        if (data != null && legend.isEnabled()) {
            for (LineDataSet set : data.getDataSets()) {
                if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Axis ranges and labels from the data, then the content area inside labels and legend. */
    private void calculate() {
        float[] b = data != null ? data.getBounds() : new float[4];
        xAxis.calculate(b[0], b[1]);
        float space = (b[3] - b[2]) * 0.1f;
        axisLeft.calculate(b[2] - space, b[3] + space);
        axisRight.calculate(b[2] - space, b[3] + space);

        float left = dp(BASE_OFFSET);
        float right = dp(BASE_OFFSET);
        float top = dp(BASE_OFFSET);
        float bottom = dp(BASE_OFFSET);
        YAxis[] yAxes = {axisLeft, axisRight};
        for (int i = 0; i < 2; i++) {
            YAxis axis = yAxes[i];
            if (!axis.isEnabled()) {
                continue;
            }
            float half = textHeight(axis.getTextSize()) / 2f;
            top = Math.max(top, dp(BASE_OFFSET) + half - dp(axis.getYOffset()));
            bottom = Math.max(bottom, dp(BASE_OFFSET) + half + dp(axis.getYOffset()));
            if (axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                float width = 0f;
                for (float v : axis.mEntries) {
                    width = Math.max(width, paint.measureText(axis.getFormattedLabel(v)));
                }
                if (i == 0) {
                    left += width + dp(axis.getXOffset());
                } else {
                    right += width + dp(axis.getXOffset());
                }
            }
        }
        float legendSpace = hasLegendEntries() ? textHeight(legend.getTextSize()) + dp(legend.getYOffset()) : 0f;
        if (xAxis.isEnabled()) {
            float xSpace = textHeight(xAxis.getTextSize()) + dp(xAxis.getYOffset());
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom = Math.max(bottom, dp(BASE_OFFSET) + xSpace);
            } else {
                top = Math.max(top, dp(BASE_OFFSET) + xSpace);
            }
        }
        viewPortHandler.setChartDimens(getWidth(), getHeight(), left, top, right, bottom + legendSpace);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the stub draws nothing, unlike MPAndroidChart, which draws its no-data text
        // in the centre of the view.
        if (data == null) {
            return;
        }
        calculate();
        float l = viewPortHandler.contentLeft();
        float t = viewPortHandler.contentTop();
        float r = viewPortHandler.contentRight();
        float b = viewPortHandler.contentBottom();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));

        // grid lines
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            for (float v : xAxis.mEntries) {
                canvas.drawLine(xPx(v), t, xPx(v), b, paint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                for (float v : axis.mEntries) {
                    canvas.drawLine(l, yPx(v, axis), r, yPx(v, axis), paint);
                }
            }
        }

        // axis lines
        if (xAxis.isEnabled() && Color.alpha(xAxis.getAxisLineColor()) != 0) {
            paint.setColor(xAxis.getAxisLineColor());
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? b : t;
            canvas.drawLine(l, y, r, y, paint);
        }
        if (axisLeft.isEnabled() && Color.alpha(axisLeft.getAxisLineColor()) != 0) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(l, t, l, b, paint);
        }
        if (axisRight.isEnabled() && Color.alpha(axisRight.getAxisLineColor()) != 0) {
            paint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(r, t, r, b, paint);
        }

        // limit lines, label above the line at the right end
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            for (LimitLine line : axis.getLimitLines()) {
                float y = yPx(line.getLimit(), axis);
                if (!line.isEnabled() || y < t - 0.5f || y > b + 0.5f) {
                    continue;
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(line.getLineWidth()));
                paint.setColor(line.getLineColor());
                canvas.drawLine(l, y, r, y, paint);
                if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(line.getTextColor());
                    paint.setTextSize(dp(line.getTextSize()));
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(line.getLabel(), r - dp(line.getXOffset()),
                            y - dp(line.getYOffset()) / 2f - paint.getFontMetrics().descent, paint);
                }
            }
        }

        // lines, circles and values
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            path.reset();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float x = xPx(e.getX());
                float y = yPx(e.getY() * phaseY);
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : set.getEntries()) {
                float x = xPx(e.getX());
                float y = yPx(e.getY() * phaseY);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), paint);
                }
            }
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(VALUE_TEXT_SIZE));
            paint.setTextAlign(Paint.Align.CENTER);
            IValueFormatter formatter = set.getValueFormatter();
            for (Entry e : set.getEntries()) {
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getY(), e, i, viewPortHandler)
                        : String.format(Locale.US, "%.1f", e.getY());
                if (text != null && !text.isEmpty()) {
                    canvas.drawText(text, xPx(e.getX()),
                            yPx(e.getY() * phaseY) - dp(set.getCircleRadius()) - dp(3f), paint);
                }
            }
        }

        // highlight cross
        Entry highlightedEntry = getEntryForHighlight(highlighted);
        if (highlightedEntry != null) {
            int color = data.getDataSetByIndex(highlighted.getDataSetIndex()).getHighLightColor();
            if (Color.alpha(color) != 0) {
                MPPointF p = getMarkerPosition(highlightedEntry);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(0.5f));
                paint.setColor(color);
                canvas.drawLine(p.x, t, p.x, b, paint);
                canvas.drawLine(l, p.y, r, p.y, paint);
            }
        }

        // axis labels
        paint.setStyle(Paint.Style.FILL);
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? b + dp(xAxis.getYOffset()) - fm.ascent
                    : t - dp(xAxis.getYOffset()) - fm.descent;
            for (float v : xAxis.mEntries) {
                // the first and last labels are kept inside the view
                String text = xAxis.getFormattedLabel(v);
                float half = paint.measureText(text) / 2f;
                float x = Math.max(half, Math.min(getWidth() - half, xPx(v)));
                canvas.drawText(text, x, baseline, paint);
            }
        }
        for (int i = 0; i < 2; i++) {
            YAxis axis = i == 0 ? axisLeft : axisRight;
            if (!axis.isEnabled()) {
                continue;
            }
            boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
            float x;
            if (i == 0) {
                x = inside ? l + dp(axis.getXOffset()) : l - dp(axis.getXOffset());
                paint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            } else {
                x = inside ? r - dp(axis.getXOffset()) : r + dp(axis.getXOffset());
                paint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            }
            paint.setColor(axis.getTextColor());
            paint.setTextSize(dp(axis.getTextSize()));
            Paint.FontMetrics fm = paint.getFontMetrics();
            float centre = (fm.descent + fm.ascent) / 2f;
            for (float v : axis.mEntries) {
                canvas.drawText(axis.getFormattedLabel(v), x, yPx(v, axis) + dp(axis.getYOffset()) - centre, paint);
            }
        }

        // legend: a colour square and the label of each labelled set, under everything
        if (hasLegendEntries()) {
            paint.setTextSize(dp(legend.getTextSize()));
            paint.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = getHeight() - dp(BASE_OFFSET) - fm.descent;
            float square = -fm.ascent * 0.8f;
            float x = l;
            for (LineDataSet set : data.getDataSets()) {
                if (set.getLabel() == null || set.getLabel().isEmpty()) {
                    continue;
                }
                paint.setColor(set.getColor());
                canvas.drawRect(x, baseline - square, x + square, baseline, paint);
                x += square + dp(4f);
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel(), x, baseline, paint);
                x += paint.measureText(set.getLabel()) + dp(legend.getXOffset() * 2f);
            }
        }

        drawMarkers(canvas);
    }
}

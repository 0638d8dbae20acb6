package com.ixvavan.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvavan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar split into left, middle (draw) and right sections. Each section gets minSectionWidth plus a
 * share of the remaining width proportional to its value.
 */
public class SectionBarChartView extends View {

    // Paint
    private Paint highValueSectionPaint = new Paint();
    private Paint drawSectionPaint = new Paint();
    private Paint lowValueSectionPaint = new Paint();

    private TextPaint highValueTextPaint = new TextPaint();
    private TextPaint drawValueTextPaint = new TextPaint();
    private TextPaint lowValueTextPaint = new TextPaint();

    private int minSectionWidth;
    private int barHeight;
    private int barCornerRadius;
    private RectF sectionRectF;
    /**
     * Defaults to showing the middle section.
     */
    private boolean hasDraw = true;

    /**
     * Expects exactly three entries: 0 left, 1 middle, 2 right. onDraw reads indices 0 to 2.
     */
    private List<Integer> valueList = new ArrayList<Integer>();

    public SectionBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SectionBarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by raw index, so the indices must match the order of
        // R.styleable.SectionBarChartView.
        TypedArray att = context.obtainStyledAttributes(attrs, R.styleable.SectionBarChartView, 0, 0);
        sectionRectF = new RectF();

        setBarsPaint(att);
        setValuesTextPaint(att);

        // Styleable indices: min section width, bar height, bar corner radius
        minSectionWidth = att.getDimensionPixelSize(10, 80);
        // These defaults are raw pixels, not dp.
        barHeight = att.getDimensionPixelSize(1, 80);
        barCornerRadius = att.getDimensionPixelSize(0, 10);

        // Styleable indices: left, middle and right section values
        valueList.add(att.getInt(6, 0));
        valueList.add(att.getInt(9, 0));
        valueList.add(att.getInt(11, 0));

        att.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: minSectionWidth 80, padding 16 on each side and a suggested minimum of 0 give
        // 272.
        int desiredWidth = (int) (minSectionWidth * 3 + getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth());

        // Measure Width
        int width = resolveSizeAndState(desiredWidth, widthMeasureSpec, 1);
        // Measure Height
        int height = barHeight;

        // MUST CALL THIS
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String fHighValue = String.format("%d", valueList.get(0));
        String fDrawValue = String.format("%d", valueList.get(1));
        String fLowValue = String.format("%d", valueList.get(2));

        // Example: width 600, min 80, hasDraw gives 360 usable. Values 3,1,2 sum to 6, so the
        // scale is 60 and widths are 260, 140 and 200, adding up to 600.
        float usableWidth = getMeasuredWidth() - (hasDraw ? (3 * minSectionWidth) : (2 * minSectionWidth));
        float valuesSum = valuesSum();
        float sectionScale;

        // With all values zero, every shown section falls back to an equal share of the width.
        if (valuesSum != 0) {
            sectionScale = usableWidth / valuesSum;
        } else {
            sectionScale = 0;
        }

        float f1Width = calculateSectionWidth(0, sectionScale);

        // Draw left section
        sectionRectF.set(0, 0, f1Width + barCornerRadius, barHeight);
        // The rect is widened by barCornerRadius so the section drawn next to it covers its
        // rounded inner corners. When values tie, both sides use the low paints.
        canvas.drawRoundRect(sectionRectF, barCornerRadius, barCornerRadius, valueList.get(0) > valueList.get(2) ? highValueSectionPaint : lowValueSectionPaint);
        // Labels sit in the centre of the minimum-width strip, not the whole section. The baseline
        // offset centres the text vertically.
        canvas.drawText(fHighValue,
                minSectionWidth / 2.0F,
                barHeight / 2.0F - (highValueTextPaint.descent() + highValueTextPaint.ascent()) / 2,
                valueList.get(0) > valueList.get(2) ? highValueTextPaint : lowValueTextPaint);

        // Draw right section
        float f3Width = calculateSectionWidth(2, sectionScale);
        // Measured from the right edge and widened left by barCornerRadius, just like the left
        // section.
        sectionRectF.set(getMeasuredWidth() - f3Width - barCornerRadius, 0, getMeasuredWidth(), barHeight);
        canvas.drawRoundRect(sectionRectF, barCornerRadius, barCornerRadius, valueList.get(2) > valueList.get(0) ? highValueSectionPaint : lowValueSectionPaint);
        canvas.drawText(fLowValue,
                getMeasuredWidth() - minSectionWidth / 2.0F,
                barHeight / 2.0F - (lowValueTextPaint.descent() + lowValueTextPaint.ascent()) / 2,
                valueList.get(2) > valueList.get(0) ? highValueTextPaint : lowValueTextPaint);

        // Draw middle section
        if (hasDraw) {
            // Drawn last as a square rect from f1Width, covering the left section's extra radius.
            // Its right edge lands barCornerRadius inside the right section.
            float f2Width = calculateSectionWidth(1, sectionScale);
            sectionRectF.set(f1Width, 0, f1Width + f2Width, barHeight);
            canvas.drawRect(sectionRectF, drawSectionPaint);
            canvas.drawText(fDrawValue,
                    sectionRectF.centerX(),
                    barHeight / 2.0F - (drawValueTextPaint.descent() + drawValueTextPaint.ascent()) / 2,
                    drawValueTextPaint);

        } else {
            // Draw a small bar at the left edge of the right section so the bar looks continuous
            sectionRectF.right = sectionRectF.left + barCornerRadius;
            // Covers the right section's rounded left corner in the left colour, so the join
            // between the two sections is square.
            canvas.drawRect(sectionRectF, valueList.get(0) > valueList.get(2) ? highValueSectionPaint : lowValueSectionPaint);
        }
    }

    /***
     * Sum all values from value list
     *
     * @return - sum of all elements in list
     */
    private int valuesSum() {
        int sum = 0;
        for (Integer value : valueList) {
            // Null entries count as zero in the sum.
            if (value != null) {
                sum += value;
            }
        }

        return sum;
    }

    /***
     * Calculate section width from section value
     *
     * @param valueIndex - index of value in list
     * @return - section width
     */
    private float calculateSectionWidth(int valueIndex, float sectionScale) {

        // Scale zero means every shown section gets an equal share of the width.
        if (sectionScale == 0) {
            return getMeasuredWidth() / (hasDraw ? 3.0F : 2.0F); // set equal width for all shown sections
        }

        // A zero or null value still gets the minimum width, so its label has room.
        if (valueList.get(valueIndex) != null && valueList.get(valueIndex) != 0) {
            float sectionWidth = minSectionWidth + (valueList.get(valueIndex) * sectionScale);
            return sectionWidth;
        } else {
            return minSectionWidth;
        }
    }

    /***
     * Setup paint for sections from attr sets
     *
     * @param att - chart attributes
     */
    private void setBarsPaint(TypedArray att) {
        //high value paint
        highValueSectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highValueSectionPaint.setColor(att.getColor(5, Color.BLUE));

        // draw paint
        drawSectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawSectionPaint.setColor(att.getColor(2, Color.YELLOW));

        // low value paint
        lowValueSectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lowValueSectionPaint.setColor(att.getColor(8, Color.GRAY));
    }

    /***
     * Setup paint for values from bar chart from attr sets
     *
     * @param att - chart attributes
     */
    private void setValuesTextPaint(TypedArray att) {
        // high value text paint
        highValueTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        highValueTextPaint.density = getResources().getDisplayMetrics().density;
        highValueTextPaint.setColor(att.getColor(4, Color.WHITE));
        // The default size is 14 raw pixels.
        highValueTextPaint.setTextSize(att.getDimensionPixelSize(12, 14));
        highValueTextPaint.setTextAlign(Paint.Align.CENTER);
        AssetManager mgr = getResources().getAssets();
        // createFromAsset throws if the font asset is missing. The same file is loaded again for
        // each paint.
        Typeface tf = Typeface.createFromAsset(mgr, "fonts/Roboto-Regular.ttf");
        highValueTextPaint.setTypeface(tf);

        // draw value text paint
        drawValueTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        drawValueTextPaint.density = getResources().getDisplayMetrics().density;
        drawValueTextPaint.setColor(att.getColor(3, Color.WHITE));
        drawValueTextPaint.setTextSize(att.getDimensionPixelSize(12, 14));
        drawValueTextPaint.setTextAlign(Paint.Align.CENTER);
        drawValueTextPaint.setTypeface(Typeface.createFromAsset(mgr, "fonts/Roboto-Regular.ttf"));

        // low value text paint
        lowValueTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        lowValueTextPaint.density = getResources().getDisplayMetrics().density;
        lowValueTextPaint.setColor(att.getColor(7, Color.WHITE));
        lowValueTextPaint.setTextSize(att.getDimensionPixelSize(12, 14));
        lowValueTextPaint.setTextAlign(Paint.Align.CENTER);
        lowValueTextPaint.setTypeface(Typeface.createFromAsset(mgr, "fonts/Roboto-Regular.ttf"));
    }

    /***
     * Set array list of values for sections
     *
     * @param values - array list
     */
    public void setValues(List<Integer> values) {
        // The list is copied, so later changes by the caller do not affect the chart. It must hold
        // at least three values.
        this.valueList = new ArrayList<Integer>(values);
        invalidate();
    }

    /***
     * Set whether the chart has a draw (middle) section
     */
    public void setHasDraw(boolean hasDraw) {
        // Does not invalidate; the change shows on the next draw, for example the one started by
        // setValues.
        this.hasDraw = hasDraw;
    }

    /***
     * Get color of section by position
     *
     * @param sectionPos - 0(high value), 1(draw value), 2(low value)
     * @return - section color, 0 for an unknown position
     */
    public int getSectionColor(int sectionPos) {
        // Mirrors onDraw's colour choice, so a legend matches the bar; ties give the low colour.
        switch (sectionPos) {
            case 0:
                return valueList.get(0) > valueList.get(2) ? highValueSectionPaint.getColor() : lowValueSectionPaint.getColor();
            case 1:
                return drawSectionPaint.getColor();
            case 2:
                return valueList.get(2) > valueList.get(0) ? highValueSectionPaint.getColor() : lowValueSectionPaint.getColor();
        }
        return 0;
    }
}

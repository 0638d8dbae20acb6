/*
 * Draws a two-sided horizontal bar that compares a left and a right integer. A full-width rounded
 * bar in the low-value color is drawn first. A rounded bar in the high-value color is laid over
 * it, anchored to the side with the larger number, followed by an optional centered divider and a
 * label near each end. Styling is read once from XML attributes in init. setBarValues stores the
 * numbers, builds both labels and invalidates. onDraw then gets the high bar's width from
 * calculateHighValueBarWidth, which uses the stored numbers and the measured width.
 */
package com.ixvavan.view;

import android.content.Context;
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

/**
 * Horizontal bar chart. Displays difference between two values. Values can be shown as number or percentage. Changeable text, colors, divider, etc.
 */
public class DiffBarChartView extends View {

    private int barHeight;
    private int textPadding;
    private int dividerPadding;
    private int dividerSize;
    private int barCornerRadius;

    // in pixels. The high value bar never covers more than the view width minus this
    private int minBarWidth;

    private Paint highValueBarPaint = new Paint();
    private Paint lowValueBarPaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private Paint dividerPaint = new Paint();

    /**
     * Both rectangles are created once in init and reset on every draw, so onDraw allocates no
     * rectangles.
     */
    private RectF lowBarRect;
    private RectF highBarRect;

    /**
     * Only the ratio of these two values, and which one is larger, affect the bar geometry. Both
     * stay 0 until setBarValues is called.
     */
    private int rightBarNumber = 0;
    private int leftBarNumber = 0;

    /**
     * Both labels stay empty, so nothing visible is drawn, until setBarValues builds them.
     */
    private String rightBarText = "";
    private String leftBarText = "";

    private boolean hasDivider = false;

    public DiffBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DiffBarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // View default width
        int minW = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        // Width follows the parent's measure spec. Height is always barHeight and ignores
        // heightMeasureSpec.
        int width = resolveSizeAndState(minW, widthMeasureSpec, 1);

        setMeasuredDimension(width, barHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        lowBarRect.set(0f, 0f, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(lowBarRect, barCornerRadius, barCornerRadius, lowValueBarPaint);

        // Equal values take the else branch, where calculateHighValueBarWidth returns 0, so only
        // the low bar shows.
        if (leftBarNumber > rightBarNumber) {
            highBarRect.set(0f, 0f, calculateHighValueBarWidth(), getMeasuredHeight());
        } else {
            highBarRect.set(getMeasuredWidth() - calculateHighValueBarWidth(), 0f, getMeasuredWidth(), getMeasuredHeight());
        }
        canvas.drawRoundRect(highBarRect, barCornerRadius, barCornerRadius, highValueBarPaint);

        float horizontalCenter = getMeasuredWidth() / 2f;

        if (hasDivider) {
            canvas.drawRect(horizontalCenter - dividerSize / 2f, dividerPadding, horizontalCenter + dividerSize / 2f, getMeasuredHeight() - dividerPadding, dividerPaint);
        }

        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs sit centered on the integer half of the height.
        float textVerticalCenter = getMeasuredHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2f;
        // textPaint uses Align.CENTER, so x is the label's center. Adding half the text width puts
        // the label's left edge textPadding from the view's left edge. For example, a 40px label
        // with 8px padding is centered at x = 28.
        float leftTextLocation = textPaint.measureText(leftBarText) / 2 + textPadding;
        canvas.drawText(leftBarText, leftTextLocation, textVerticalCenter, textPaint);

        // Mirror of the left label: the right edge of the text ends textPadding before the view's
        // right edge.
        float rightTextLocation = getMeasuredWidth() - textPaint.measureText(rightBarText) / 2 - textPadding;
        canvas.drawText(rightBarText, rightTextLocation, textVerticalCenter, textPaint);
    }

    private void init(Context context, AttributeSet attrs) {
        // The numbers passed to the TypedArray getters are positions within this styleable. The
        // second argument is the value used when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiffBarChartView, 0, 0);

        lowBarRect = new RectF();
        highBarRect = new RectF();

        // The paint setup reads from the same TypedArray, so it has to run before recycle below.
        setBarPaint(a);
        setTextPaint(a);

        textPadding = a.getDimensionPixelSize(10, 0);
        dividerPadding = a.getDimensionPixelSize(3, 0);
        dividerSize = a.getDimensionPixelSize(4, 1);
        barCornerRadius = a.getDimensionPixelSize(0, 10);
        minBarWidth = a.getDimensionPixelSize(7, 80);
        barHeight = a.getDimensionPixelSize(1, 80);

        a.recycle();
    }

    private void setBarPaint(TypedArray a) {
        int highValueBarColor = a.getColor(5, Color.GREEN);
        highValueBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highValueBarPaint.setColor(highValueBarColor);

        int lowValueBarColor = a.getColor(6, Color.BLUE);
        lowValueBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lowValueBarPaint.setColor(lowValueBarColor);

        int dividerColor = a.getColor(2, Color.GRAY);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
    }

    private void setTextPaint(TypedArray a) {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // this should be set to apply scaled sizes
        textPaint.density = getResources().getDisplayMetrics().density;
        textPaint.setColor(a.getColor(9, Color.WHITE)); // default is WHITE
        // Without the attribute, the text size falls back to 14 raw pixels, which is not scaled by
        // density.
        textPaint.setTextSize(a.getDimensionPixelSize(11, (int) (14)));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The font is loaded from the app's assets every time a view is created, so that asset
        // path must exist for the view to be built.
        Typeface myTypeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/Roboto-Regular.ttf");
        textPaint.setTypeface(myTypeface);
    }

    private float calculateHighValueBarWidth() {
        // Equal values, including both zero, give a width of 0.
        if (rightBarNumber == leftBarNumber) {
            return 0;
        }

        // When exactly one side is zero, the high bar takes the widest span it is allowed, which
        // is the measured width minus minBarWidth.
        if (rightBarNumber == 0 || leftBarNumber == 0) {
            return getMeasuredWidth() - minBarWidth;
        }

        // Otherwise the width is proportional. For example, left 30, right 10 and width 400 give a
        // unit of 10 and a high bar of 300. With minBarWidth 80 the cap is 320, so 300 is kept.
        float totalNumber = leftBarNumber + rightBarNumber;
        float barSingleUnit = getMeasuredWidth() / totalNumber;

        float calculatedHighBarWidth;

        if (leftBarNumber > rightBarNumber) {
            calculatedHighBarWidth = leftBarNumber * barSingleUnit;
        } else {
            calculatedHighBarWidth = rightBarNumber * barSingleUnit;
        }

        if (calculatedHighBarWidth > getMeasuredWidth() - minBarWidth) {
            calculatedHighBarWidth = getMeasuredWidth() - minBarWidth;
        }
        return calculatedHighBarWidth;
    }

    public void setBarValues(int leftValue, int rightValue, boolean showInPercent) {
        leftBarNumber = leftValue;
        rightBarNumber = rightValue;

        // The sum is a float, so the divisions below are not integer divisions. A zero total
        // yields "0%" on both sides instead of dividing by zero. For example, 1 and 2 give 33% and
        // 67%, because %.0f rounds.
        float totalValue = leftBarNumber + rightBarNumber;
        if (showInPercent) {
            leftBarText = String.format("%.0f%%", totalValue == 0 ? 0f : leftBarNumber / totalValue * 100);
            rightBarText = String.format("%.0f%%", totalValue == 0 ? 0f : rightBarNumber / totalValue * 100);
        } else {
            leftBarText = String.format("%d", leftBarNumber);
            rightBarText = String.format("%d", rightBarNumber);
        }

        // Only a redraw is needed, because the measured size does not depend on the values.
        invalidate();
    }

    public boolean hasDivider() {
        return hasDivider;
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
        invalidate();
    }
}

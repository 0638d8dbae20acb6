/*
 * Draws a two-sided bar chart: a divider at the horizontal center, a fixed-width number box
 * against each side of it, and a rounded bar growing outward from each box toward the view's edge.
 * Colors, sizes and defaults come from styled attributes read once in init. setTextValues and
 * setBarPercentage store their inputs and invalidate, and onDraw recomputes every rectangle from
 * the measured size on each pass.
 */
package com.ixvavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvavan.R;

public class LeftRightBarChartView extends View {

    private Paint leftBarPaint = new Paint();
    private Paint rightBarPaint = new Paint();
    private TextPaint leftTextPaint = new TextPaint();
    private TextPaint rightTextPaint = new TextPaint();
    private Paint leftTextBgPaint = new Paint();
    private Paint rightTextBgPaint = new Paint();
    private Paint dividerPaint = new Paint();

    private RectF barRectF;
    private RectF leftTextRectF;
    private RectF rightTextRectF;

    private int dividerSize;
    private int textBoxSize;
    private int barCornerRadius;

    private int leftValue = 0;
    private int rightValue = 0;

    private float leftPercentage = 0f;
    private float rightPercentage = 0f;

    public LeftRightBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LeftRightBarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Attributes are read by index from the LeftRightBarChartView styleable array, with defaults
     * of a 1 px divider, 80 px boxes and a 10 px corner radius. The TypedArray is recycled last,
     * so every getter must run before that.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LeftRightBarChartView, 0, 0);
        barRectF = new RectF();
        leftTextRectF = new RectF();
        rightTextRectF = new RectF();
        setBarPaint(typedArray);
        setTextPaint(typedArray);
        setDividerPaint(typedArray);
        dividerSize = typedArray.getDimensionPixelSize(2, 1);
        textBoxSize = typedArray.getDimensionPixelSize(9, 80);
        barCornerRadius = typedArray.getDimensionPixelSize(0, 10);
        typedArray.recycle();
    }

    /**
     * Width resolves from padding plus the suggested minimum width. The desired height is the
     * resolved width with its state bits stripped, so the view comes out square unless the
     * parent's height spec limits it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desireWidth = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        int width = resolveSizeAndState(desireWidth, widthMeasureSpec, 1);

        int desireHeight = MeasureSpec.getSize(width);
        int height = resolveSizeAndState(desireHeight, heightMeasureSpec, 0);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String leftValueString = String.format("%d", leftValue);
        String rightValueString = String.format("%d", rightValue);
        float middleSpacePos = getMeasuredWidth() / 2f;

        //Divider
        canvas.drawRect(middleSpacePos - dividerSize / 2f, 0f, middleSpacePos + dividerSize / 2f, getMeasuredHeight(), dividerPaint);

        //Text background
        leftTextRectF.set(middleSpacePos - dividerSize / 2f - textBoxSize, 0, middleSpacePos -  dividerSize / 2f, getMeasuredHeight());
        // Both boxes span the full height and touch the divider. With width 400, divider 2 and box
        // 80, the left box covers 119..199 and the right box 201..281.
        rightTextRectF.set(middleSpacePos + dividerSize / 2f, 0, middleSpacePos +  dividerSize / 2f + textBoxSize, getMeasuredHeight());

        //Left bar
        float barLeft = leftTextRectF.left + barCornerRadius;
        // The left bar covers leftPercentage of the space to the left of its box and starts at
        // leftTextRectF.left * (1 - p). Its inner end reaches radius pixels under the box, so once
        // the box is drawn over it only the outer corners look rounded. With the numbers above and
        // p = 0.5, the bar spans 59.5..129.
        float barRight = leftTextRectF.left - leftTextRectF.left * leftPercentage;
        barRectF.set(barRight, 0, barLeft, getMeasuredHeight());
        canvas.drawRoundRect(barRectF, barCornerRadius, barCornerRadius, leftBarPaint);

        //Right bar
        barLeft = rightTextRectF.right - barCornerRadius;
        // Mirrors the left bar over the space between the right box and the view's right edge,
        // where a p of 1 reaches the edge. With width 400 and p = 0.5, the bar spans 271..340.5.
        barRight = rightTextRectF.right + (getMeasuredWidth() - rightTextRectF.right) * rightPercentage;
        barRectF.set(barLeft, 0, barRight, getMeasuredHeight());
        canvas.drawRoundRect(barRectF, barCornerRadius, barCornerRadius, rightBarPaint);

        //Left text box
        canvas.drawRect(leftTextRectF, leftTextBgPaint);
        // The boxes are drawn after the bars so they cover the bar ends. Shifting the baseline by
        // half of ascent plus descent centers the digits vertically, and the CENTER alignment
        // centers them horizontally.
        canvas.drawText(leftValueString,
                leftTextRectF.centerX(),
                leftTextRectF.centerY() - ((leftTextPaint.descent() + leftTextPaint.ascent()) / 2),
                leftTextPaint
        );

        //Right text box
        canvas.drawRect(rightTextRectF, rightTextBgPaint);
        canvas.drawText(rightValueString,
                rightTextRectF.centerX(),
                rightTextRectF.centerY() - ((rightTextPaint.descent() + rightTextPaint.ascent()) / 2),
                rightTextPaint
        );
    }

    private void setBarPaint(TypedArray typedArray) {
        leftBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftBarPaint.setColor(typedArray.getColor(3, Color.GREEN));
        rightBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightBarPaint.setColor(typedArray.getColor(6, Color.GRAY));
    }

    /**
     * Both sides use the same text size attribute, which defaults to 14 px, and each TextPaint
     * takes its density from the display metrics.
     */
    private void setTextPaint(TypedArray typedArray) {
        leftTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        leftTextPaint.density = getResources().getDisplayMetrics().density;
        leftTextPaint.setColor(typedArray.getColor(5, Color.WHITE));
        leftTextPaint.setTextSize(typedArray.getDimensionPixelSize(10, 14));
        leftTextPaint.setTextAlign(Paint.Align.CENTER);
        leftTextBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftTextBgPaint.setColor(typedArray.getColor(4, Color.DKGRAY));
        rightTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        rightTextPaint.density = getResources().getDisplayMetrics().density;
        rightTextPaint.setColor(typedArray.getColor(8, Color.WHITE));
        rightTextPaint.setTextSize(typedArray.getDimensionPixelSize(10, 14));
        rightTextPaint.setTextAlign(Paint.Align.CENTER);
        rightTextBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightTextBgPaint.setColor(typedArray.getColor(7, Color.DKGRAY));
    }

    private void setDividerPaint(TypedArray typedArray) {
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(typedArray.getColor(1, Color.BLACK));
    }

    /**
     * Values are drawn with %d, so negative values show their sign. The call only triggers a
     * redraw, not a new measure pass.
     */
    public void setTextValues(int leftValue, int rightValue) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        invalidate();
    }

    public void setBarPercentage(float leftPercentage, float rightPercentage) {
        this.leftPercentage = leftPercentage;
        this.rightPercentage = rightPercentage;
        invalidate();
    }
}

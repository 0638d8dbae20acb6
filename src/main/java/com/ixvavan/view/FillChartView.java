/*
 * Draws a background circle with a stroked rim, then an inner filled circle whose radius depends
 * on a fraction, then centered text. Colors, sizes, padding, the starting fraction and the
 * starting text come from XML attributes in init. setFillRadius and setText change the state and
 * redraw.
 */
package com.ixvavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixvavan.R;

/**
 * Simple chart with one fill element for showing the percentage of an event.
 */
public class FillChartView extends View {

    private Paint bgPaint = new Paint();
    private Paint rimPaint = new Paint();
    private Paint fillPaint = new Paint();
    private TextPaint textPaint = new TextPaint();

    private float padding;
    /**
     * Fraction of the fill's radial range. 0 draws the smallest fill, just around the text, and 1
     * reaches padding inside the outer circle. The value is not clamped.
     */
    private float radiusPerc = 0;
    private String text = "";

    public FillChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FillChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FillChartView, 0, 0);

        radiusPerc = a.getFloat(3, 0);
        padding = a.getDimensionPixelSize(2, 0);
        // getText can return null when the attribute is absent. Passing the value through setText
        // below turns null into "".
        text = (String) a.getText(6);

        setColors(a);

        a.recycle();

        setText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // View default width
        int minW = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        int w = resolveSizeAndState(minW, widthMeasureSpec, 1);

        // The desired height is the resolved width, so the view is square unless the height spec
        // overrides it. MeasureSpec.getSize removes the state bits that resolveSizeAndState adds
        // to w.
        setMeasuredDimension(w, resolveSizeAndState(MeasureSpec.getSize(w), heightMeasureSpec, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerX = getMeasuredWidth() / 2f;
        float centerY = getMeasuredHeight() / 2f;

        // Both circles use half the width as their radius. The rim stroke is centered on that
        // circle's edge, so half of the stroke falls outside it.
        canvas.drawCircle(centerX, centerY, centerX, bgPaint);
        canvas.drawCircle(centerX, centerY, centerX, rimPaint);

        // The fill never gets smaller than the text so the text stays inside it
        float textSpace = textPaint.getTextSize() * 0.8f;
        // This is the radial range between the text space and the padded edge. For example, width
        // 200, padding 10 and text size 30 give a textSpace of 24 and a range of 66. With
        // radiusPerc 0.5 the fill radius is 24 + 33 = 57.
        float diameter = centerX - padding - textSpace;
        canvas.drawCircle(centerX, centerY, textSpace + diameter * radiusPerc, fillPaint);

        // ascent is negative, so this moves the baseline down until the glyphs are centered on
        // centerY.
        float textCenter = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, centerX, textCenter, textPaint);
    }

    private void setColors(TypedArray a){
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(a.getColor(0, Color.WHITE));

        rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(a.getColor(4, Color.BLACK));
        // Without the attribute, the rim stroke is 1 pixel wide.
        rimPaint.setStrokeWidth(a.getDimensionPixelSize(5, 1));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(1, Color.GREEN));

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // this should be set to apply scaled sizes
        textPaint.density = getResources().getDisplayMetrics().density;
        textPaint.setColor(a.getColor(7, Color.WHITE)); // default is WHITE
        textPaint.setTextSize(a.getDimensionPixelSize(8, 30));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            this.text = "";
        } else {
            this.text = text;
        }
        invalidate();
    }

    public void setFillRadius(float radiusPerc) {
        this.radiusPerc = radiusPerc;
        invalidate();
    }
}

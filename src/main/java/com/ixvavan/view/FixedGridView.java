/*
 * Draws rounded boxes, each holding a short colored label. They are filled left to right and top
 * to bottom, with columnsNumber boxes per row. caluculateRowsAndColumnsDimens sets the row and
 * divider counts that onMeasure uses for the height, so it must run after the list or the column
 * count changes, as init and setValues do. onDraw recomputes the box width from the measured width
 * and returns after the last item, leaving the rest of the final row empty. Until setValues is
 * called, the grid shows three built-in items.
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

import java.util.ArrayList;
import java.util.List;

public class FixedGridView extends View {

    private int textBoxWidth;
    private int textBoxCornerRadius;
    private int rowSize;
    private int columnsNumber;
    private int verticalDividerSize;
    private int horizontalDividerSize;
    private int verticalDividerNumber;
    private int horizontalDividerNumber;
    private int rowsNumber;

    private Paint textBoxPaint = new Paint();
    private Paint dividerPaint = new Paint();
    private TextPaint textPaint = new TextPaint();

    /**
     * Created once and reset for each box, so onDraw allocates no rectangles.
     */
    private RectF textBoxRectF;

    private List<ColorValue> colorValueList;

    public FixedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedGridView, 0, 0);

        colorValueList = new ArrayList<>();
        textBoxRectF = new RectF();

        setTextBoxPaint(a);
        setTextPaint(a);
        setDividerPaint(a);

        verticalDividerSize = a.getDimensionPixelSize(8, 6);
        horizontalDividerSize = a.getDimensionPixelSize(2, 6);
        textBoxCornerRadius = a.getDimensionPixelSize(5, 10);
        rowSize = a.getDimensionPixelSize(3, 16);
        // The list size is divided by columnsNumber with integer arithmetic, so a value of 0 would
        // throw ArithmeticException.
        columnsNumber = a.getInt(0, 4);

        colorValueList.add(new ColorValue(Color.YELLOW, "D"));
        colorValueList.add(new ColorValue(Color.GREEN, "W"));
        colorValueList.add(new ColorValue(Color.RED, "L"));
        caluculateRowsAndColumnsDimens();

        a.recycle();

    }

    private void caluculateRowsAndColumnsDimens() {
        // This is a ceiling division. For example, 10 items in 4 columns give 2 full rows plus a
        // partial one, so 3 rows. An empty list gives 0 rows.
        rowsNumber = colorValueList.size() / columnsNumber;

        if (colorValueList.size() % columnsNumber > 0) {
            rowsNumber++;
        }

        // onDraw recomputes textBoxWidth from the current measured width before drawing, so the
        // value set here is replaced on every draw.
        textBoxWidth = Math.round((getMeasuredWidth() - (verticalDividerNumber * verticalDividerSize)) / (float) columnsNumber);

        verticalDividerNumber = columnsNumber - 1;
        if (verticalDividerNumber < 0) {
            verticalDividerNumber = 0;
        }

        // With 0 rows this would be -1, and the clamp keeps the height in onMeasure from shrinking
        // below the padding.
        horizontalDividerNumber = rowsNumber - 1;
        if (horizontalDividerNumber < 0) {
            horizontalDividerNumber = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // View default width
        int minW = getPaddingStart() + getPaddingEnd() + getSuggestedMinimumWidth();
        int width = resolveSizeAndState(minW, widthMeasureSpec, 1);
        // The height ignores heightMeasureSpec. For example, 3 rows, a rowSize of 16, a
        // horizontalDividerSize of 6 and no padding give 48 + 12 = 60.
        int height = getPaddingBottom() + getPaddingTop() + horizontalDividerNumber * horizontalDividerSize + rowsNumber * rowSize;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width minus the dividers between columns is split evenly and rounded. For example, a
        // width of 406 with 4 columns and a divider of 6 gives (406 - 18) / 4 = 97.
        textBoxWidth = Math.round((getMeasuredWidth() - (verticalDividerNumber * verticalDividerSize)) / (float) columnsNumber);

        for (int row = 0; row < rowsNumber; row++) {
            for (int column = 0; column < columnsNumber; column++) {
                // When the running index reaches the list size, return exits both loops. This is
                // how a partial last row, or an empty list, ends drawing.
                if (row * columnsNumber + column == colorValueList.size()) {
                    return;
                }

                // Each cell spans textBoxWidth by rowSize. The box keeps the cell's right and
                // bottom edges, and its left and top edges are inset by the divider sizes.
                textBoxRectF.set(textBoxWidth * column + horizontalDividerSize, row * rowSize + verticalDividerSize, textBoxWidth * (column + 1), (row + 1) * rowSize);
                canvas.drawRoundRect(textBoxRectF, textBoxCornerRadius, textBoxCornerRadius, textBoxPaint);

                ColorValue colorValue = colorValueList.get(row * columnsNumber + column);
                // The shared textPaint is recolored for each item, so it keeps the last item's
                // color after drawing.
                textPaint.setColor(colorValue.color);
                float textVerticalCenter = textBoxRectF.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(colorValue.value, textBoxRectF.centerX(), textVerticalCenter, textPaint);
            }
        }
    }

    private void setTextBoxPaint(TypedArray a) {
        textBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textBoxPaint.setColor(a.getColor(4, Color.GRAY));
    }

    private void setTextPaint(TypedArray a) {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = getResources().getDisplayMetrics().density;
        textPaint.setColor(a.getColor(6, Color.WHITE)); // default is WHITE
        textPaint.setTextSize(a.getDimensionPixelSize(7, (int) (14)));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void setDividerPaint(TypedArray a) {
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(a.getColor(1, Color.TRANSPARENT));
    }

    /**
     * The list is copied, so later changes to the caller's list do not alter the grid. The rows
     * are recounted for the new size and the view is measured again.
     */
    public void setValues(List<ColorValue> newColorValueList) {
        this.colorValueList = new ArrayList<>(newColorValueList);
        caluculateRowsAndColumnsDimens();
        requestLayout();
        invalidate();
    }

    /**
     * Holds a text color and a label. The outer class reads its private fields directly, which
     * Java allows for nested classes.
     */
    public static class ColorValue {
        private int color;
        private String value;

        public ColorValue(int color, String value) {
            this.color = color;
            this.value = value;
        }
    }
}

// Stand-in for com.sdsmdg.harjot:vectormaster (not served by any registry; a renderer): keeps the fill
// colour of each named path and draws the jersey's paths as plain solid shapes.
package com.sdsmdg.harjot.vectormaster;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sdsmdg.harjot.vectormaster.models.PathModel;

import java.util.LinkedHashMap;
import java.util.Map;

public class VectorMasterView extends View {

    /** Path name and its shape: left, top, right, bottom as fractions of the view, repeated per part. */
    private static final Map<String, float[]> SHAPES = new LinkedHashMap<>();

    static {
        SHAPES.put("mainShape", new float[]{.25f, .1f, .75f, 1});
        SHAPES.put("sleevesShape", new float[]{0, .1f, .25f, .45f, .75f, .1f, 1, .45f});
        SHAPES.put("splitShape", new float[]{.25f, .1f, .5f, 1});
        SHAPES.put("hStripesShape", new float[]{.25f, .3f, .75f, .45f, .25f, .65f, .75f, .8f});
        SHAPES.put("vStripesShape", new float[]{.33f, .1f, .42f, 1, .58f, .1f, .67f, 1});
        SHAPES.put("squaresShape", new float[]{.25f, .1f, .5f, .55f, .5f, .55f, .75f, 1});
        SHAPES.put("number", new float[]{.4f, .35f, .6f, .7f});
    }

    private final Map<String, PathModel> paths = new LinkedHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VectorMasterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String name : SHAPES.keySet()) {
            paths.put(name, new PathModel());
        }
    }

    public PathModel getPathModelByName(String name) {
        return paths.get(name);
    }

    public void update() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        for (Map.Entry<String, float[]> shape : SHAPES.entrySet()) {
            int color = paths.get(shape.getKey()).getFillColor();
            if (color == 0) {
                continue;
            }
            paint.setColor(color);
            float[] parts = shape.getValue();
            for (int i = 0; i < parts.length; i += 4) {
                canvas.drawRect(parts[i] * width, parts[i + 1] * height, parts[i + 2] * width, parts[i + 3] * height, paint);
            }
        }
    }
}

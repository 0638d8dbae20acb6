package com.ixvavan.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.sdsmdg.harjot.vectormaster.VectorMasterView;
import com.sdsmdg.harjot.vectormaster.models.PathModel;

public class JerseyUtil {

    private static String[] VECTOR_JERSEY_PATHS = {"hStripesShape", "mainShape", "number", "sleevesShape",
            "splitShape", "squaresShape", "vStripesShape"};

    private static String DEFAULT_WHITE_JERSEY = "-1,16777215,0,16777215,-1,-1,-1";

    /**
     * Set colors to jersey view
     *
     * @param jerseyColors - String with ints separated by comma for every jersey part, if the one is missing or number is below zero then part is set to transparent
     * @param jerseyView   - VectorMasterView, which will be used to draw jersey
     */
    public static void setColorsToJerseyView(String jerseyColors, VectorMasterView jerseyView) {
        String[] colors;
        if (TextUtils.isEmpty(jerseyColors)) {
            colors = TextUtils.split(DEFAULT_WHITE_JERSEY, ",");
        } else {
            colors = TextUtils.split(jerseyColors, ",");
        }

        for (int i = 0; i < VECTOR_JERSEY_PATHS.length; i++) {
            PathModel p = jerseyView.getPathModelByName(VECTOR_JERSEY_PATHS[i]);
            Integer color = i < colors.length ? Integer.parseInt(colors[i]) : -1;
            if (p != null) {
                if (i < colors.length && color > -1) {
                    p.setFillColor(color - 16777216);
                } else {
                    p.setFillColor(0);
                }
            }
        }
        jerseyView.update();
    }

    public static boolean shortNameByScreenSize(Context context, String teamName, int textSize){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        float realSize = size.x / 6f;

        Paint paint = new Paint();
        paint.setTextSize(ViewUtils.spToPixel(context, textSize));
        float textPixelWidth = paint.measureText(teamName);

        return textPixelWidth > realSize;
    }
}

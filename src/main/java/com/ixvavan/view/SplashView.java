/*
 * An ImageView that shows the splash drawable stretched to fill its parent, set up the same way by
 * both constructors.
 */
package com.ixvavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvavan.R;

public class SplashView extends ImageView {

    public SplashView(Context context) {
        super(context);
        init();
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setImageResource(R.drawable.img_splash);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
        setScaleType(ScaleType.FIT_XY);
    }
}

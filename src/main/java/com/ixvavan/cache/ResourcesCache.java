/*
 * Gives app-wide access to four Roboto typefaces and loads flag images from bundled assets through
 * Picasso. init must run before instance, which returns null until then; the fonts are created
 * eagerly in the constructor.
 */
package com.ixvavan.cache;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class ResourcesCache {
    public static void init(Context context) {
        resourcesCache = new ResourcesCache(context);
    }

    public static ResourcesCache instance() {
        return resourcesCache;
    }

    private static ResourcesCache resourcesCache;
    private Picasso picasso;
    private Map<Enums.FontType, Typeface> fontTypeMap;
    private Context context;

    public Typeface font(Enums.FontType fontType) {
        // Returns null for any font type other than the four put in the constructor.
        return fontTypeMap.get(fontType);
    }

    public void flagImgByName(ImageView imageView, String flagName) {
        if (TextUtils.isEmpty(flagName)) {
            imageView.setImageResource(R.drawable.ic_flag_placeholder);
        } else {
            // Decodes URL escapes, turns '+' into spaces and uppercases with the default locale.
            // Example: "costa+rica" becomes "COSTA RICA", loading flags/COSTA RICA.png.
            String encodedFlagName = Uri.decode(flagName).replace("+", " ").toUpperCase();
            // The placeholder shows while loading; an empty or null name skips loading and sets
            // the placeholder directly.
            picasso.load(String.format("file:///android_asset/flags/%s.png", encodedFlagName))
                    .placeholder(R.drawable.ic_flag_placeholder)
                    .into(imageView);
        }
    }

    private ResourcesCache(Context context) {
        this.context = context;
        picasso = Picasso.with(context);

        fontTypeMap = new HashMap<>();
        fontTypeMap.put(Enums.FontType.LIGHT, Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf"));
        fontTypeMap.put(Enums.FontType.REGULAR, Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        fontTypeMap.put(Enums.FontType.MEDIUM, Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
        fontTypeMap.put(Enums.FontType.BOLD, Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
    }
}

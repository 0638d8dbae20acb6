/*
 * Static helpers for views: unit conversion, resource lookups, keyboard control, Rx-wrapped image
 * and resource-id loading, and picking a TabLayout mode from measured tab widths. The Observable
 * methods emit a placeholder (null or 0) at once for empty input. Otherwise they defer the work
 * until subscription, so it runs on whatever scheduler the subscriber uses. findImageResId pairs
 * with imgById: when the lookup yields 0, imgById emits null.
 */
package com.ixvavan.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import ru.noties.debug.Debug;

import rx.Observable;

public class ViewUtils {
	/**
	 * Truncates rather than rounds: 1.5dp at density 1.5 gives 2.25, returned as 2.
	 */
	public static int dpToPixel(Context context, float dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
	}

	public static int spToPixel(Context context, int sp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
	}

	public static int colorById(View view, int id) {
		return view.getResources().getColor(id);
	}

	public static int colorById(Context context, int id) {
		return context.getResources().getColor(id);
	}

	public static ColorStateList colorStateById(View view, int id) {
		return view.getResources().getColorStateList(id);
	}

	public static int dimenById(View view, int id) {
		return view.getResources().getDimensionPixelSize(id);
	}

	public static int dimenById(Context context, int id) {
		return context.getResources().getDimensionPixelSize(id);
	}

	public static String stringById(View view, @StringRes int id, @Nullable Object... args) {
		return stringById(view.getContext(), id, args);
	}

	/**
	 * Each Integer argument is first tried as a string resource id and replaced by that string. If
	 * no such resource exists the number is kept, so a plain count like 5 still formats as 5 when
	 * no resource has that id. Null args uses the string without formatting arguments.
	 */
	public static String stringById(Context context, @StringRes int id, @Nullable Object... args) {
		if (args != null) {
			Object[] resources = new Object[args.length];

			// For integer that can be resource
			for (int i = 0; i < args.length; i++) {
				if (args[i] instanceof Integer) {
					try {
						resources[i] = context.getString(((Integer) args[i]).intValue());
					} catch (Resources.NotFoundException e) {
						resources[i] = args[i];
					}
				} else {
					resources[i] = args[i];
				}
			}

			return context.getString(id, resources);
		}

		return context.getString(id);
	}

	/**
	 * Reads the size of the window manager's default display. Returns -1 for an axis not handled
	 * by the switch.
	 */
	public static int screenSize(Context context, Axis axis) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		switch (axis) {
			case HORIZONTAL:
				return size.x;
			case VERTICAL:
				return size.y;
			default:
				return -1;
		}
	}

	public static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyboard(View view) {
		// On API 10 and below, focus is cleared first so that requestFocus starts from an
		// unfocused view.
		if (Build.VERSION.SDK_INT <= 10) {
			if (view.hasFocus())
				view.clearFocus();
		}

		view.requestFocus();

		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}

	public static Observable<Drawable> imgById(View view, int id, Integer sizeImgId) {
		if (id == 0) {
			// Zero means no image: emits null without touching resources.
			return Observable.just(null);
		}

		return Observable.defer(() -> {
			Drawable d = view.getResources().getDrawable(id);

			// A size dimen gives the drawable square bounds of that many pixels, e.g. a 24px dimen
			// gives bounds 0,0,24,24.
			if (d != null && sizeImgId != null) {
				int size = dimenById(view, sizeImgId);
				d.setBounds(0, 0, size, size);
			}

			return Observable.just(d);
		});
	}

	public static Observable<Bitmap> imgById(Context context, int id, Integer sizeImgId) {
		if (id == 0) {
			return Observable.just(null);
		}

		return Observable.defer(() -> {
			BitmapFactory.Options options = new BitmapFactory.Options();

			options.inDensity = context.getResources().getDisplayMetrics().densityDpi;

			if (sizeImgId != null) {
				int size = dimenById(context, sizeImgId);
				// Extract bounds
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(context.getResources(), id, options);
				options.inJustDecodeBounds = false;

				// The sample factor is the larger of the rounded height and width ratios. A
				// 400x200 image with size 100 gives ratios 2 and 4, so inSampleSize is 4 and about
				// 100x50 is decoded. A result of 0 or 1 decodes at full size.
				int scaleHeight = Math.round((float) options.outHeight / (float) size);
				int scaleWidth = Math.round((float) options.outWidth / (float) size);
				int scale = scaleHeight > scaleWidth ? scaleHeight : scaleWidth;

				options.inSampleSize = scale;

				return Observable.just(BitmapFactory.decodeResource(context.getResources(), id, options));
			}

			return Observable.just(BitmapFactory.decodeResource(context.getResources(), id, options));
		});
	}

	public static Observable<Integer> findImageResId(Context context, String resId) {
		if (resId == null) {
			return Observable.just(0);
		}

		return Observable.defer(() -> {
			int drawableId = context.getResources().getIdentifier(resId, "drawable", context.getPackageName());

			// A missing name is logged but still emitted as 0, so callers must treat 0 as not
			// found.
			if (drawableId == 0) {
				Debug.e("Resource image with name %s not found", resId);
			}

			return Observable.just(drawableId);
		});
	}

	public static Observable<Integer> findStringResId(Context context, String resId) {
		if (resId == null) {
			return Observable.just(0);
		}

		return Observable.defer(() -> {
			int drawableId = context.getResources().getIdentifier(resId, "string", context.getPackageName());

			if (drawableId == 0) {
				Debug.e("Resource string with name %s not found", resId);
			}

			return Observable.just(drawableId);
		});
	}

	/**
	 * Reads measured width and height, so it must run after tabLayout has been measured.
	 * Unmeasured sizes are 0 and count as not fitting.
	 */
	public static void adjustTabMode(@NonNull TabLayout tabLayout, int gravity) {
		LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
		int t = tabStrip.getChildCount();
		int tabsFullWidth = tabLayout.getMeasuredWidth() - tabLayout.getPaddingLeft() - tabLayout.getPaddingRight();
		int tabHeight = tabLayout.getMeasuredHeight() - tabLayout.getPaddingTop() - tabLayout.getPaddingBottom();

		// With no tabs it sets fixed, fill mode and skips measuring, which also avoids dividing by
		// t below.
		if (t == 0) {
			tabLayout.setTabMode(TabLayout.MODE_FIXED);
			tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
			return;
		}

		// Measure all tabs
		int tabsW = 0;
		int tabsMaxW = 0;

		int heightSpec = View.MeasureSpec.makeMeasureSpec(tabHeight, View.MeasureSpec.EXACTLY);
		for (int i = 0; i < t; i++) {
			View v = tabStrip.getChildAt(i);
			// Each tab is measured at its natural width with the strip's exact height.
			v.measure(View.MeasureSpec.UNSPECIFIED, heightSpec);

			int tw = v.getMeasuredWidth();
			tabsW += tw;
			tabsMaxW = Math.max(tabsMaxW, tw);
		}

		// Fits only if the total is below the available width and the widest tab is below an equal
		// share. With 900px and tabs of 200, 250 and 280, 730 < 900 and 280 < 300, so fixed mode
		// is used. A 320px tab fails the second test.
		boolean elementsFit = tabsW < tabsFullWidth && tabsMaxW < tabsFullWidth / t;

		if (elementsFit) {
			tabLayout.setTabGravity(gravity);
			tabLayout.setTabMode(TabLayout.MODE_FIXED);
		} else {
			// The tab mode is left as it was; only gravity is set and the strip is centred.
			tabLayout.setTabGravity(gravity);
			tabStrip.setGravity(Gravity.CENTER_HORIZONTAL);
		}
	}

	public enum Axis {
		HORIZONTAL, VERTICAL
	}
}

/*
 * Draws a circular progress ring sized from the view's width, with optional centred text on a
 * filled band and an optional image inside. Attributes set the colours, stroke width, text size
 * and inner image at construction. onSizeChanged derives the ring and inner rectangles and calls
 * adjustTextSize; setText and setTextSize call it too, so the text layout follows both size and
 * content changes. Setters update paints or bitmaps and invalidate to redraw.
 */
package com.ixvavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixvavan.R;

public class CircleProgressView extends View {

	private static final float DEFAULT_TEXT_SIZE = 10f;

	private int progressWidth;
	/**
	 * Sweep in degrees, 0 to 360 for 0 to 100 percent.
	 */
	private float progress;
	private float outerImgPadding;
	private Paint progressBgPaint;
	private Paint progressPaint;
	private String text;
	/**
	 * 0 means fit the text into the ring automatically; a positive value is a fixed pixel size.
	 */
	private float textSize;
	private TextPaint textPaint;
	private Paint textBgPaint;
	private float textBgPadding;
	private Bitmap innerBitmap;
	private Bitmap outerBitmap;

	private RectF outerRect = new RectF();
	private RectF innerRect = new RectF();
	private RectF textBgRect = new RectF();
	private float radius;

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		progressBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressBgPaint.setStyle(Paint.Style.STROKE);

		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setStyle(Paint.Style.STROKE);

		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.density = getResources().getDisplayMetrics().density;
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(DEFAULT_TEXT_SIZE);

		textBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView, 0, 0);

		int innerImgId = a.getResourceId(0, 0);
		createInnerBitmap(innerImgId);

		int textColor = a.getColor(6, Color.BLACK);
		textPaint.setColor(textColor);

		int textBgColor = a.getColor(5, 0);
		textBgPaint.setColor(textBgColor);

		// A missing attribute gives 0, which selects auto-fit in adjustTextSize.
		textSize = a.getDimensionPixelSize(7, 0);
		if (textSize > 0) {
			textPaint.setTextSize(textSize);
		}

		int progressBgColor = a.getColor(2, Color.GRAY);
		progressBgPaint.setColor(progressBgColor);

		int progressColor = a.getColor(3, Color.GREEN);
		progressPaint.setColor(progressColor);

		// The stroke width defaults to 10px, and both ring paints share it.
		progressWidth = a.getDimensionPixelSize(4, 10);
		progressBgPaint.setStrokeWidth(progressWidth);
		progressPaint.setStrokeWidth(progressWidth);
		outerImgPadding = a.getDimensionPixelSize(1, 0);

		a.recycle();

		progress = 0f;
		textBgPadding = getResources().getDimensionPixelSize(R.dimen.paragraph_small);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is resolved from padding plus the suggested minimum. Height is then requested
		// equal to that width, so the view is square unless the parent forces another height.
		final int minw = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
		int w = resolveSizeAndState(minw, widthMeasureSpec, 1);
		setMeasuredDimension(w, resolveSizeAndState(MeasureSpec.getSize(w), heightMeasureSpec, 0));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the width is used. A width of 100 with a 10px stroke gives radius 45 and outerRect
		// 5,5,95,95, so the stroke's outer edge touches the bounds.
		float centre = w / 2.0f;
		radius = centre - progressWidth / 2.0f;
		outerRect = new RectF(progressWidth / 2.0f, progressWidth / 2.0f, progressWidth / 2.0f + 2 * radius, progressWidth / 2.0f + 2 * radius);
		innerRect = new RectF(outerRect);
		// The inset per side is 2r(1-cos45°). For r 45 that is about 26.4, leaving a centred
		// square about 37.3px wide for the inner image.
		innerRect.inset((float) (2 * radius * (1 - Math.cos(Math.toRadians(45)))), (float) (2 * radius * (1 - Math.cos(Math.toRadians(45)))));
		adjustTextSize();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draw background circle
		canvas.drawArc(outerRect, 0, 360, false, progressBgPaint);

		// Starts at 270°, the top, and sweeps clockwise by progress degrees.
		canvas.drawArc(outerRect, 270, progress, false, progressPaint);

		if (!TextUtils.isEmpty(text)) {
			canvas.drawRect(textBgRect, textBgPaint);
			// The baseline is shifted by half of ascent plus descent so the glyphs centre
			// vertically on the ring's centre.
			canvas.drawText(text, outerRect.centerX(), outerRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		}

		// Draw inner image
		if (innerBitmap != null) {
			canvas.drawBitmap(innerBitmap, null, innerRect, null);
		} else if (outerBitmap != null) {
			RectF extendedOuterRect = new RectF(outerRect);
			extendedOuterRect.inset(outerImgPadding, outerImgPadding);
			canvas.drawBitmap(outerBitmap, null, extendedOuterRect, null);
		}
	}

	/**
	 * Resource 0 clears the inner image.
	 */
	private void createInnerBitmap(int id) {
		if (id != 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			int outHeight = options.outHeight;
			int outWidth = options.outWidth;
			int inSampleSize = 1;

			if (outHeight > innerRect.height() || outWidth > innerRect.width()) {
				final int halfHeight = outHeight / 2;
				final int halfWidth = outWidth / 2;

				// Calculate the largest inSampleSize value that is a power of 2 and keeps both
				// height and width larger than the requested height and width.
				while ((halfHeight / inSampleSize) > innerRect.height() && (halfWidth / inSampleSize) > innerRect.width()) {
					inSampleSize *= 2;
				}
			}

			options = new BitmapFactory.Options();
			options.inSampleSize = inSampleSize;

			innerBitmap = BitmapFactory.decodeResource(getResources(), id, options);
		} else {
			innerBitmap = null;
		}
	}

	private void createOuterBitmap(int id) {
		if (id != 0) {
			outerBitmap = BitmapFactory.decodeResource(getResources(), id, null);
		} else {
			outerBitmap = null;
		}
	}

	/**
	 * Before the first onSizeChanged the radius is 0, so any fitting done then is redone once the
	 * size is known. With auto-fit and empty text, the band stays equal to outerRect.
	 */
	private void adjustTextSize() {
		textBgRect.set(outerRect);

		if (textSize == 0) {
			if (TextUtils.isEmpty(text)) {
				return;
			}
			Rect bounds = new Rect();

			// Text is measured at the 10px default, then scaled by the tighter of the width and
			// height ratios into a box 2r·cos35° wide and 2r·sin15° high. For r 45 the box is
			// about 73.7 by 23.3, so bounds of 40x8 give factors 1.84 and 2.91 and a size of
			// 18.4px.
			textPaint.setTextSize(DEFAULT_TEXT_SIZE);

			textPaint.getTextBounds(text, 0, text.length(), bounds);

			float containerHeight = (float) ((2 * radius) * Math.sin(Math.toRadians(15)));
			float containerWidth = (float) ((2 * radius) * Math.cos(Math.toRadians(35)));
			float f1 = containerWidth / bounds.width();
			float f2 = containerHeight / bounds.height();
			if (f1 <= f2) {
				textPaint.setTextSize(DEFAULT_TEXT_SIZE * f1);
			} else {
				textPaint.setTextSize(DEFAULT_TEXT_SIZE * f2);
			}

			// The band covers the fitted box plus padding: it is the box width plus textBgPadding
			// wide and the box height plus twice textBgPadding high, centred.
			textBgRect.inset((outerRect.width() - containerWidth - textBgPadding) / 2, (outerRect.height() - containerHeight) / 2 - textBgPadding);
		} else {
			// Fixed size: the band is textSize plus twice the padding high, centred, and inset by
			// the padding at both sides.
			textBgRect.inset(textBgPadding, (outerRect.height() - textSize) / 2 - textBgPadding);
		}
	}

	public void setProgressBackgroundColor(@ColorInt int color) {
		progressBgPaint.setColor(color);

		invalidate();
	}

	public void setProgressColor(@ColorInt int color) {
		progressPaint.setColor(color);

		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		adjustTextSize();

		invalidate();
	}

	public void setTextColor(@ColorInt int color) {
		textPaint.setColor(color);

		invalidate();
	}

	public void setTextSize(int sizeId) {
		// Takes a dimen resource id, not pixels; a positive result turns auto-fit off.
		this.textSize = getResources().getDimensionPixelSize(sizeId);
		textPaint.setTextSize(textSize);

		adjustTextSize();

		invalidate();
	}

	public void setTextBgColor(@ColorInt int color) {
		textBgPaint.setColor(color);

		invalidate();
	}

	public void setProgress(int percentage) {
		// 50 percent gives a 180° sweep, half the ring.
		progress = percentage * 3.6f;

		invalidate();
	}

	public void setInnerImageResource(@DrawableRes int resId) {
		createInnerBitmap(resId);

		invalidate();
	}

	public void setOuterImageResource(@DrawableRes int resId) {
		createOuterBitmap(resId);

		invalidate();
	}

}

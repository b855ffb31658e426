package android.support.v7.c.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.appcompat.R;

/**
 * Drawable that can draw a "Hamburger" menu or an arrow. 이 드로어블은 화살표를 그릴 수도 있고 메뉴 버튼
 * 드로어블을 그릴 수도 있습니다.
 * <p>
 * The progress moves the drawable between its two visual states. With spinning enabled the
 * whole drawable rotates while it changes state.
 * </p>
 * <p>
 * When the resolved direction is flipped, the "Hamburger" icon is rotated by 180 degrees if
 * spinning is disabled, and the arrow spins the opposite direction if it is enabled.
 * </p>
 */
public class b_2 extends Drawable {


	/**
	 * The angle in radians that the arrow head is inclined at.
	 */
	private static final float ARROW_HEAD_ANGLE = (float) Math.toRadians(45);

	private final Paint mPaint = new Paint();
	private final Path mPath = new Path();

	private float mMaxCutForBarSize;
	private float mArrowHeadLength;
	private float mBarLength;
	private float mArrowShaftLength;
	private float mBarGap;
	private final int mSize;

	private boolean mSpin;

	/**
	 * 0 and 1 fix the direction, 3 and any other value follow the layout direction.
	 */
	private int mDirection = 2;

	private boolean mVerticalMirror = false;

	private float mProgress;

	public b_2(Context context) {

		/**
		 * STROKE 윤곽선만 그리기 - STROKE 는 선이 그려질 때 굵기가 Width
		 */
		mPaint.setStyle(Paint.Style.STROKE);

		/**
		 * MITER 각을 뾰족한 사각형으로 하기 - 두 line이 만나는 각진 부분이 뾰족한 사각으로 나타남
		 */
		mPaint.setStrokeJoin(Paint.Join.MITER);

		/**
		 * BUTT 선의 양 끝을 사각형으로
		 */
		mPaint.setStrokeCap(Paint.Cap.BUTT);

		/**
		 * AntiAliasing 계단현상 제거
		 */
		mPaint.setAntiAlias(true);


		TypedArray ta = context.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle,
			R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
		setColor(ta.getColor(R.styleable.DrawerArrowToggle_color, 0));
		setBarThickness(ta.getDimension(R.styleable.DrawerArrowToggle_thickness, 0));
		setSpinEnabled(ta.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
		setGapSize(Math.round(ta.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0)));
		mSize = ta.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
		mBarLength = Math.round(ta.getDimension(R.styleable.DrawerArrowToggle_barLength, 0));
		mArrowHeadLength = Math.round(ta.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0));
		mArrowShaftLength = ta.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0);
		ta.recycle();
	}



	private static float lerp(float a, float b, float t) {
		return a + t * (b - a);
	}

	/**
	 * Sets the thickness of the bars and arrow in pixels.
	 */
	public void setBarThickness(float barThickness) {
		if (mPaint.getStrokeWidth() != barThickness) {
			mPaint.setStrokeWidth(barThickness);
			// How far the middle bar is shortened at each end in the arrow state
			mMaxCutForBarSize = (float) (barThickness / 2.0f * Math.cos(ARROW_HEAD_ANGLE));
			invalidateSelf();
		}
	}

	/**
	 * Sets the color of the drawable as an ARGB color.
	 *
	 * @param color ARGB color
	 */
	public void setColor(int color) {
		if (color != mPaint.getColor()) {
			mPaint.setColor(color);
			invalidateSelf();
		}
	}


	/**
	 * Sets whether the drawable should spin as it changes state.
	 *
	 * @param enabled whether spinning is enabled or disabled
	 */
	public void setSpinEnabled(boolean enabled) {
		if (mSpin != enabled) {
			mSpin = enabled;
			invalidateSelf();
		}
	}

	public void setGapSize(float gap) {
		if (gap != mBarGap) {
			mBarGap = gap;
			invalidateSelf();
		}
	}

	public void setVerticalMirror(boolean verticalMirror) {
		if (this.mVerticalMirror != verticalMirror) {
			this.mVerticalMirror = verticalMirror;
			invalidateSelf();
		}
	}

	/**
	 * Sets the fractional progress between the drawables two states.
	 *
	 * @param progress
	 *            between {@code 0.0} and {@code 1.0} inclusive
	 */
	public void setProgress(float progress) {
		if (mProgress != progress) {
			mProgress = progress;
			invalidateSelf();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		final Rect bounds = getBounds();
		boolean rtl;
		switch (mDirection) {
			case 0:
				rtl = false;
				break;
			case 1:
				rtl = true;
				break;
			case 3:
				rtl = (android.support.v4.graphics.drawable.DrawableCompat.getLayoutDirection(this) == 0);
				break;
			default:
				rtl = (android.support.v4.graphics.drawable.DrawableCompat.getLayoutDirection(this) == 1);
				break;
		}

		// Length of the arrow head's diagonal bars
		final float arrowHeadHypotenuse = (float) Math.sqrt(mArrowHeadLength * mArrowHeadLength * 2);

		// Interpolated widths of arrow bars
		final float arrowSize = lerp(mBarLength, arrowHeadHypotenuse, mProgress);
		final float middleBarSize = lerp(mBarLength, mArrowShaftLength, mProgress);

		// Interpolated cut at each end of the middle bar
		final float middleBarCut = Math.round(lerp(0, mMaxCutForBarSize, mProgress));

		// The rotation of the top and bottom bars (that make the arrow head)
		final float rotation = lerp(0, ARROW_HEAD_ANGLE, mProgress);

		// The rotation of the arrow as a whole
		final float canvasRotate = lerp(rtl ? 0 : -180, rtl ? 180 : 0, mProgress);

		final float arrowWidth = Math.round(arrowSize * Math.cos(rotation));
		final float arrowHeight = Math.round(arrowSize * Math.sin(rotation));

		mPath.rewind();

		// Vertical offset of the top bar; the bottom bar uses the negated value
		final float topBarY = lerp(+mBarGap + mPaint.getStrokeWidth(), -mMaxCutForBarSize, mProgress);

		final float arrowEdge = -middleBarSize / 2;

		mPath.moveTo(arrowEdge + middleBarCut, 0);

		mPath.rLineTo(middleBarSize - middleBarCut * 2, 0);

		mPath.moveTo(arrowEdge, topBarY);
		mPath.rLineTo(arrowWidth, arrowHeight);

		mPath.moveTo(arrowEdge, -topBarY);
		mPath.rLineTo(arrowWidth, -arrowHeight);

		mPath.close();

		canvas.save();

		// Center the bars vertically, snapped to even pixels
		final float strokeWidth = mPaint.getStrokeWidth();
		final float centerY = (float) ((float) ((int) (bounds.height() - 3.0F * strokeWidth - mBarGap * 2.0F) / 4 * 2)
			+ (strokeWidth * 1.5 + mBarGap));
		canvas.translate(bounds.centerX(), centerY);

		// Rotate the entire canvas for spinning arrow
		if (mSpin) {
			canvas.rotate((rtl ^ mVerticalMirror ? -1 : 1) * canvasRotate);
		} else if (rtl) {
			canvas.rotate(180);
		}

		canvas.drawPath(mPath, mPaint);

		canvas.restore();

	}

	@Override
	public void setAlpha(int alpha) {
		if (alpha != mPaint.getAlpha()) {
			mPaint.setAlpha(alpha);
			invalidateSelf();
		}
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getIntrinsicHeight() {
		return mSize;
	}

	@Override
	public int getIntrinsicWidth() {
		return mSize;
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

}

package com.evrivel.advertiseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 广告条下方的圆点指示器：count 个圆点，当前页的圆点用选中颜色画出。
 * 属性：count, space, point_size, point_seleted_color, point_normal_color, point_radius
 */
public class FlowIndicator extends View {

	private int count;
	private float space;
	private float radius;
	private int seletedColor;
	private int normalColor;
	/**
	 * The index of the dot drawn in the selected colour. An index outside 0..count-1 leaves every
	 * dot in the normal colour.
	 */
	private int seleted = 0;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlowIndicator(Context context) {
		this(context, null);
	}

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, cn.ixvatia.R.styleable.FlowIndicator);
		count = a.getInteger(cn.ixvatia.R.styleable.FlowIndicator_count, 0);
		space = a.getDimension(cn.ixvatia.R.styleable.FlowIndicator_space, 6 * density);
		// point_radius 优先，其次 point_size 的一半
		float size = a.getDimension(cn.ixvatia.R.styleable.FlowIndicator_point_size, 6 * density);
		radius = a.getDimension(cn.ixvatia.R.styleable.FlowIndicator_point_radius, size / 2);
		seletedColor = a.getColor(cn.ixvatia.R.styleable.FlowIndicator_point_seleted_color, 0xFFFFFFFF);
		normalColor = a.getColor(cn.ixvatia.R.styleable.FlowIndicator_point_normal_color, 0x88FFFFFF);
		a.recycle();
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
		// Falls back to the first dot when the count shrinks below the selection.
		if (seleted >= count) {
			seleted = 0;
		}
		// The measured width depends on count, so a new layout is needed as well as a redraw.
		requestLayout();
		invalidate();
	}

	/** 当前选中第几个圆点 */
	public void setSeletion(int index) {
		// Not range-checked against count.
		this.seleted = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For example, 5 dots with radius 3 and space 6: 5*6 + 4*6 = 54, plus padding; the +1
		// covers the truncation to int.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * radius * 2 + Math.max(count - 1, 0) * space) + 1;
		int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float total = count * radius * 2 + Math.max(count - 1, 0) * space;
		// The row is centred, and x starts at the first dot's centre.
		float x = (getWidth() - total) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == seleted ? seletedColor : normalColor);
			canvas.drawCircle(x, y, radius, paint);
			x += radius * 2 + space;
		}
	}
}

package cn.ixvatia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标(如购物车件数)：红底白字，贴在目标控件的右上角；show() 之前不显示。
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		// With no target, the badge is not attached anywhere, so the caller must add it to a
		// layout.
		this(context, null);
	}

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		int pad = dip(4);
		setPadding(pad, 0, pad, 0);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.RED);
		bg.setCornerRadius(dip(8));
		setBackgroundDrawable(bg);
		// Hidden until show() is called.
		setVisibility(View.GONE);
		if (target != null) {
			applyTo(target);
		}
	}

	/** 用一个 FrameLayout 代替目标控件在父控件中的位置，目标和角标都放进去 */
	private void applyTo(View target) {
		ViewGroup parent = (ViewGroup) target.getParent();
		// A target that is not yet in a parent is left as is, and the badge stays detached.
		if (parent == null) {
			return;
		}
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		// The target is removed first, so the container can take its index and its LayoutParams in
		// the parent.
		parent.removeView(target);
		FrameLayout container = new FrameLayout(getContext());
		parent.addView(container, index, lp);
		container.addView(target);
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	private int dip(int dp) {
		// The cast truncates. Example: 4 dp at density 1.5 gives 6 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
}

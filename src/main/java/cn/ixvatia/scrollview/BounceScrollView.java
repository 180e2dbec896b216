package cn.ixvatia.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 购物车列表外层的滚动视图（布局中使用）
 */
public class BounceScrollView extends ScrollView {

	/**
	 * Only the layout-inflation constructor exists, so this view cannot be built in code from a
	 * Context alone.
	 */
	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

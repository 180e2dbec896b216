package cn.ixvatia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 规格选择弹窗里的GridView，与MyGridView相同：在ScrollView中展开全部高度。
 */
public class MeasureGridView extends MyGridView {

	/**
	 * Measuring is inherited from MyGridView. These constructors only forward.
	 */
	public MeasureGridView(Context context) {
		super(context);
	}

	public MeasureGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeasureGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

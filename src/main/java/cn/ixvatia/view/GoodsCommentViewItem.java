/*
 * Shows one goods comment: updateView puts the commenter's user_name and the comment's title into
 * the inflated layout. Each constructor stores the context before calling init, which needs it to
 * inflate.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;

import com.alibaba.fastjson.JSONObject;

/**
 * 商品评论显示
 * 
 * 
 */
public class GoodsCommentViewItem extends RelativeLayout {

	private TextView fromView;
	private TextView timeView;
	private TextView contentView;
	private Context mContext;
	
	public GoodsCommentViewItem(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public GoodsCommentViewItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public GoodsCommentViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		
		// Inflated with no parent and added as this layout's child.
		View view = LayoutInflater.from(mContext).inflate(R.layout.goods_comment_item, null);

		fromView = (TextView) view.findViewById(R.id.msg_from);
		timeView = (TextView) view.findViewById(R.id.send_time);
		contentView = (TextView) view.findViewById(R.id.msg_content);
		
		addView(view);
	}

	/**
	 * Reads user_name for the sender line and title for the content line.
	 */
	public void updateView(JSONObject data) {
		String from = data.getString("user_name");
		String content = data.getString("title");
		fromView.setText(from);
		contentView.setText(content);
	}
}

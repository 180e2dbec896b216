/*
 * Frame view that inflates a pager item layout holding a text view and an image view, and keeps
 * references to both.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatia.R;

public class ViewpagerItem extends FrameLayout{
	
	public ViewpagerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setViews();
	}
	
	public ViewpagerItem(Context context) {
		super(context);
		setViews();
	}
	public void setViews() {//初始化视图
		// Both constructors call this once, so the inflated root becomes the frame's single child.
		View view =LayoutInflater.from(getContext()).inflate(R.layout.pageritem, null);
		textview=(TextView)view.findViewById(R.id.pager);
		imageview=(ImageView)view.findViewById(R.id.imgview);
		addView(view);
	}
	
	public void setImageUrl(String url)
	{
		 
		
	}
	private TextView textview;
	private ImageView imageview;
}

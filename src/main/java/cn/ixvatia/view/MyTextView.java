/*
 * A selectable option chip for a goods attribute, typed "color" or "size". onDraw outlines the
 * text in red when pressed and grey otherwise. A click clears the other pressed chips of the same
 * type in Common's shared lists and toggles this one. It then writes the tag or Common.NO_CHOOSE
 * into Common.colorText or sizeText, and sends message 3 to the given handler.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.ixvatia.util.Common;

import java.util.List;

public class MyTextView extends TextView implements View.OnClickListener {
	private Handler mHandler;
	private boolean presseFlag;
	private String type;
	public MyTextView(Context context, AttributeSet attrs,String type,Handler mHandler) {
		super(context, attrs);
		this.type = type;
		this.mHandler = mHandler;
	}

	/**
	 * Only this constructor registers the click listener; the other two leave onClick unattached
	 * here.
	 */
	public MyTextView(Context context, String type,Handler mHandler) {
		super(context);
		this.type = type;
		this.setOnClickListener(this);
		this.mHandler = mHandler;
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle,String type,Handler mHandler) {
		super(context, attrs, defStyle);
		this.type = type;
		this.mHandler = mHandler;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint=new Paint();
		if(this.isPresseFlag()){
			paint.setColor(Color.argb(255, 255, 0, 0));
		}else{
			paint.setColor(Color.argb(255, 159, 154, 158));
		}
		// The four lines form a rectangle inset 5 px from the right and bottom edges; for example,
		// a 100x40 view gets a box from (0,0) to (95,35).
		canvas.drawLine(0, 0, this.getWidth()-5, 0, paint);
		canvas.drawLine(0, 0, 0, this.getHeight()-5, paint);
		canvas.drawLine(this.getWidth()-5, 0, this.getWidth()-5, this.getHeight()-5, paint);
		canvas.drawLine(0, this.getHeight()-5, this.getWidth()-5, this.getHeight()-5, paint);
	}

	@Override
	public void onClick(View v) {
		if(type.equals("color")){   //当前选中的如果是颜色,那么其他的颜色为未选中状态
			List<MyTextView> colorList = Common.colorList;
			for(MyTextView myTextView:colorList){
				// View does not override equals, so this is an identity check that skips the
				// clicked chip itself.
				if(myTextView.isPresseFlag()&&!myTextView.equals(this)){  //当绘制的和点击的不是同一个控件的时候
					myTextView.setPresseFlag(false);
					myTextView.setTextColor(Color.argb(255,159,154, 158)); 
				}
			}
		}else if(type.equals("size")){  //如果是尺码的话，其他的尺码均为未选中状态
			List<MyTextView> sizeList = Common.sizeList;
			for(MyTextView myTextView:sizeList){
				if(myTextView.isPresseFlag()&&!myTextView.equals(this)){  //当绘制的和点击的不是同一个控件的时候
					myTextView.setPresseFlag(false);
					myTextView.setTextColor(Color.argb(255,159,154, 158)); 
				}
			}
		}
		TextView view=(TextView)v;
		boolean is_choose = true;   //判断当前选中的属性是否在已选择状态
		// Clicking a chip that is already pressed clears it, which leaves this type with no
		// selection.
		if(this.isPresseFlag()){
			this.setPresseFlag(false);
			view.setTextColor(Color.argb(255,159,154, 158)); 
			is_choose = false;
		}else{
			this.setPresseFlag(true);
			view.setTextColor(Color.argb(255,255,0,0)); 
		}
		
		if(is_choose){  //如果是是选中状态,显示文字
			if(type.equals("color")){   //颜色
				Common.colorText=String.valueOf(view.getTag());
			}else if(type.equals("size")){   //尺码
				Common.sizeText=String.valueOf(view.getTag());
			}
		}else{ //当前是未选中状态,提示未选择
			if(type.equals("color")){   //颜色
				Common.colorText=Common.NO_CHOOSE;
			}else if(type.equals("size")){   //尺码
				Common.sizeText=Common.NO_CHOOSE;
			}
		}
		Message msg = Message.obtain();
		// Sent after every click, whether this chip ended up selected or cleared.
		msg.what = 3;
		mHandler.sendMessage(msg);
	}

	public boolean isPresseFlag() {
		return presseFlag;
	}

	public void setPresseFlag(boolean presseFlag) {
		this.presseFlag = presseFlag;
	}
}

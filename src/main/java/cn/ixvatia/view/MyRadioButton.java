/*
 * A compound shopping-cart tab button. The constructor inflates myradiobuttonitem into this
 * layout, labels it 购物车 and hides the item-count badge. ChageImage and restoreImage swap the icon
 * between the pressed and normal drawables, and the other methods set, read, show or hide the
 * count text.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;

public class MyRadioButton extends RelativeLayout{
	
	private ImageView imageView;
	private TextView nameTextView;
	private int index = 0;
	private int id = 0;
	private TextView productNum;
	private MyRadioButton tempRadioButton;
	private Context context;
	/**
	 * Index 0 is the normal icon and index 1 the pressed one.
	 */
	private int[] state = {R.drawable.shopcart_btn_normal,R.drawable.shopcart_btn_press};
	public MyRadioButton(Context context) {
		this(context,null);
	}
	public MyRadioButton(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		// attachToRoot true makes this view the parent, so the findViewById calls below search
		// this layout.
		LayoutInflater.from(context).inflate(R.layout.myradiobuttonitem, this,true);
		imageView=(ImageView)findViewById(R.id.logoImageView);
		nameTextView=(TextView)findViewById(R.id.nameTextView);
		nameTextView.setText("购物车");
		productNum = (TextView) findViewById(R.id.productnum);
		productNum.setVisibility(View.GONE);
	}

	public void ChageImage() {
		imageView.setImageResource(state[1]);
	}

	public void restoreImage() {
		imageView.setImageResource(state[0]);
	}
	
	public void setTextNum(String num){
		productNum.setText(num);
	}
	public String getTextNum(){
		return productNum.getText().toString();
	}
	public void invisibleNum(){
		productNum.setVisibility(View.GONE);
	}
	public void visibleNum(){
		productNum.setVisibility(View.VISIBLE);
	}

}

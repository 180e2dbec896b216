/*
 * Shows one category as an image tile. init inflates home_category_view and creates a FinalBitmap
 * loader allowed 80% of the memory cache. updateView tags the view with the category's cate_id as
 * its id and loads img_url into the image through that loader.
 */
package cn.ixvatia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixvatia.R;

import com.alibaba.fastjson.JSONObject;
import com.evrivel.view.SizeAwareImageView;

import net.tsz.afinal.FinalBitmap;

@SuppressLint("ResourceAsColor")
public class HomeCategoryViewItem2 extends LinearLayout {
	private Context mContext;
	private FinalBitmap fb;
	private View view;
	private SizeAwareImageView imageView;
	public HomeCategoryViewItem2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeCategoryViewItem2(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context){
		mContext = context;
		fb = FinalBitmap.create(mContext);
		fb.configMemoryCachePercent(0.8f); 
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.home_category_view, null);
			imageView = (SizeAwareImageView)view.findViewById(R.id.imageView);
		}
		addView(view);
	}

	public void updateView(JSONObject obj){
		// The category can later be read back with getId(); fastjson gives 0 when cate_id is
		// missing.
		setId(obj.getIntValue("cate_id"));
		fb.display(imageView, obj.getString("img_url"));
	}

}

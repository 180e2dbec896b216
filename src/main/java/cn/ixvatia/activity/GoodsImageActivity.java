/*
 * Full-screen pager over the goods images held in Common.GoodsImages. onCreate inflates one page
 * per image and loads each page's origin URL through FinalBitmap into a zoomable image view. A
 * pair of counters shows the current page and the total. The title-bar back area finishes the
 * screen.
 */
package cn.ixvatia.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.adapter.MyPagerAdapter;
import cn.ixvatia.util.Common;
import cn.ixvatia.util.domain.ImageResource;
import cn.ixvatia.view.TouchImageView2;

import com.evrivel.view.TouchImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GoodsImageActivity extends BaseActivity implements View.OnClickListener {
	private List<View> viewList;
	private List<ImageResource> imageURLs;
	private ViewPager viewpager;
	private LayoutInflater inflater;
	private TouchImageView image;
	private FinalBitmap fb;
	private TextView pageText;
	private TextView pager, totalPageText;
	private RelativeLayout rl_back;
	private TextView title;
	View first;
	View second;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_pager);
		fb = FinalBitmap.create(mContext);
		inflater = LayoutInflater.from(this);
		viewList = new ArrayList<View>();
		imageURLs = new ArrayList<ImageResource>();
		// The new list from the line above is replaced by the shared static one, so the count and
		// the pages follow whatever Common.GoodsImages holds when the screen opens.
		imageURLs = Common.GoodsImages;
		viewpager = (ViewPager) findViewById(R.id.myviewpager);
		pageText = (TextView) findViewById(R.id.pageText);
		totalPageText = (TextView) findViewById(R.id.totalPageText);

		totalPageText.setText("" + imageURLs.size());
		for (int i = 0; i < imageURLs.size(); i++) {
			View pageView = inflater.inflate(R.layout.pageritem, null);
			TouchImageView2 image = (TouchImageView2) pageView
					.findViewById(R.id.imgview);
			if (imageURLs.size() != 0) {
				fb.display(image, imageURLs.get(i).getOrginUrl());
				// Lets the user pinch up to four times the fitted size.
				image.setMaxZoom(4f);
			}
			viewList.add(pageView);
		}
		// The adapter gets the views in image order, so page index i shows image i.
		viewpager.setAdapter(new MyPagerAdapter(viewList));
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The pager position starts at 0 and the counter starts at 1: position 2 shows "3"
				// next to the total set from imageURLs.size().
				pageText.setText((position + 1) + "");
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title_view);
		title.setText("大图预览");
		title.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {

		// Both back paths return to the detail screen that opened this one.
		super.onBackPressed();

	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		switch (viewID) {
		case R.id.rl_back:
			// Closes the screen the same way as the back key.
			finish();
			break;

		default:
			break;
		}
	}

}

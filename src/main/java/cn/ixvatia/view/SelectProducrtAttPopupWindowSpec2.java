/*
 * Shows a bottom popup where the user picks one value from each of two spec grids and a quantity,
 * then posts an add-to-cart request for the chosen goods. Clicking an item in one grid highlights
 * it and rebuilds the other grid's list from that item's entries in the matching spec map. The
 * confirm button checks login and stock, finds the spec id for the chosen pair, and posts the
 * request. AddToCarCallBack hands the response to HandlerExtension as message 38; the handler
 * updates the cart badges, shows a toast and dismisses the popup. Every path that closes the popup
 * first re-shows the header layout with the tutorail_in animation.
 */
package cn.ixvatia.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.activity.GoodsDetailActivity;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.activity.LoginActivity;
import cn.ixvatia.adapter.GoodsDetailAttributeAdapter;
import cn.ixvatia.domain.GoodsAttrInfo;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class SelectProducrtAttPopupWindowSpec2 extends PopupWindow{

	private MeasureGridView att_one_GridView;
	private MeasureGridView att_two_GridView;
	
	private GoodsDetailAttributeAdapter colorAdapter;
	private GoodsDetailAttributeAdapter sizeAdapter;
	
	private Context mContext;
	private View mMenuView;
	
	/**
	 * These are the caller's own list objects, not copies, so the in-place clear-and-refill done
	 * by the grid click listeners also changes the caller's lists. Each grid adapter is built on
	 * one of these lists.
	 */
	private List<String> spec_list_1;
	private List<String> spec_list_2;
	/**
	 * spec_map_1 is looked up by a first-spec value and spec_map_2 by a second-spec value; each
	 * entry lists the GoodsAttrInfo records that carry that value.
	 */
	private Map<String, List<GoodsAttrInfo>> spec_map_1;
	private Map<String, List<GoodsAttrInfo>> spec_map_2;
	private GoodsDetailAttributeAdapter att_one_adapter;
	private GoodsDetailAttributeAdapter att_two_adapter;
	private List<GoodsAttrInfo> attsList;
	private List<View> one_view;
	private List<View> two_view;
	
	private int screenHeight;
	
	/**
	 * -1 marks no index chosen; setAttrDefaultSection reads attsList at att_one_index, so that
	 * index must be valid there before it is called.
	 */
	private int att_one_index = -1;
	private int att_two_index = -1;
	private int total_stock = 0;                // 总的库存
	private String price_range = "";         // 商品价格
	/**
	 * Filled on confirm from the entry whose spec_1 and spec_2 both match the chosen pair; stays
	 * empty when no entry matches.
	 */
	private String select_spec_id = ""; // 获取到的spec_id
	
	private int select_goods_num = 0; // 商品数量选中的数量
	private RelativeLayout mHeader_layout;
	private ProgressDialog dialog = null;

	private Handler mHandler;
//******************************id声明*****************************************
	private ImageView goods_image;             // 商品图片
	private TextView goods_price,stock,delete_btn,sure_btn,sub_btn,add_btn,goods_num,color_label,size_label,tip_label;     // 价格,库存,关闭，确定,减,加,数量

	private View view_detail_size,view_detail_color;

	
	private ScrollView scrollView;
	private RelativeLayout pop_layout, parent_layout;
	
	private FinalHttp http;
	
	/**
	 * totalStock is kept as text and parsed with Integer.parseInt on every confirm click, so it
	 * must hold a plain integer.
	 */
	private String price, totalStock;
	/**
	 * The grid child views last clicked in each grid; confirm requires both to be set, and the tag
	 * on each one's text view is read as the chosen spec value.
	 */
	private View one_view_selected = null;
	private View two_view_selected = null;
	private String mGoods_id,mDefault_image,buy_price;
	private FinalBitmap fb;
	
	/** 添加进购物车时的动画 */
	private ImageView buyImg;
	private ViewGroup anim_mask_layout;// 动画层
	
	
	
	/**
	 * Views must be looked up before initData runs, because initData fills them and attaches the
	 * grid listeners. The button and touch listeners are attached after that.
	 */
	public SelectProducrtAttPopupWindowSpec2(Activity context, String goodsId,
			String totalStock,
			List<String> spec_1, List<String> spec_2,
			Map<String, List<GoodsAttrInfo>> spec_map1,
			Map<String, List<GoodsAttrInfo>> spec_map2, String default_image,
			RelativeLayout header_layout, String buy_price) {
		
		super(context);
		this.mContext = context;
		http = new FinalHttp();
		fb = FinalBitmap.create(mContext);
		
		this.spec_list_1 = spec_1;
		this.spec_list_2 = spec_2;
		this.spec_map_1 = spec_map1;
		this.spec_map_2 = spec_map2;
		this.totalStock = totalStock;
		this.mGoods_id = goodsId;
		this.mDefault_image = default_image;
		this.mHeader_layout = header_layout;
		this.buy_price = buy_price;
		
		// A Handler created with no arguments binds to the looper of the constructing thread, so
		// add-to-cart results are handled on that thread.
		mHandler = new HandlerExtension();
		
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.product_attribute, null);
		
		pop_layout = (RelativeLayout) mMenuView.findViewById(R.id.pop_layout);
		
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// The popup content panel is offset from the top by a quarter of this height.
		screenHeight = dm.heightPixels;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// For example, a 1920 px tall screen gives a top margin of 480 px above the panel.
		params.setMargins(0, screenHeight / 4, 0, 0);
		pop_layout.setLayoutParams(params);
		
		goods_image =  (ImageView) mMenuView.findViewById(R.id.goods_image);
		
		goods_price = (TextView) mMenuView.findViewById(R.id.goods_price);             // 商品价格
		stock = (TextView) mMenuView.findViewById(R.id.stock);                         // 商品库存
		delete_btn = (TextView) mMenuView.findViewById(R.id.delete_btn);               // 关闭
		sure_btn = (TextView) mMenuView.findViewById(R.id.sure_btn);                   // 确定
		sub_btn = (TextView) mMenuView.findViewById(R.id.sub_btn);                     // 减
		add_btn = (TextView) mMenuView.findViewById(R.id.add_btn);                     // 加
		goods_num = (TextView) mMenuView.findViewById(R.id.goods_num);                 // 数量
		
		view_detail_size = mMenuView.findViewById(R.id.view_detail_size);
		view_detail_color = mMenuView.findViewById(R.id.view_detail_color);
		
		scrollView = (ScrollView) mMenuView.findViewById(R.id.scrollView);
		
		att_one_GridView = (MeasureGridView) mMenuView.findViewById(R.id.gridview_size_list);
		att_two_GridView = (MeasureGridView) mMenuView.findViewById(R.id.gridview_color_list);
		
		initData();
		
		sub_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The quantity is read back from the text on each click, so goods_num must always
				// show a plain integer.
				int num = Integer.parseInt(goods_num.getText().toString());
				// At 1 the count is not lowered; the button is only made unclickable. So "2"
				// becomes "1", and the next click leaves "1" and disables the button until add
				// re-enables it.
				if (num <= 1) {
					sub_btn.setClickable(false);
				}
				else {
					sub_btn.setClickable(true);
					num--;
					goods_num.setText(String.valueOf(num));
				}
			}
		});
		
		add_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int num = Integer.parseInt(goods_num.getText().toString());
				num++;
				goods_num.setText(String.valueOf(num));
				// 数量增加后允许再次减少
				sub_btn.setClickable(true);
			}
		});
		
		// 取消按钮
		delete_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setAnimation(mHeader_layout, R.anim.tutorail_in, true);
				dismiss();
			}
		});
		
		// 选择完属性后加入购物车
		sure_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Three cases are checked: logged in with stock, not logged in with stock, and
				// zero stock. A negative stock matches none of them, so the click does nothing.
				if (UserInfo.getInstance().isLogin() && Integer.parseInt(totalStock) > 0) {
					
					if (Utils.isEmpty(one_view_selected)) {
						
						ShowToastUtil.showToast(mContext, "请选择规格1");
					}
					else if(Utils.isEmpty(two_view_selected))
					{
						ShowToastUtil.showToast(mContext, "请选择规格2");
					}
					else {
						
						// The tags on the selected items' text views are the spec values; spec1
						// must be a key of spec_map_1, or list is null.
						String spec1 = one_view_selected.findViewById(R.id.text).getTag().toString().trim();
						String spec2 = two_view_selected.findViewById(R.id.text).getTag().toString().trim();
						List<GoodsAttrInfo> list = spec_map_1.get(spec1);
						select_spec_id = "";
						// Every entry is checked and the last one matching both values wins; if
						// none matches, select_spec_id stays empty and spec_id is left out of the
						// request.
						for (int i = 0; i < list.size(); i++) {
							if (spec1.equals(list.get(i).getSpec_1())&&spec2.equals(list.get(i).getSpec_2())) {
								select_spec_id = list.get(i).getSpec_id();
							}
						}
						
						AjaxParams params = new AjaxParams();
						params.put("goods_id", mGoods_id);
						params.put("user_id", UserInfo.getInstance().getUserId());
						params.put("quantity", goods_num.getText().toString().trim());
						
						if (!Utils.isEmpty(select_spec_id)) {
							params.put("spec_id", select_spec_id);
						}
						
						// The reply arrives in AddToCarCallBack, which posts it to mHandler for
						// parsing.
						http.post("http://shop.example/mobile/index.php?app=cart&act=add_to_cart", params, new AddToCarCallBack());
					}
					
				}
				else if(!UserInfo.getInstance().isLogin() && Integer.parseInt(totalStock) > 0) {
					// false 未登录
					UserInfo.getInstance().setUserName(null);
					UserInfo.getInstance().setLogin(false);  // 未登录
					UserInfo.getInstance().setUserId(null);
					UserInfo.getInstance().setPassword(null);
					
					Intent intentLogin = new Intent();
					Bundle bundleright = new Bundle();
					// Tells LoginActivity that it was opened from the goods detail flow.
					bundleright.putBoolean("FromDetail", true);
					intentLogin.putExtras(bundleright);
					intentLogin.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intentLogin);
				} 
				else if (Integer.parseInt(totalStock) == 0) {
					
					ShowToastUtil.showToast(mContext, "亲，不好意思，库存不足了");
				}
			}
		});

		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// With the popup focusable, touches go to its content view, where the touch listener below
		// handles closing.
		this.setFocusable(true);
		// 设置弹出窗体的背景
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xa0000000);
		this.setBackgroundDrawable(dw);

		// Outside touches do not close the popup on their own; the touch listener below does it
		// instead.
		this.setOutsideTouchable(false);
		
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// pop_layout's top is measured within mMenuView, so a touch above it lands in the
				// area above the panel.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {

					// With a 480 px top margin, lifting a finger at y = 300 closes the popup;
					// lifting it at y = 600 lands on the panel and is ignored.
					if (y < height) {
						setAnimation(mHeader_layout, R.anim.tutorail_in, true);
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, including ones that do not
				// close the popup.
				return true;
			}
		});
	}
	
//*****************************添加动画********************************************
	private void setAnimation(final View view, int id, final boolean is_visible){
		// The visibility is applied in onAnimationStart, so the view changes when the animation
		// begins and not when this method returns. Every caller passes true, which shows the
		// header.
		Animation anim = AnimationUtils.loadAnimation(mContext, id);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				if (is_visible) {
					
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}
	
	// 初始化数据
	private void initData() {
		try {
			// The price passed to the constructor is shown with a currency prefix until
			// setAttrDefaultSection replaces it.
			goods_price.setText("\u00a5" + buy_price);
			stock.setText("库存 " + totalStock);
			fb.display(goods_image, mDefault_image);

			// An empty first list hides the whole first spec section, and no adapter or listener
			// is attached for it.
			if (spec_list_1.size() > 0) {

				att_one_adapter = new GoodsDetailAttributeAdapter(mContext,
						spec_list_1);// 尺码
				att_one_GridView.setAdapter(att_one_adapter);

				att_one_GridView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The clicked view is kept so the confirm button can read its tag
								// later.
								one_view_selected = view;

								TextView text_selected = (TextView) view
										.findViewById(R.id.text).findViewById(
												R.id.text);
								text_selected
										.setBackgroundResource(R.drawable.text_orange_border);
								text_selected.setTextColor(Color.WHITE);

								// Items whose tag equals the clicked one stay orange; every other
								// visible item in this grid goes back to grey.
								for (int i = 0; i < att_one_GridView
										.getChildCount(); i++) {
									if (!Utils.isEmpty(one_view_selected)
											&& one_view_selected.findViewById(
													R.id.text).getTag()
													.toString()
													.equals(att_one_GridView
															.getChildAt(i)
															.findViewById(
																	R.id.text)
															.getTag()
															.toString())) {
										// 选中项保持高亮
									} else {
										TextView text2 = (TextView) att_one_GridView
												.getChildAt(i)
												.findViewById(R.id.text);
										text2.setBackgroundResource(R.drawable.text_gay_border);
										text2.setTextColor(mContext
												.getResources().getColor(
														R.color.main_teb_text_normal));
										text2.invalidate();
									}
								}
								// Restores the orange mark on the item in the other grid whose tag
								// matches two_view_selected and greys the rest.
								for (int i = 0; i < att_two_GridView
										.getChildCount(); i++) {
									if (!Utils.isEmpty(two_view_selected)
											&& two_view_selected
													.findViewById(R.id.text)
													.getTag()
													.toString()
													.equals(att_two_GridView
															.getChildAt(i)
															.findViewById(
																	R.id.text)
															.getTag()
															.toString())) {
										TextView text2 = (TextView) att_two_GridView
												.getChildAt(i)
												.findViewById(R.id.text)
												.findViewById(R.id.text);
										text2.setBackgroundResource(R.drawable.text_orange_border);
										text2.setTextColor(Color.WHITE);
										text2.invalidate();
									} else {
										TextView text2 = (TextView) att_two_GridView
												.getChildAt(i).findViewById(
														R.id.text);
										text2.setBackgroundResource(R.drawable.text_gay_border);
										text2.setTextColor(mContext
												.getResources().getColor(
														R.color.main_teb_text_normal));
										text2.invalidate();
									}

								}

								// The clicked value narrows the second list: for example, if
								// spec_map_1 maps "S" to entries (S, Red) and (S, Blue),
								// spec_list_2 becomes ["Red", "Blue"]. Entries that repeat a
								// spec_2 value add it again.
								String keyStr = spec_list_1.get(position);
								List<GoodsAttrInfo> list = spec_map_1
										.get(keyStr);

								spec_list_2.clear();
								for (int i = 0; i < list.size(); i++) {
									spec_list_2.add(list.get(i).getSpec_2());
								}

								// Every visible item in the second grid is then set to grey,
								// including the one restored above, before the adapter reloads the
								// narrowed list. two_view_selected keeps its value.
								for (int i = 0; i < att_two_GridView.getChildCount(); i++) {
									TextView text = (TextView) att_two_GridView
											.getChildAt(i).findViewById(
													R.id.text);

									text.setBackgroundResource(R.drawable.text_gay_border);
									text.setTextColor(mContext.getResources()
											.getColor(R.color.main_teb_text_normal));
								}

								att_two_GridView.invalidate();
								// att_two_adapter only exists when spec_list_2 was non-empty
								// during setup.
								att_two_adapter.notifyDataSetChanged();

							}
						});

			} else {
				view_detail_size.setVisibility(View.GONE);
			}

			// An empty second list hides the second spec section.
			if (spec_list_2.size() > 0) {

				att_two_adapter = new GoodsDetailAttributeAdapter(mContext,
						spec_list_2);// 颜色
				two_view = new ArrayList<View>();
				for (int i = 0; i < att_two_GridView.getChildCount(); i++) {
					two_view.add(i, att_two_GridView.getChildAt(i)
							.findViewById(R.id.text));
				}
				att_two_GridView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Mirrors the first grid's listener with the roles swapped; the
								// second grid's pick is kept for the confirm button.
								two_view_selected = view;

								TextView text_selected = (TextView) view
										.findViewById(R.id.text).findViewById(
												R.id.text);
								text_selected
										.setBackgroundResource(R.drawable.text_orange_border);
								text_selected.setTextColor(Color.WHITE);

								for (int i = 0; i < att_two_GridView
										.getChildCount(); i++) {
									if (!Utils.isEmpty(two_view_selected)
											&& two_view_selected
													.findViewById(R.id.text)
													.getTag()
													.toString()
													.equals(att_two_GridView
															.getChildAt(i)
															.findViewById(
																	R.id.text)
															.getTag()
															.toString())) {
										// 选中项保持高亮
									} else {
										TextView text2 = (TextView) att_two_GridView
												.getChildAt(i)
												.findViewById(R.id.text);
										text2.setBackgroundResource(R.drawable.text_gay_border);
										text2.setTextColor(mContext
												.getResources().getColor(
														R.color.main_teb_text_normal));
										text2.invalidate();
									}
								}

								for (int i = 0; i < att_one_GridView
										.getChildCount(); i++) {
									if (!Utils.isEmpty(one_view_selected)
											&& one_view_selected.findViewById(
													R.id.text).getTag()
													.toString()
													.equals(att_one_GridView
															.getChildAt(i)
															.findViewById(
																	R.id.text)
															.getTag()
															.toString())) {
										TextView text2 = (TextView) att_one_GridView
												.getChildAt(i)
												.findViewById(R.id.text)
												.findViewById(R.id.text);
										text2.setBackgroundResource(R.drawable.text_orange_border);
										text2.setTextColor(Color.WHITE);
										text2.invalidate();
									} else {
										TextView text2 = (TextView) att_one_GridView
												.getChildAt(i).findViewById(
														R.id.text);
										text2.setBackgroundResource(R.drawable.text_gay_border);
										text2.setTextColor(mContext
												.getResources().getColor(
														R.color.main_teb_text_normal));
										text2.invalidate();
									}

								}

								// The clicked second value narrows spec_list_1 through spec_map_2.
								// Unlike the first listener, this one does not set the first grid
								// back to grey after the refill.
								String keyStr = spec_list_2.get(position);
								List<GoodsAttrInfo> list = spec_map_2
										.get(keyStr);

								spec_list_1.clear();
								for (int i = 0; i < list.size(); i++) {
									spec_list_1.add(list.get(i).getSpec_1());
								}
								att_one_GridView.invalidate();
								att_one_adapter.notifyDataSetChanged();
							}
						});
				
				// The listener above is attached before the adapter is set; both are in place
				// before the popup is shown.
				att_two_GridView.setAdapter(att_two_adapter);
				
			} else {
				
				view_detail_color.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	/** 存在默认选中项的处理代码段 */
	private void setAttrDefaultSection() {
		// Price, stock and spec id all come from the same attsList entry, so att_one_index must be
		// within that list.
		String price = attsList.get(att_one_index).getBuy_price();

		String stockNum = attsList.get(att_one_index).getStock(); // 当前的库存数

		goods_price.setText("￥ " + price);
		stock.setText(" 库存  " + stockNum);
		select_spec_id = attsList.get(att_one_index).getSpec_id();
	}
	
	//**********执行加入购物车动画，结束后关闭弹窗**********//
	public void ShowAnimation(){
		
		// Start point of the flying image in window pixels: x = 45, y = screenHeight / 3 + 45. For
		// a 1920 px screen that is (45, 685).
		int[] start_location = new int[2];//一个整型数组，用来存储按钮的在屏幕的X、Y坐标
		// buyImg是执行动画的同一个图片
		buyImg = new ImageView(mContext);
		buyImg.setImageResource(R.drawable.sign);// 设置buyImg的图片
		start_location[0] = 45;				// 随便绘制一点位置
		start_location[1] = screenHeight/3 + 45;
		setAnim(buyImg, start_location);
	}
	
	/**
	 * @Description: 创建抛物线及动画效果 
	 */
	private void setAnim(final View v, int[] start_location) {
		// A new full-screen layer is attached to the decor view on each call.
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把动画小球添加到动画层
		final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
		// Both coordinates are left at 0, so the image moves from its start point to the top-left
		// corner. From (45, 685) it shifts by x = -45 and y = -685.
		int[] end_location = new int[2];// 动画结束位置
		
		int x = end_location[0] - start_location[0];// 动画实际移动的X坐标
		int y = end_location[1] - start_location[1];// 动画实际移动的Y坐标
		
		// 利用TranslateAnimation ,添加平移动画效果
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, x, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画循环播放次数
		translateAnimationX.setFillAfter(true);

		// The horizontal move is linear while the vertical one accelerates, which curves the path
		// over the 500 ms set.
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, y);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画循环播放次数
		translateAnimationX.setFillAfter(true);

		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		// 添加动画效果时间
		set.setDuration(500);// 动画的执行时间
		// The listener is added after the animation is started; the image is shown when the
		// animation begins.
		view.startAnimation(set);
		
		// 下落动画结束
		set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// 动画开始
				v.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// 动画结束
				v.setVisibility(View.GONE);
				
				// When the flight ends, the image is hidden, the header is shown again and the
				// popup closes.
				setAnimation(mHeader_layout, R.anim.tutorail_in, true);
				dismiss();
			}
		});
	}
	
	//************创建动画层***********//
	private ViewGroup createAnimLayout() {
		// Casts mContext to Activity, which holds because the constructor only accepts an
		// Activity. The layer covers the whole window because it is added to the decor view.
		ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		// A fixed id is given to the layer so it can be told apart among the decor view's
		// children.
		animLayout.setId(Integer.MAX_VALUE);// 动画层的id
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}
	
	//**********将动画添加到动画层中去**************//
	private View addViewToAnimLayout(final ViewGroup animLayout, final View view,
			int[] location) {
		// The start point is applied as left and top margins inside the full-screen layer, so it
		// is measured from the window's top-left corner.
		int x = location[0];
		int y = location[1];// 动画图片的起始位置
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}
	
	//*******将商品存入购物车网络请求***********//
	class AddToCarCallBack extends AjaxCallBack<String>{

		@Override
		public void onStart() {
			
			super.onStart();
		}

		@Override
		public void onSuccess(String t) {
			
			// Only message 38 is handled by HandlerExtension, so the reply body travels as msg.obj
			// in that message.
			super.onSuccess(t);
			Message msg = Message.obtain();
			msg.what = 38;
			msg.obj = t;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			
			super.onFailure(t, errorNo, strMsg);
			// On failure the popup stays open; the toast depends only on whether a network
			// connection is present.
			if (Tools.isNetworkConnected(mContext)) {
				
				ShowToastUtil.showToast(mContext, "请求出错，请重试");
			} else {
				ShowToastUtil.showToast(mContext, "网络出错，请重试");
			}
		}
	}

	//********** handler中的逻辑处理**************//
	class HandlerExtension extends Handler{

		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what){
			case 38: // 加入购物车结果
				
				String car_str = (String) msg.obj;

				// The reply is a JSON object whose integer "status" picks the branch: 1 added, 0
				// out of stock, -1 taken off sale, anything else an error.
				int status = JSON.parseObject(car_str).getIntValue("status");
				if (status == 1) {
					
					// The "data" field is itself parsed as a JSON object, and its "quantity" is
					// used as the cart count shown on both badges.
					int quantity = JSON.parseObject(JSON.parseObject(car_str).getString("data")).getIntValue("quantity");
					// The detail screen's shared badge is created on first use and attached to
					// that screen's cart layout.
					if (GoodsDetailActivity.badge == null) {

						GoodsDetailActivity.badge = new BadgeView(mContext, GoodsDetailActivity.ll_cart_layout);
						GoodsDetailActivity.badge.setTextSize(9);
					}
					GoodsDetailActivity.badge.setText(String.valueOf(quantity));
					JdscActivity.ChangeNum(String.valueOf(quantity));
					// The count text is set even when it is 0, but the badges are only made
					// visible for a non-zero count.
					if (quantity != 0) {
						GoodsDetailActivity.badge.show();
						JdscActivity.VisibleNum();
					}
					ShowToastUtil.showToast(mContext, "恭喜，该宝贝已添加到购物车");
				}
				else if (status == 0) {
					
					ShowToastUtil.showToast(mContext, "亲，库存不足了");
				}
				else if (status == -1) {
					
					ShowToastUtil.showToast(mContext, "亲，宝贝下架了呢，去看看别的吧");
				}
				else {
					ShowToastUtil.showToast(mContext, "亲，请求出错了");
				}
				
				// Whatever the status, the header is shown again and the popup closes once the
				// reply is handled.
				setAnimation(mHeader_layout, R.anim.tutorail_in, true);
				dismiss();
				break;
			}	// end switch
		}
	}
}

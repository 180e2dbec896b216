/*
 * Shows a three-level goods category tree. onResume requests the category list while none has been
 * built, and the HTTP callback posts the body to MyHandler. MyHandler parses it through
 * initFirstList into First/Second/ThirdCategoryBean objects, then firstMenuSet copies them into
 * CategoryTreeViewAdapter nodes in the ExpandableListView. A group click records that group's text
 * in categoryName, and a child click stores the clicked view's tag in Common.PUBLIC_ID before
 * opening GoodsListActivity.
 */
package cn.ixvatia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.adapter.ExpandListViewAdapter;
import cn.ixvatia.adapter.ListViewAdapter;
import cn.ixvatia.categorymenu.CategoryTreeViewAdapter;
import cn.ixvatia.categorymenu.FirstCategoryBean;
import cn.ixvatia.categorymenu.SecondCategoryBean;
import cn.ixvatia.categorymenu.ThirdCategoryBean;
import cn.ixvatia.categorymenu.TreeViewAdapter;
import cn.ixvatia.util.Common;
import cn.ixvatia.util.Constants2;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.view.ScrollLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * @ClassName: CategoryActivity 
 * @Description: 商品分类Activity 
 */
public class CategoryActivity extends BaseActivity implements View.OnClickListener {
	
	public static final String TAG = "CategoryActivity";
	private Context mContext;
	private Handler mHandler;
	private ExpandListViewAdapter treeViewAdapter;
	private static ListViewAdapter adapter;
	
	private TextView titleView, tv_search;
	private RelativeLayout rl_back;
	private static ProgressBar progressBar;
	private static ListView mainList;
	TreeViewAdapter expAdapter;
	CategoryTreeViewAdapter superAdapter;

	/**
	 * Stack of category levels used by the back control: the last entry is the level on screen,
	 * and removing it reveals the one before.
	 */
	private static LinkedList<JSONArray> categoryLists;

	private FinalHttp http;
	
	private List<FirstCategoryBean>firstList;
	
	private List<SecondCategoryBean>secondList;
	
	private List<ThirdCategoryBean>thirdList;
	
	ExpandableListView expandableList;
	
	private ScrollLayout scrollLayout;
	
	/**
	 * Text of the most recently clicked group, sent by the child-click listener as the
	 * "categoryName" extra; being static, it outlives a single instance.
	 */
	public static String categoryName="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.category_layout);
		initView();
		// The handler and HTTP client must exist before onResume issues the first request, which
		// the lifecycle runs after onCreate.
		mHandler = new MyHandler();
		http= new FinalHttp();
		progressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Rebuilds firstList only when "status" is 1 and "data" is non-empty; another status shows the
	 * error toast and leaves firstList as it was. For example, one first-level entry with
	 * "is_child" "1" and two subcategories, the first of which has three children, yields one bean
	 * holding two second beans, the first holding three third beans.
	 */
	private void initFirstList(JSONObject jsonObj) {
		int status=jsonObj.getIntValue("status");
		if (status==1) {
			JSONArray jsonArray = jsonObj.getJSONArray("data");
			if(!Utils.isEmpty(jsonArray)){
				firstList= new ArrayList<FirstCategoryBean>();
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject firstObject = jsonArray.getJSONObject(i);
					 // A fresh list per first-level entry keeps the previous entry's subcategories
					 // from carrying over.
					 secondList= new ArrayList<SecondCategoryBean>();
					FirstCategoryBean fBean = new FirstCategoryBean();
					String cateId = firstObject.getString("cate_id");
					String cateName = firstObject.getString("cate_name");
					fBean.setCate_id(cateId);
					fBean.setCate_name(cateName);
					String is_child = firstObject.getString("is_child");
					// 是否有二级
					if ("1".equals(is_child)) {
						JSONArray cateDataArray = firstObject
								.getJSONArray("sub_cate_list");
						if (!Utils.isEmpty(cateDataArray)) {
							// 放二级
							secondList= new ArrayList<SecondCategoryBean>();
							for (int j = 0; j < cateDataArray.size(); j++) {
								JSONObject secondObject = cateDataArray
										.getJSONObject(j);
								SecondCategoryBean secBean= new SecondCategoryBean();
								String secCateId = secondObject.getString("cate_id");
								String secCateName = secondObject.getString("cate_name");
								String secCatePid = secondObject.getString("parent_id");
								String hasThirdchild = secondObject.getString("is_child");
								
								// 判断是否有三级
								if ("1".equals(hasThirdchild)) {
									JSONArray thridArray = secondObject.getJSONArray("sub_cate_list");
									// 放三级
									 thirdList= new ArrayList<ThirdCategoryBean>();
									for (int h = 0; h <thridArray.size(); h++) {
										JSONObject thirdObject = thridArray.getJSONObject(h);
										ThirdCategoryBean thridBean= new ThirdCategoryBean();
										String thirdCateId = thirdObject.getString("cate_id");
										String thirdCateName = thirdObject.getString("cate_name");
										thridBean.setCate_id(thirdCateId);
										thridBean.setCate_name(thirdCateName);
										thirdList.add(thridBean);
									}
									
								}else {
									if (thirdList!=null) {
										thirdList.clear();
										thirdList=null;
									}
									
								}
								secBean.setCate_id(secCateId);
								secBean.setCate_name(secCateName);
								secBean.setParent_id(secCatePid);
								if (thirdList!=null) {
									secBean.setThridCategoryBean(thirdList);
									thirdList=null;
								}
								
								
								secondList.add(secBean);
							}
						}
					}else {
						// Without children, the fresh list from the top of the loop is discarded,
						// so the bean gets no second-level list. With "is_child" "1" but an empty
						// "sub_cate_list", the bean keeps that empty list.
						if (secondList!=null) {
							secondList.clear();
							secondList=null;
						}
						
					}
					if (secondList!=null) {
						fBean.setSecondCategory(secondList);
						secondList=null;
					}
					firstList.add(fBean);
					System.out.println("");
				}
			}
		}else {
			ShowToastUtil.showToast(mContext, resourceTree.getValue("category_request_error_tip"));
		}
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		titleView = (TextView) findViewById(R.id.title_view);
		tv_search = (TextView) findViewById(R.id.tv_search);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("分类");
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.GONE);
		rl_back.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		scrollLayout=(ScrollLayout) findViewById(R.id.scrollLayout);
		mainList= new ListView(this);
		mainList.setDividerHeight(10);
		categoryLists = new LinkedList<JSONArray>();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		expAdapter= new TreeViewAdapter(this, 15);
		superAdapter=new CategoryTreeViewAdapter(this, stvClickEvent);
		expandableList = (ExpandableListView) findViewById(R.id.elv_category);
		expandableList.setGroupIndicator(null);
		// Collapsing every other expanded group keeps at most one open at a time.
		expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				for (int i = 0; i < superAdapter.getGroupCount(); i++) {
		            if (i != groupPosition && expandableList.isGroupExpanded(i)) {
		            	expandableList.collapseGroup(i);
		            }
		        }
			}
		});
		// Returning false lets the list still expand or collapse the group after its text is
		// recorded.
		expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View view,
					int groupPosition, long id) {
				categoryName=superAdapter.getGroup(groupPosition).toString();
				return false;
			}
		});
	}

	/**
	 * 网络数据初始化
	 */
	private void initData(Context mContext) {
		// The response to this request arrives in GetCategoryListAjaxCallBack.
		String parentURL = Tools.genUrl(Constants2.APP.GOODS,Constants2.Action.GET_CATEGORY_LIST);
		Log.i(TAG, "parentURL--->"+parentURL);
		http.get(parentURL, new GetCategoryListAjaxCallBack());
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.tv_search:
			Intent searchIntent= new Intent(CategoryActivity.this,SearchActivity.class);
			startActivity(searchIntent);
			break;
		case R.id.rl_back:
			// Pops the current level and shows the one before it, hiding the back control once a
			// single level remains.
			if (categoryLists.size() > 0) {
				categoryLists.removeLast();
				JSONArray jsonArray = categoryLists.getLast();
				adapter.setList(jsonArray);
				adapter.notifyDataSetChanged();
				if (categoryLists.size() == 1) {
					rl_back.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Clears both adapters, then builds one SuperTreeNode per first-level bean, each holding one
	 * TreeNode per second-level bean. A TreeNode's childs takes that bean's third-level beans, or
	 * is set to null when it has none. The node list is read from superAdapter after RemoveAll,
	 * filled, passed back through UpdateTreeNode, and the adapter is then attached.
	 */
	private void firstMenuSet() {
		expAdapter.RemoveAll();
        expAdapter.notifyDataSetChanged(); 
        superAdapter.RemoveAll();
        superAdapter.notifyDataSetChanged(); 
		 List<CategoryTreeViewAdapter.SuperTreeNode> superTreeNode = superAdapter.GetTreeNode();
		for (int i = 0; i < firstList.size(); i++) {
			CategoryTreeViewAdapter.SuperTreeNode superNode=new CategoryTreeViewAdapter.SuperTreeNode();
			superNode.parent=firstList.get(i).getCate_name();
			superNode.cateId=firstList.get(i).getCate_id();
			for (int j = 0; j < firstList.get(i).getSecondCategory().size(); j++) {
				TreeViewAdapter.TreeNode node= new TreeViewAdapter.TreeNode();
				node.parent=firstList.get(i).getSecondCategory().get(j).getCate_name();
				node.cateId=firstList.get(i).getSecondCategory().get(j).getCate_id();
				if (!Utils.isEmpty(firstList.get(i).getSecondCategory().get(j).getThridCategoryBean())) {
					for (int k = 0; k < firstList.get(i).getSecondCategory().get(j).getThridCategoryBean().size(); k++) {
						node.childs.add(firstList.get(i).getSecondCategory().get(j).getThridCategoryBean().get(k));
					}
					superNode.childs.add(node);
				}else {
					node.childs=null;
					superNode.childs.add(node);
				}
				
			}
			superTreeNode.add(superNode);
		}
		superAdapter.UpdateTreeNode(superTreeNode);
		expandableList.setAdapter(superAdapter);
	}
	
	// 三级点击监听
	ExpandableListView.OnChildClickListener stvClickEvent = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// The clicked view's tag carries the category id.
			String cateId= (String) v.getTag();
			Common.PUBLIC_ID=cateId;
			Intent intent=new Intent();
			intent.putExtra("categoryName", categoryName);
			intent.setClass(CategoryActivity.this, GoodsListActivity.class);
			startActivity(intent);
			return false;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches only while no categories are built, so coming back from another screen keeps the
		// existing tree.
		if (Utils.isEmpty(firstList) || firstList.size()==0) {
			initData(this);
		}
	}

	class GetCategoryListAjaxCallBack extends AjaxCallBack<String> {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Message msg = Message.obtain();
			msg.what = Constants2.Tags.CATEGORY_TAG;
			msg.obj = t;
			Log.i(TAG, "--一级---"+t);
			mHandler.sendMessage(msg);
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if (Tools.isNetworkConnected(CategoryActivity.this)) {
				ShowToastUtil.showToast(mContext, "服务器忙，请稍候再试");
			} else {
				ShowToastUtil.showToast(mContext, "网络错误");
			}
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取子类列表
	 */
	class GetChildListAjaxCallBack extends AjaxCallBack<String> {

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Message msg = Message.obtain();
			msg.what = Constants2.Tags.CHILD_CATEGROY_TAG;
			msg.obj = t;
			Log.i(TAG, "--三级---"+t);
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			ShowToastUtil.showToast(mContext, "请求失败，请稍候再试");
		}
	}


	/**
	 * @ClassName: MyHandler
	 * @Description: 异步处理
	 * 
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int tag = msg.what;

			JSONObject jsonObj;
			String str = (String) msg.obj;
			try {
				if (Utils.isEmpty(str)) {
					ShowToastUtil.showToast(mContext, "没有更多了哦");
					return;
				}
				jsonObj = JSON.parseObject(str);
				switch (tag) {
				// 一级
				case Constants2.Tags.CATEGORY_TAG:
					break;
				default:
					return;
				}
			} catch (JSONException e) {
				ShowToastUtil.showToast(mContext, "网络错误，请重试");
				return;
			} 
			progressBar.setVisibility(View.GONE);
			initFirstList(jsonObj);
			if (!Utils.isEmpty(firstList)) {
				firstMenuSet();
			}
		}
	}
}

package cn.ixvatia.categorymenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.ixvatia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类菜单：组为二级分类，子项为其下的三级分类。
 * 三级分类的行以 cate_id 为 tag，点击时由外面的 OnChildClickListener 读取。
 */
public class TreeViewAdapter extends BaseExpandableListAdapter {

	/** 每一行的高度(dp) */
	public static final int ITEM_HEIGHT = 45;

	/** 二级分类节点：名称、id 和其下的三级分类（没有三级时为null） */
	public static class TreeNode {
		public String parent;
		public String cateId;
		public List<ThirdCategoryBean> childs = new ArrayList<ThirdCategoryBean>();
	}

	private List<TreeNode> treeNodes = new ArrayList<TreeNode>();
	private Context parentContext;
	private int myPaddingLeft;

	public TreeViewAdapter(Context context, int myPaddingLeft) {
		parentContext = context;
		this.myPaddingLeft = myPaddingLeft;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<TreeNode> GetTreeNode() {
		return treeNodes;
	}

	public void UpdateTreeNode(List<TreeNode> nodes) {
		treeNodes = nodes;
	}

	public void RemoveAll() {
		treeNodes.clear();
	}

	/** 一行的像素高度 */
	public static int getItemHeight(Context context) {
		// Converts dp to pixels and truncates. For example, 45 × 1.5 = 67.5 becomes 67, and 45 ×
		// 2.75 = 123.75 becomes 123.
		return (int) (ITEM_HEIGHT * context.getResources().getDisplayMetrics().density);
	}

	/** 菜单中一行的文字 */
	public TextView getTextView(Context context) {
		// Every row has the same fixed height. CategoryTreeViewAdapter relies on this when it
		// sizes the nested list.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				getItemHeight(context));
		TextView textView = new TextView(context);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		return textView;
	}

	@Override
	public int getGroupCount() {
		return treeNodes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<ThirdCategoryBean> childs = treeNodes.get(groupPosition).childs;
		// A null child list counts as no rows, so the group shows with nothing under it.
		return childs == null ? 0 : childs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).childs.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new TextView is made on every call and convertView is ignored.
		TextView textView = getTextView(parentContext);
		TreeNode node = treeNodes.get(groupPosition);
		textView.setText(node.parent);
		textView.setTag(node.cateId);
		textView.setTextColor(parentContext.getResources().getColor(R.color.category_second_menu));
		textView.setBackgroundColor(parentContext.getResources().getColor(R.color.category_second_menu_bg));
		textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				isExpanded ? R.drawable.arrows_down : R.drawable.arrows_right, 0);
		// Group text is indented two units, children three, with one unit of right padding. With
		// 15 that is 30 px and 45 px.
		textView.setPadding(myPaddingLeft * 2, 0, myPaddingLeft, 0);
		return textView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		TextView textView = getTextView(parentContext);
		ThirdCategoryBean child = (ThirdCategoryBean) getChild(groupPosition, childPosition);
		textView.setText(child.getCate_name());
		// 点击三级分类时以 tag 取 cate_id
		textView.setTag(child.getCate_id());
		textView.setTextColor(parentContext.getResources().getColor(R.color.category_last_menu_text));
		textView.setBackgroundColor(parentContext.getResources().getColor(R.color.category_last_menu_bg));
		textView.setPadding(myPaddingLeft * 3, 0, myPaddingLeft, 0);
		return textView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}

package cn.ixvatia.categorymenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级分类菜单的最外层：组为一级分类，每个子项是一个二级分类，
 * 显示为一个嵌套的 ExpandableListView（TreeViewAdapter），展开后列出三级分类。
 */
public class CategoryTreeViewAdapter extends BaseExpandableListAdapter {

	/** 一级分类节点：名称、id 和其下的二级分类 */
	public static class SuperTreeNode {
		public String parent;
		public String cateId;
		public List<TreeViewAdapter.TreeNode> childs = new ArrayList<TreeViewAdapter.TreeNode>();
	}

	private List<SuperTreeNode> superTreeNodes = new ArrayList<SuperTreeNode>();
	private Context parentContext;
	/** 三级分类的点击事件 */
	private ExpandableListView.OnChildClickListener stvClickEvent;

	public CategoryTreeViewAdapter(Context context, ExpandableListView.OnChildClickListener stvClickEvent) {
		parentContext = context;
		this.stvClickEvent = stvClickEvent;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it affect this adapter.
	 */
	public List<SuperTreeNode> GetTreeNode() {
		return superTreeNodes;
	}

	/**
	 * Stores the caller's list itself, so a later RemoveAll also clears that list.
	 */
	public void UpdateTreeNode(List<SuperTreeNode> node) {
		superTreeNodes = node;
	}

	public void RemoveAll() {
		superTreeNodes.clear();
	}

	@Override
	public int getGroupCount() {
		return superTreeNodes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return superTreeNodes.get(groupPosition).childs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Only the name is returned. The id is read from the group view's tag.
		return superTreeNodes.get(groupPosition).parent;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return superTreeNodes.get(groupPosition).childs.get(childPosition);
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
		// Ids are positions, so they are not stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored.
		View view = LayoutInflater.from(parentContext).inflate(R.layout.category_parent_menu_item, parent, false);
		TextView name = (TextView) view.findViewById(R.id.tv_category_parent);
		ImageView arrow = (ImageView) view.findViewById(R.id.iv_category_parent);
		SuperTreeNode node = superTreeNodes.get(groupPosition);
		name.setText(node.parent);
		view.setTag(node.cateId);
		arrow.setImageResource(isExpanded ? R.drawable.arrows_down : R.drawable.arrows_right);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// 每个二级分类是一个只有一组的 ExpandableListView，其高度随展开/收起改变
		final ExpandableListView treeView = new ExpandableListView(parentContext);
		// The collapsed height is one row in pixels. For example, 45 dp at density 2 is 90 px.
		final int itemHeight = TreeViewAdapter.getItemHeight(parentContext);
		treeView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
		// There is no list indicator. The inner group draws its own arrow.
		treeView.setGroupIndicator(null);
		treeView.setDividerHeight(0);
		treeView.setChildDivider(null);

		// 15 px is the indent unit: second-level text starts at 30 px and third-level text at 45
		// px.
		final TreeViewAdapter treeViewAdapter = new TreeViewAdapter(parentContext, 15);
		List<TreeViewAdapter.TreeNode> nodes = treeViewAdapter.GetTreeNode();
		final TreeViewAdapter.TreeNode treeNode = (TreeViewAdapter.TreeNode) getChild(groupPosition, childPosition);
		// The inner adapter holds exactly one node, so its group position is always 0.
		nodes.add(treeNode);
		treeViewAdapter.UpdateTreeNode(nodes);
		treeView.setAdapter(treeViewAdapter);
		// Third-level clicks go to the outer listener with the inner list's positions, so it must
		// identify the item by the row's tag.
		treeView.setOnChildClickListener(stvClickEvent);

		treeView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// The height is the header row plus one row per child. For example, 4 third-level
				// items give 5 × itemHeight.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						itemHeight * (treeViewAdapter.getChildrenCount(groupPosition) + 1));
				treeView.setLayoutParams(lp);
			}
		});
		treeView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				treeView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						itemHeight));
			}
		});
		return treeView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}

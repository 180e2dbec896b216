package cn.ixvatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixvatia.R;

import java.util.List;

/**
 * 搜索历史列表：每行一个搜索过的关键字
 */
public class SearchHistoryListAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> historyList;

	public SearchHistoryListAdapter(Context context, List<String> historyList) {
		this.mContext = context;
		this.historyList = historyList;
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift if the history list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated once and then reused. The text is set on every call so a recycled
		// row shows its new keyword.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_search_history_item, parent, false);
		}
		TextView tv_history = (TextView) convertView.findViewById(R.id.tv_history);
		tv_history.setText(historyList.get(position));
		return convertView;
	}
}

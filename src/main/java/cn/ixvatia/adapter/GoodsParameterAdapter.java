package cn.ixvatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.domain.GoodsParamaterBean;

import java.util.List;

/**
 * 商品参数列表：每行 参数名 / 参数值
 */
public class GoodsParameterAdapter extends BaseAdapter {

	private Context mContext;
	private List<GoodsParamaterBean> list;

	/**
	 * Keeps the caller's list itself. Changes to it show after notifyDataSetChanged.
	 */
	public GoodsParameterAdapter(Context context, List<GoodsParamaterBean> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled. Both TextViews are set on every bind, so no stale name or value
		// survives.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goodsparameter, parent, false);
		}
		GoodsParamaterBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.pro_name)).setText(bean.getPro_name());
		((TextView) convertView.findViewById(R.id.value)).setText(bean.getValue());
		return convertView;
	}
}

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
 * 商品详情规格选择(尺码/颜色)的格子：每格一个规格值，TextView 的 tag 就是规格值本身。
 * 直接持有调用者的列表，调用者改了列表后 notifyDataSetChanged 即可。
 */
public class GoodsDetailAttributeAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> list;

	public GoodsDetailAttributeAdapter(Context context, List<String> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_gridview, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text);
		String value = list.get(position);
		text.setText(value);
		text.setTag(value);
		// Every bind resets the border and text colour, so a recycled cell never keeps another
		// cell's styling. Any selected look must be reapplied after the bind.
		text.setBackgroundResource(R.drawable.text_gay_border);
		text.setTextColor(mContext.getResources().getColor(R.color.main_teb_text_normal));
		return convertView;
	}
}

package cn.ixvatia.adapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 通用列表适配器：每一行都按样板条目(prototypeItem)的类新建一个实例，
 * 用它的 (Context) 构造方法，再调用它的 public updateView(JSONObject) 填充数据。
 */
public class ListViewAdapter extends BaseAdapter {

	protected JSONArray list;
	protected View prototypeItem;
	protected Context mContext;

	public ListViewAdapter(JSONArray list, View prototypeItem, Context context) {
		this.list = list;
		this.prototypeItem = prototypeItem;
		this.mContext = context;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must.
	 */
	public void setList(JSONArray list) {
		this.list = list;
	}

	public JSONArray getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.getJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 点击事件读取条目的 id/tag，所以每行都新建一个条目
		try {
			Class<? extends View> itemClass = prototypeItem.getClass();
			// getConstructor and getMethod find only public members. The item class therefore
			// needs a public (Context) constructor and a public updateView(JSONObject), or every
			// getView throws.
			Constructor<? extends View> constructor = itemClass.getConstructor(Context.class);
			View item = constructor.newInstance(mContext);
			Method updateView = itemClass.getMethod("updateView", JSONObject.class);
			updateView.invoke(item, list.getJSONObject(position));
			return item;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

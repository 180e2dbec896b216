/*
 * Item-click callback with the same parameters as AdapterView's own click listener.
 */
package com.evrivel.advertiseview;

import android.view.View;
import android.widget.AdapterView;

public interface TPOnItemClickListener {
	public void onItemClick(AdapterView<?> parent, View view, int position, long id);
}

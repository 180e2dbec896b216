/*
 * Displays one of the user's product reviews: the goods name, a rating label and the comment text.
 * The constructors store the context before calling init, which inflates commentitem and attaches
 * it; updateView then binds a JSON review. Tapping the goods name puts the goods id into the
 * shared application object reached through MyCommentActivity and opens GoodsDetailActivity with
 * FromGoodsList set to false.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.activity.GoodsDetailActivity;
import cn.ixvatia.activity.MyCommentActivity;

import com.alibaba.fastjson.JSONObject;

public class CommentItemView extends RelativeLayout {

	private Context context;
	private TextView good_name;
	private TextView comment;
	private TextView comment_content;

	public CommentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// context must be set before init runs, because init reads it to get a LayoutInflater.
		this.context = context;
		init();
	}

	public CommentItemView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CommentItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public void updateView(JSONObject object) {
		good_name.setText(object.getString("goods_name"));
		// goods_id is kept as the tag so the click listener can read it back when tapped.
		good_name.setTag(object.getString("goods_id"));
		good_name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyCommentActivity.application.setGoodsId(String.valueOf(good_name.getTag()));
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putBoolean("FromGoodsList", false);
				intent.putExtras(bundle );
				intent.setClass(context, GoodsDetailActivity.class);  
				context.startActivity(intent);
			}
		});
		String evaluationText;
		// getIntValue yields 0 for a missing rating, which falls to the last branch. For example,
		// 3 gives "好评", 2 gives "中评", 1 gives "差评", and 0 or any other value gives "还没评论".
		int evaluation = object.getIntValue("evaluation");
		if (evaluation == 3) {
			evaluationText= "好评";
		}else if(evaluation ==2) {
			evaluationText = "中评";
		}else if(evaluation ==1) {
			evaluationText ="差评";
		}else {
			evaluationText = "还没评论";
		}
		comment.setText(evaluationText);
		comment_content.setText(object.getString("comment"));

	}

	/**
	 * Public and run by every constructor; calling it again would inflate and add a second copy of
	 * the layout.
	 */
	public void init() {
		LayoutInflater factory = LayoutInflater.from(context);
		View view = factory.inflate(R.layout.commentitem, null);
		good_name = (TextView) view.findViewById(R.id.good_name);
		comment = (TextView) view.findViewById(R.id.comment);
		comment_content = (TextView) view.findViewById(R.id.comment_content);
		this.addView(view);
	}

}

/*
 * Wraps a title bar found inside a given view. The constructor looks up the bar's child views
 * once, and the protected setters change their text, visibility, image or click listener. It is a
 * plain object, not an Android component, so a caller or subclass builds it from an inflated view.
 * Each setter skips any view the layout lacks, and each listener setter ignores null.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;

/**
 * 标题栏控件的封装
 */
public class ClapBaseTitleActivity {
	protected Intent intent;
	/**
	 * TAG is the runtime class's simple name, so subclasses log under their own names.
	 */
	protected final String TAG = getClass().getSimpleName();

	/**
	 * view is the layout that holds the title bar.
	 */
	protected ClapBaseTitleActivity(View view) {
		assignViews(view);
	}

	/**
	 * Unlike the fragment version, this lookup has no iv_mid, iv_search or rl_back. Every setter
	 * is null-checked because a layout may lack some of these views.
	 */
	private void assignViews(View view) {
		rlNaviLeftBack = (LinearLayout) view
				.findViewById(R.id.rl_navi_left_back);
		ivNaviLeftBack = (ImageView) view.findViewById(R.id.iv_navi_left_back);
		tv_left = (TextView) view.findViewById(R.id.tv_left);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		iv_right = (ImageView) view.findViewById(R.id.iv_right);
		tv_right = (TextView) view.findViewById(R.id.tv_right);
		title_line = (View) view.findViewById(R.id.title_line);
	}

	/**
	 * Filled once by the constructor and never looked up again, so a view added to the bar later
	 * is not seen.
	 */
	private LinearLayout rlNaviLeftBack;
	private ImageView ivNaviLeftBack;
	private TextView tv_left;
	private TextView tvTitle;
	private ImageView iv_right;
	private TextView tv_right;
	private View title_line;

	/**
	 * 设置标题
	 */
	protected void settvTitleText(String title) {
		if (tvTitle != null)
			tvTitle.setText(title);
	}

	/**
	 * 设置左上按钮图片是否显示
	 */
	protected void setIvLeftBack(boolean visibility) {
		if (ivNaviLeftBack != null) {
			// GONE, not INVISIBLE, so the hidden icon frees its space in the bar.
			ivNaviLeftBack.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 设置左上文字是否显示
	 */
	protected void setTvLeftBack(boolean visibility) {
		if (tv_left != null) {
			tv_left.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 子类设置左上按钮的监听
	 */
	protected void setNaviLeftBackOnClickListener(OnClickListener listener) {
		// A null listener leaves the current listener untouched instead of clearing it.
		if (rlNaviLeftBack != null && listener != null) {
			rlNaviLeftBack.setOnClickListener(listener);
		}
	}

	/**
	 * 设置左按钮是否显示
	 */
	protected void setNaviLeftBack(boolean visibility) {
		if (rlNaviLeftBack != null) {
			// Hiding this container also hides the icon and text inside it, whatever their own
			// visibility.
			rlNaviLeftBack.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 设置下划线
	 * 
	 * @param visibility
	 */
	protected void setTitleLine(boolean visibility) {
		if (title_line != null) {
			title_line.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 标题更换右边图片
	 */
	protected void setIvRight(boolean visibility, int id) {
		if (iv_right != null) {
			iv_right.setVisibility(visibility ? View.VISIBLE : View.GONE);
			// The image is set even when hiding, so id must be a valid drawable either way.
			iv_right.setImageResource(id);
		}
	}

	protected void setIvRightOnClickListener(OnClickListener listener) {
		if (iv_right != null && listener != null) {
			iv_right.setOnClickListener(listener);
		}
	}

	/**
	 * 按钮右上按钮 btn 名称
	 */
	protected void setTv_rightText(String str) {
		if (tv_right != null) {
			// Setting the text always makes the view visible; this method cannot hide it.
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText(str);
		}
	}

	protected void setTvRightOnClickListener(OnClickListener listener) {
		// The right text only reacts to taps once a listener is set here.
		if (tv_right != null && listener != null) {
			tv_right.setOnClickListener(listener);
		}
	}
}

package com.yl.shuazhanggui.dykq;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yl.shuazhanggui.R;

/** The redemption screens' pop-ups, each shown over the view it is given. */
public class Dykq_dia {
	/** Asks to confirm cancelling the redemption; answers callback with true or false. */
	public static void pop5(Activity activity, View root, Callback callback) {
		pop(activity, root, "确定撤销本次核销吗？", callback);
	}

	/** The redemption was cancelled. */
	public static void pop1(Activity activity, View root) {
		pop(activity, root, "撤销核销成功", null);
	}

	/** The redemption was not cancelled. */
	public static void pop2(Activity activity, View root) {
		pop(activity, root, "撤销核销失败", null);
	}

	private static void pop(Activity activity, View root, String msg, final Callback callback) {
		View v = LayoutInflater.from(activity).inflate(R.layout.dykq_dia, null);
		final PopupWindow pw = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		((TextView) v.findViewById(R.id.msg)).setText(msg);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View b) {
				pw.dismiss();
				if (callback != null)
					callback.call(b.getId() == R.id.yes);
			}
		};
		v.findViewById(R.id.yes).setOnClickListener(click);
		v.findViewById(R.id.no).setOnClickListener(click);
		v.findViewById(R.id.no).setVisibility(callback == null ? View.GONE : View.VISIBLE);
		pw.showAtLocation(root, Gravity.CENTER, 0, 0);
	}
}

package com.yl.shuazhanggui.myView;

import android.content.Context;
import android.widget.Toast;

public class BToast {
	/** The application context, set by BaseActivity. */
	public static Context app;

	public static void show(String msg) {
		Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
	}
}

package com.yl.shuazhanggui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.yl.shuazhanggui.myView.BToast;

/** The base of every screen; it hands the application context to BToast and CacheInstance. */
public class BaseActivity extends Activity {
	public boolean finishcalled = false;
	public boolean cam = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BToast.app = CacheInstance.getInstance().app = getApplicationContext();
	}

	/** No analytics library is used: the event goes to the log. */
	protected void onevent(String event) {
		Log.i("event", event);
	}
}

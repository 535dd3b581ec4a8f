package com.yl.shuazhanggui.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.yl.shuazhanggui.R;
import com.yl.shuazhanggui.activity.BaseActivity;

/**
 * Personal information authorisation: permissions are granted or withdrawn on the system's
 * settings page for this app.
 */
public class AnQuanSetActivity extends BaseActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anquan_set);
	}

	public void back(View v) {
		finishcalled = true;
		finish();
	}

	public void sys(View v) {
		startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + getPackageName())));
	}
}

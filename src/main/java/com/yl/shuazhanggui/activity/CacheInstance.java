/*
 * One process-wide instance serves these settings. BaseActivity.onCreate stores the application
 * context in app, so the two resource getters work only after some activity has been created. The
 * terminal number reads ANDROID_ID through the context the caller passes in.
 */
package com.yl.shuazhanggui.activity;

import android.content.Context;
import android.provider.Settings;

import com.yl.shuazhanggui.R;

/** The terminal's settings: with no sign-in here, merchant and cashier come from res/values. */
public class CacheInstance {
	private static final CacheInstance instance = new CacheInstance();
	Context app;

	public static CacheInstance getInstance() {
		return instance;
	}

	public String getMerchant_num() {
		return app.getString(R.string.merchant_num);
	}

	public String getCashier_num() {
		return app.getString(R.string.cashier_num);
	}

	public String getTerminal_unique_no(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}

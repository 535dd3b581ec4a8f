package com.yl.shuazhanggui.activity.homePage;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.yl.shuazhanggui.R;
import com.yl.shuazhanggui.activity.BaseActivity;

/**
 * Shows a page under the title extra. For Source "url" the url extra is loaded in a WebView; the
 * button under the page, which closes it, shows only when btn is true.
 */
public class QuickLoanActivity extends BaseActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_loan);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		if ("url".equals(getIntent().getStringExtra("Source")))
			((WebView) findViewById(R.id.web)).loadUrl(getIntent().getStringExtra("url"));
		if (getIntent().getBooleanExtra("btn", false))
			findViewById(R.id.btn).setVisibility(View.VISIBLE);
	}

	public void back(View v) {
		finishcalled = true;
		finish();
	}
}

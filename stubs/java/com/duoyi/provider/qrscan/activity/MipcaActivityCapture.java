// Stand-in for the QR scanning library's camera screen: there is no camera here, so a text field
// takes what the camera would read. Confirming hands it as codedContent to ScanResult.act.
package com.duoyi.provider.qrscan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MipcaActivityCapture extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView popt = new TextView(this);
		popt.setText(getIntent().getStringExtra("popt"));
		final EditText read = new EditText(this);
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScanResult.act.onScanResult(new Intent().putExtra("codedContent", read.getText().toString()));
				finish();
			}
		});
		layout.addView(popt);
		layout.addView(read);
		layout.addView(ok);
		setContentView(layout);
	}
}

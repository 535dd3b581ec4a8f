/*
 * Shows the coupon lookup result that Dykq passes in Intent extras, with no network request of its
 * own. Fields t2 to t7 show the amount, origin code, cashier number, order id, verify token and
 * time. hx returns to a fresh Dykq for the next coupon and closes this screen. vi opens DykqDetail
 * with only the verify token, and that screen fetches the full record itself.
 */
package com.yl.shuazhanggui.dykq;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yl.shuazhanggui.R;
import com.yl.shuazhanggui.activity.BaseActivity;

public class DykqChexiaoSuccess extends BaseActivity {
	RelativeLayout root;
	String originCode;
	String verifyToken;
	private String cashierNum;
	private String orderId;
	private boolean bk = false;
	private String couponTime;
	private String mnt;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = (RelativeLayout) LayoutInflater.from(DykqChexiaoSuccess.this)
				.inflate(R.layout.dykq_chexiao_success, null);
		// Any missing extra reads as null. "mnt" arrives already formatted by Dykq, for example
		// "19.90" or "-".
		verifyToken = getIntent().getStringExtra("verifyToken");
		originCode = getIntent().getStringExtra("originCode");
		mnt = getIntent().getStringExtra("mnt");
		bk = getIntent().getBooleanExtra("back", false);
		((TextView) root.findViewById(R.id.t2)).setText(mnt);
		((TextView) root.findViewById(R.id.t3)).setText(originCode);
		cashierNum = getIntent().getStringExtra("cashierNum");
		((TextView) root.findViewById(R.id.t4)).setText(cashierNum);
		orderId = getIntent().getStringExtra("orderId");
		((TextView) root.findViewById(R.id.t5)).setText(orderId);
		((TextView) root.findViewById(R.id.t6)).setText(verifyToken);
		couponTime = getIntent().getStringExtra("couponTime");
		((TextView) root.findViewById(R.id.t7)).setText(couponTime);
		super.setContentView(root);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void back(View v) {
		this.finish();
	}

	public void hx(View v) {
		Intent it = new Intent();
		it.setClass(DykqChexiaoSuccess.this, Dykq.class);
		startActivity(it);
		// Finishing after the start means pressing back in the new Dykq does not return here.
		finish();
	}

	public void vi(View v) {
		Intent it = new Intent(DykqChexiaoSuccess.this, DykqDetail.class);
		it.putExtra("verifyToken", verifyToken);
		startActivity(it);
	}
}

/*
 * Checks a coupon code with the server before redemption, and on a positive reply hands the
 * coupon's details to DykqChexiaoSuccess. The code comes from two places: typed into the box and
 * submitted through btn, or scanned through sm, with the text returned in onScanResult. Both paths
 * store it in no and call getData. getData posts the code with the merchant and cashier numbers
 * from CacheInstance and branches on the reply. ls opens DykqList.
 */
package com.yl.shuazhanggui.dykq;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.duoyi.provider.qrscan.activity.MipcaActivityCapture;
import com.duoyi.provider.qrscan.activity.ScanResult;
import com.duoyi.provider.qrscan.activity.ScanResultInterface;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.yl.shuazhanggui.R;
import com.yl.shuazhanggui.activity.BaseActivity;
import com.yl.shuazhanggui.activity.CacheInstance;
import com.yl.shuazhanggui.debug.HttpPath;
import com.yl.shuazhanggui.myView.BToast;
import com.yl.shuazhanggui.okhttp.FBSimpleCallBack;
import com.yl.shuazhanggui.okhttp.OkHttpHelper;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Dykq extends BaseActivity implements ScanResultInterface {
	/**
	 * Holds the inflated layout so its child views can be looked up before it becomes the content
	 * view.
	 */
	RelativeLayout root;
	EditText ed;
	View btn;
	/**
	 * Last coupon code submitted. getData reads it and stops with a toast when it is null or
	 * empty.
	 */
	String no;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating into root first lets ed be found before setContentView is called.
		root = (RelativeLayout) LayoutInflater.from(Dykq.this).inflate(R.layout.dykq_hexiao, null);
		ed = root.findViewById(R.id.no);
		super.setContentView(root);
	}

	private void getData() {
		if (no == null || no.length() == 0) {
			BToast.show("请先扫卡券或输入卡券码！");
			return;
		}
		// Only a SUCCESS result whose coupon state is "2" moves on to DykqChexiaoSuccess. Any other
		// outcome shows the server's message.
		final String url = HttpPath.httpPath7() + "mc/v3/douyin.certificate.prepare";
		// The coupon code travels under the key couponURL, whether it was typed or scanned.
		Map<String, String> baseParam = new HashMap<>();
		baseParam.put("merchantNum", CacheInstance.getInstance().getMerchant_num());
		baseParam.put("couponURL", no);
		baseParam.put("cashierNum", CacheInstance.getInstance().getCashier_num());

		if (HttpPath.isDebug)
			System.out.println("===" + url + baseParam.toString());
		OkHttpHelper.getInstance().post(url, baseParam, new FBSimpleCallBack<HexiaoResult>(this) {
			@Override
			public void onSuccess(Response response, HexiaoResult result) {
				try {
					// The input box is cleared on every parsed reply, before any branching, so it
					// ends up empty whether the next screen opens or a message is shown.
					ed.setText("");
					if (result != null && "SUCCESS".equals(result.getResultCode())) {
						if (result.getResultData() != null) {
							if ("2".equals(result.getResultData().getCouponState())) {
								// DykqChexiaoSuccess reads these extras under the same keys.
								Intent it = new Intent(Dykq.this, DykqChexiaoSuccess.class);
								it.putExtra("code", result.getResultData().getCode());
								it.putExtra("verifyToken", result.getResultData().getVerifyToken());
								it.putExtra("originCode", result.getResultData().getOriginCode());
								it.putExtra("cashierNum", result.getResultData().getCashierNum());
								it.putExtra("orderId", result.getResultData().getOrderId());
								it.putExtra("couponTime", result.getResultData().getCouponTime());
								// The amount field is itself a JSON string. coupon_pay_amount is
								// divided by 100 and shown with two decimals, e.g. "1990" becomes
								// "19.90"; a missing or unreadable amount shows "-".
								try {
									JSONObject obj = new JSONObject(result.getResultData().getAmount());
									String amountText = obj.getString("coupon_pay_amount");
									DecimalFormat df = new DecimalFormat("0.00");
									double amountValue = Double.parseDouble(amountText);
									it.putExtra("mnt", df.format(amountValue / 100d));
								} catch (Exception e) {
									it.putExtra("mnt", "-");
								}
								startActivity(it);
							} else {
								BToast.show(result.getResultMsg());
							}
						} else {
							BToast.show(result.getResultMsg());
						}
					} else {
						BToast.show(result.getResultMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Response response, int errorCode, String msg, Exception e) {
				// onError handles a response the helper reports as an error, and onFail a request
				// that ended with an IOException. Both only show a toast, and no keeps the code
				// that was sent.
				BToast.show("服务端返回异常！");
			}

			@Override
			public void onFail(Request request, IOException e) {

				BToast.show("服务端连接异常！");
			}

			@Override
			public void onRequestBefore(Request request) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void back(View v) {
		finish();
	}

	public void btn(View v) {
		no = ed.getText().toString();
		getData();
	}

	public void sm(View v) {
		Intent intent = new Intent(Dykq.this, MipcaActivityCapture.class);
		// Registers this activity in the static ScanResult.act so the scanner can deliver its
		// result to onScanResult, which clears it again.
		ScanResult.act = this;
		cam = true;
		// The scanner receives a prompt explaining why the camera is needed, the mode string, and
		// the merchant, terminal and cashier identifiers.
		intent.putExtra("popt", "需要使用摄像头扫码获取卡券号用以核销");
		intent.putExtra("state", "IdentifyQRCode");
		intent.putExtra("merchant_num", CacheInstance.getInstance().getMerchant_num());
		intent.putExtra("terminal_unique_no", CacheInstance.getInstance().getTerminal_unique_no(Dykq.this));
		intent.putExtra("cashier_num", CacheInstance.getInstance().getCashier_num());
		startActivity(intent);
	}

	public void ls(View v) {
		startActivity(new Intent(Dykq.this, DykqList.class));
	}

	@Override
	public void onScanResult(Intent data) {
		// The registration and cam are reset first, so a scan that returns null data still clears
		// them.
		ScanResult.act = null;
		cam = false;
		String content = "";
		if (data != null) {
			// A non-blank scanned text replaces no and is checked at once, without going through
			// btn. Blank content does nothing.
			content = data.getStringExtra("codedContent").trim();
			if (content != null && content.length() > 0) {
				no = content;
				getData();
			}
		}
	}
}

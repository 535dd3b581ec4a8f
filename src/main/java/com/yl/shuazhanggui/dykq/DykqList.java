/*
 * Lists the merchant's redemption records and opens the one that is tapped. onResume posts the
 * merchant number through OkHttpHelper. Gson parses the answer into ListResult, using the type
 * argument of the anonymous FBSimpleCallBack. On success the records replace list, and text
 * renders each one as a row of the adapter. Row positions and list indexes therefore match, which
 * is what the item click relies on to pick a verifyToken.
 */
package com.yl.shuazhanggui.dykq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The merchant's redemption records, reloaded on every resume; tapping one opens its detail.
 */
public class DykqList extends BaseActivity {
	/**
	 * Replaced as a whole on each successful load, and kept as it was when a load fails, so it
	 * stays in step with the adapter's rows.
	 */
	List<HexiaoResult.ResultData> list = new ArrayList<>();
	ArrayAdapter<String> adapter;

	/**
	 * Gson fills these fields by their names from the JSON keys resultCode, resultMsg and
	 * resultData (an array).
	 */
	static class ListResult {
		String resultCode;
		String resultMsg;
		List<HexiaoResult.ResultData> resultData;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dykq_list);
		ListView lv = findViewById(R.id.list);
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(DykqList.this, DykqDetail.class);
				it.putExtra("verifyToken", list.get(position).getVerifyToken());
				startActivity(it);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here, not in onCreate, also refreshes the rows after returning from a detail
		// screen where a redemption may have been cancelled.
		getData();
	}

	private void getData() {
		final String url = HttpPath.httpPath7() + "mc/v3/douyin.certificate.list";
		Map<String, String> baseParam = new HashMap<>();
		baseParam.put("merchantNum", CacheInstance.getInstance().getMerchant_num());
		OkHttpHelper.getInstance().post(url, baseParam, new FBSimpleCallBack<ListResult>(this) {
			@Override
			public void onSuccess(Response response, ListResult result) {
				// A missing resultData counts as a refusal too. The previous rows stay on screen
				// and the server's message, which may itself be null, is toasted.
				if (!"SUCCESS".equals(result.resultCode) || result.resultData == null) {
					BToast.show(result.resultMsg);
					return;
				}
				list = result.resultData;
				adapter.clear();
				for (HexiaoResult.ResultData d : list)
					adapter.add(text(d));
			}

			@Override
			public void onError(Response response, int errorCode, String msg, Exception e) {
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

	/** Title and amount in yuan, then time and state. */
	static String text(HexiaoResult.ResultData d) {
		String mnt;
		try {
			// amount is itself a JSON string, for example {coupon_pay_amount:3800}; 3800 fen
			// divided by 100 formats as 38.00. A null or unparsable amount, or a missing key,
			// lands in the catch and shows "-".
			double fen = new JSONObject(d.getAmount()).getDouble("coupon_pay_amount");
			mnt = new DecimalFormat("0.00").format(fen / 100d);
		} catch (Exception e) {
			mnt = "-";
		}
		String state = d.getCouponState();
		// "2" and "1" map to their labels; any other value, null included, shows the initial-state
		// label.
		state = "2".equals(state) ? "已核销" : "1".equals(state) ? "已核销撤销" : "初始状态";
		return d.getTitle() + "  " + mnt + "\n" + d.getCouponTime() + "  " + state;
	}

	public void back(View v) {
		finish();
	}
}

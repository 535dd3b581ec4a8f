/*
 * Shows the full record of one coupon, looked up by verifyToken, and lets the user cancel its
 * redemption. onResume calls getData each time the screen becomes active. getData posts to the get
 * endpoint and fills the title, note, cancel area, amounts and identifiers from the reply, copying
 * the values into fields. cx asks for confirmation through Dykq_dia.pop5 and, if confirmed, posts
 * to the cancel endpoint with the current verifyToken, then calls getData again so the screen
 * shows the new state. va only expands or collapses a section of the layout.
 */
package com.yl.shuazhanggui.dykq;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.yl.shuazhanggui.R;
import com.yl.shuazhanggui.activity.BaseActivity;
import com.yl.shuazhanggui.activity.CacheInstance;
import com.yl.shuazhanggui.debug.HttpPath;
import com.yl.shuazhanggui.myView.BToast;
import com.yl.shuazhanggui.mytools.DateUtils;
import com.yl.shuazhanggui.okhttp.FBSimpleCallBack;
import com.yl.shuazhanggui.okhttp.OkHttpHelper;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DykqDetail extends BaseActivity {
	RelativeLayout root;
	/**
	 * Key for both the get and the cancel requests. It starts from the Intent extra and is
	 * overwritten from each successful reply.
	 */
	String verifyToken;
	String originCode;
	private String cashierNum;
	/**
	 * These are filled from the most recent successful reply in getData.
	 */
	private String code;
	private String orderId;
	private String couponTime;
	private String mnt;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = (RelativeLayout) LayoutInflater.from(DykqDetail.this).inflate(R.layout.dykq_hexiao_detail, null);
		verifyToken = getIntent().getStringExtra("verifyToken");
		super.setContentView(root);
	}

	private void getData() {
		// Only a SUCCESS reply with non-null result data updates the views. Other replies change
		// nothing and show no message.
		final String url = HttpPath.httpPath7() + "mc/v3/douyin.certificate.get";
		Map<String, String> baseParam = new HashMap<>();
		baseParam.put("merchantNum", CacheInstance.getInstance().getMerchant_num());
		baseParam.put("verifyToken", verifyToken);
		if (HttpPath.isDebug)
			System.out.println("===" + url + baseParam.toString());
		OkHttpHelper.getInstance().post(url, baseParam, new FBSimpleCallBack<HexiaoResult>(this) {
			@Override
			public void onSuccess(Response response, HexiaoResult result) {
				try {
					if (result != null && "SUCCESS".equals(result.getResultCode())) {
						if (result.getResultData() != null) {
							verifyToken = result.getResultData().getVerifyToken();
							String state = result.getResultData().getCouponState();
							TextView t1 = root.findViewById(R.id.t1);
							View cancelLayout = root.findViewById(R.id.llcx);

							// cancelling is allowed unless the coupon was redeemed more than an hour ago
							boolean chexiao = true;
							TextView tv = root.findViewById(R.id.t);
							String time = result.getResultData().getCouponTime();
							// A null or empty time, or one that DateUtils cannot turn into a Date,
							// leaves chexiao true.
							if (time != null && time.length() > 0) {
								try {
									Date redeemed = DateUtils.strToDateLong(time);
									if (redeemed != null) {
										long redeemedAt = redeemed.getTime();
										long now = System.currentTimeMillis();
										// The limit is 1000*60*60 = 3,600,000 ms. For example,
										// redeemed at 10:00 and viewed at 11:05 gives 3,900,000
										// ms, so chexiao becomes false and the cancel area is
										// hidden. Viewed at 10:30, it stays true.
										if (now - redeemedAt > 1000 * 60 * 60) {
											chexiao = false;
											// The area is hidden here for any state. State "2"
											// sets it again below, and states 0 and 1 hide it
											// anyway.
											cancelLayout.setVisibility(View.GONE);
										} else {
											chexiao = true;
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// In state "2" the cancel area follows the time check. Any state other
							// than 0, 1 or 2 leaves the title, cancel area and note unchanged.
							if ("0".equals(state)) {
								t1.setText("初始状态");
								cancelLayout.setVisibility(View.GONE);
							} else if ("1".equals(state)) {
								t1.setText("已核销撤销");
								cancelLayout.setVisibility(View.GONE);
								tv.setText("备注:已撤销核销，可再次发起核销");
							} else if ("2".equals(state)) {
								t1.setText("已核销");
								cancelLayout.setVisibility(chexiao ? View.VISIBLE : View.GONE);
								if (chexiao) {
									tv.setText("备注:核销成功后，1小时内可撤销");
								} else {
									tv.setText("备注:已超过撤销核销时间，可再次发起核销");
								}
							}

							TextView t2 = root.findViewById(R.id.t2);
							String amount = result.getResultData().getAmount();
							// This parse is outside the inner try blocks. An amount string that is
							// not JSON throws to the outer catch, so the fields below keep their
							// previous text.
							JSONObject obj = new JSONObject(amount);
							// Each amount is in cents and shown divided by 100 with two decimals,
							// so "500" becomes "5.00". A missing or non-numeric key shows "-"
							// without affecting the other amounts.
							try {
								String amountText = obj.getString("coupon_pay_amount");
								DecimalFormat df = new DecimalFormat("0.00");
								double amountValue = Double.parseDouble(amountText);
								t2.setText(df.format(amountValue / 100d));
							} catch (Exception e) {
								t2.setText("-");
							}
							TextView t11 = root.findViewById(R.id.t11);
							try {
								String amountText = obj.getString("original_amount");
								DecimalFormat df = new DecimalFormat("0.00");
								double amountValue = Double.parseDouble(amountText);
								t11.setText(df.format(amountValue / 100d));
							} catch (Exception e) {
								t11.setText("-");
							}
							TextView t12 = root.findViewById(R.id.t12);
							try {
								String amountText = obj.getString("pay_amount");
								DecimalFormat df = new DecimalFormat("0.00");
								double amountValue = Double.parseDouble(amountText);
								t12.setText(df.format(amountValue / 100d));
							} catch (Exception e) {
								t12.setText("-");
							}
							TextView t13 = root.findViewById(R.id.t13);
							try {
								String amountText = obj.getString("merchant_ticket_amount");
								DecimalFormat df = new DecimalFormat("0.00");
								double amountValue = Double.parseDouble(amountText);
								t13.setText(df.format(amountValue / 100d));
							} catch (Exception e) {
								t13.setText("-");
							}
							TextView t14 = root.findViewById(R.id.t14);
							try {
								String amountText = obj.getString("payment_discount_amount");
								DecimalFormat df = new DecimalFormat("0.00");
								double amountValue = Double.parseDouble(amountText);
								t14.setText(df.format(amountValue / 100d));
							} catch (Exception e) {
								t14.setText("-");
							}

							TextView t3 = root.findViewById(R.id.t3);
							try {
								String originText = result.getResultData().getOriginCode();
								t3.setText(originText);
							} catch (Exception e) {
								t3.setText("-");
							}

							TextView t4 = root.findViewById(R.id.t4);
							// The coupon type is fixed text, not taken from the reply.
							t4.setText("团购券");
							TextView t5 = root.findViewById(R.id.t5);
							t5.setText(result.getResultData().getOrderId());
							TextView t6 = root.findViewById(R.id.t6);
							t6.setText(result.getResultData().getVerifyToken());
							TextView t7 = root.findViewById(R.id.t7);
							t7.setText(result.getResultData().getCouponTime());
							TextView t8 = root.findViewById(R.id.t8);
							String cancelTime = result.getResultData().getCouponCancelTime();
							// A null cancel time leaves whatever t8 already shows.
							if (cancelTime != null) {
								t8.setText(cancelTime);
							}
							TextView t9 = root.findViewById(R.id.t9);
							t9.setText(result.getResultData().getAccountId());
							TextView t3Again = root.findViewById(R.id.t3);
							t3Again.setText(result.getResultData().getOriginCode());
							TextView t10 = root.findViewById(R.id.t10);
							t10.setText(result.getResultData().getTitle());

							// The cashier number has its own field, below the account id.
							TextView t15 = root.findViewById(R.id.t15);
							t15.setText(result.getResultData().getCashierNum());

							code = result.getResultData().getCode();
							verifyToken = result.getResultData().getVerifyToken();
							originCode = result.getResultData().getOriginCode();
							cashierNum = result.getResultData().getCashierNum();
							orderId = result.getResultData().getOrderId();
							couponTime = result.getResultData().getCouponTime();
							try {
								String amountText = obj.getString("coupon_pay_amount");
								DecimalFormat df = new DecimalFormat("0.00");
								double amountValue = Double.parseDouble(amountText);
								// Formatted the same way as t2, so mnt matches the displayed
								// amount.
								mnt = df.format(amountValue / 100d);
							} catch (Exception e) {
								mnt = "-";
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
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

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching in onResume covers both the first display and every return to this screen.
		getData();
	}

	public void back(View v) {
		this.finish();
	}

	public void va(View v) {
		// v must be a TextView, because its right-hand drawable is swapped.
		TextView t = (TextView) v;
		View section = super.findViewById(R.id.lla);
		if (section.isShown()) {
			section.setVisibility(View.GONE);
			BitmapDrawable drawable = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(), R.drawable.arrow_under_grey3));
			// setCompoundDrawables draws using the drawable's own bounds, so the bounds must be
			// set to its size or the arrow would not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			t.setCompoundDrawables(null, null, drawable, null);
		} else {
			section.setVisibility(View.VISIBLE);
			BitmapDrawable drawable = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(), R.drawable.arrow_up_grey4));
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			t.setCompoundDrawables(null, null, drawable, null);
		}
	}

	public void cx(final View v) {
		// The button stays disabled while the dialog and request are pending, which blocks a
		// second cancel. Every outcome below turns it back on.
		v.setEnabled(false);
		Dykq_dia.pop5(DykqDetail.this, root, new Callback() {
			@Override
			public void call(boolean succ) {
				// succ is the dialog's answer. Only true sends the cancel request.
				if (succ) {
					final String url = HttpPath.httpPath7() + "mc/v3/douyin.certificate.cancel";
					Map<String, String> baseParam = new HashMap<>();
					baseParam.put("merchantNum", CacheInstance.getInstance().getMerchant_num());
					baseParam.put("verifyToken", verifyToken);
					baseParam.put("cashierNum", CacheInstance.getInstance().getCashier_num());
					if (HttpPath.isDebug)
						System.out.println("===" + url + baseParam.toString());
					OkHttpHelper.getInstance().post(url, baseParam, new FBSimpleCallBack<HexiaoResult>(DykqDetail.this) {
						@Override
						public void onSuccess(Response response, HexiaoResult result) {
							try {
								if (result != null && "SUCCESS".equals(result.getResultCode())
										&& result.getResultData() != null) {
									// State "1" is the same value getData displays as the
									// cancelled state. That reply shows pop1, and any other parsed
									// reply shows pop2.
									if ("1".equals(result.getResultData().getCouponState())) {
										Dykq_dia.pop1(DykqDetail.this, root);
									} else {
										Dykq_dia.pop2(DykqDetail.this, root);
									}
								}
								// The record is refetched after any success callback, so the title
								// and cancel area follow the server's new state.
								getData();
								BToast.show(result.getResultMsg());
								v.setEnabled(true);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(Response response, int errorCode, String msg, Exception e) {
							BToast.show("服务端返回异常！");
							v.setEnabled(true);
						}

						@Override
						public void onFail(Request request, IOException e) {
							BToast.show("服务端连接异常！");
							v.setEnabled(true);
						}

						@Override
						public void onRequestBefore(Request request) {
						}
					});
				} else {
					v.setEnabled(true);
				}
			}
		});
	}
}

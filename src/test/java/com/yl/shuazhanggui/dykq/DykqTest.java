/*
 * Tests the redemption entry screen Dykq against a faked server. A code can be typed or scanned,
 * and either way it is sent as a prepare request; a successful answer opens DykqChexiaoSuccess
 * with the record's fields. Empty input, refusals, HTTP errors, unparsable bodies and connection
 * failures are each expected to show their own toast without opening anything. The records list is
 * checked for row text and for the token opened on tap.
 */
package com.yl.shuazhanggui.dykq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.duoyi.provider.qrscan.activity.MipcaActivityCapture;
import com.duoyi.provider.qrscan.activity.ScanResult;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.yl.shuazhanggui.R;
import com.yl.shuazhanggui.Screens;

import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DykqTest extends Screens {
	/**
	 * A redeemed record (state "2") with 1990 fen, which the success screen is expected to show as
	 * 19.90.
	 */
	static final String REDEEMED = "{resultCode:SUCCESS,resultData:{couponState:'2',verifyToken:vt1,originCode:'100100001',"
			+ "cashierNum:C01,orderId:OD1,couponTime:'2026-12-16 10:00:00',amount:'{coupon_pay_amount:1990}'}}";
	/**
	 * Built per test, so each test starts from a freshly resumed entry screen.
	 */
	private final Dykq dykq = Robolectric.setupActivity(Dykq.class);

	private void redeem(String code) {
		((EditText) dykq.findViewById(R.id.no)).setText(code);
		click(dykq, "核销");
	}

	private static String toast(int n) throws Exception {
		// Waits for the n-th toast, so each step of a test is checked against its own message and
		// not against an earlier one.
		return await(() -> ShadowToast.shownToastCount() == n ? ShadowToast.getTextOfLatestToast() : null);
	}

	/** The success screen that redeeming code led to. */
	private DykqChexiaoSuccess redeemed(String code) throws Exception {
		// Waiting for the started activity also proves that the answer was handled on the main
		// looper.
		Intent it = await(() -> shadowOf(dykq).getNextStartedActivity());
		RecordedRequest request = server.takeRequest();
		assertEquals("/mc/v3/douyin.certificate.prepare", request.getPath());
		// The code typed or scanned is expected to go out as couponURL, next to the merchant and
		// cashier numbers.
		assertEquals(Set.of("merchantNum=M100086", "couponURL=" + code, "cashierNum=C01"),
				Set.of(request.getBody().readUtf8().split("&")));
		return Robolectric.buildActivity(DykqChexiaoSuccess.class, it).setup().get();
	}

	@Test
	public void typedCodeRedeemsAndTheSuccessScreenLeadsOn() throws Exception {
		answer(REDEEMED);
		redeem("100100001");
		DykqChexiaoSuccess ok = redeemed("100100001");
		assertEquals("19.90|100100001|C01|OD1|vt1|2026-12-16 10:00:00",
				texts(ok, R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t6, R.id.t7));
		click(ok, "查看详情");
		assertEquals("vt1", shadowOf(ok).getNextStartedActivity().getStringExtra("verifyToken"));
		click(ok, "继续核销");
		assertEquals(Dykq.class.getName(), shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ok.isFinishing());
	}

	@Test
	public void scannedCodeRedeems() throws Exception {
		click(dykq, "扫码核销");
		assertEquals(MipcaActivityCapture.class.getName(), shadowOf(dykq).getNextStartedActivity().getComponent().getClassName());
		answer(REDEEMED);
		// The camera screen is skipped by handing the result straight to the registered receiver.
		// The surrounding spaces are expected to be trimmed before sending.
		ScanResult.act.onScanResult(new Intent().putExtra("codedContent", " 100100001 "));
		redeemed("100100001");
	}

	@Test
	public void emptyCodesRefusalsAndServerFaultsShowTheirMessages() throws Exception {
		// An empty code is expected to be rejected locally, before any request.
		redeem("");
		assertEquals("请先扫卡券或输入卡券码！", toast(1));
		answer("{resultCode:FAIL,resultMsg:'该券已核销'}");
		redeem("100100001");
		assertEquals("该券已核销", toast(2));
		// A 500 and an HTML body are both expected to reach onError and show the same message.
		server.enqueue(new MockResponse().setResponseCode(500));
		redeem("100100001");
		assertEquals("服务端返回异常！", toast(3));
		answer("<html>");
		redeem("100100001");
		assertEquals("服务端返回异常！", toast(4));
		// With the server shut down the connection fails, so onFail's message is expected.
		server.shutdown();
		redeem("100100001");
		assertEquals("服务端连接异常！", toast(5));
		// Only the FAIL, 500 and HTML attempts reach the server; the empty code and the refused
		// connection do not.
		assertEquals(3, server.getRequestCount());
		assertNull(shadowOf(dykq).getNextStartedActivity());
	}

	@Test
	public void recordsListTheRedemptionsAndOpenTheTappedOne() throws Exception {
		// The second record has no amount, so its row is expected to show "-" in place of a sum.
		answer("{resultCode:SUCCESS,resultData:[{couponState:'2',verifyToken:vt2,couponTime:'2026-12-16 11:00:00',title:午餐,"
				+ "amount:'{coupon_pay_amount:3800}'},{couponState:'1',verifyToken:vt1,couponTime:'2026-12-16 10:00:00',title:套餐}]}");
		click(dykq, "核销记录");
		DykqList list = Robolectric.buildActivity(DykqList.class, shadowOf(dykq).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.list);
		// The list loads in onResume, so the test waits until both rows are in the adapter.
		ListAdapter shown = await(() -> lv.getAdapter().getCount() == 2 ? lv.getAdapter() : null);
		RecordedRequest request = server.takeRequest();
		assertEquals("/mc/v3/douyin.certificate.list merchantNum=M100086", request.getPath() + " " + request.getBody().readUtf8());
		assertEquals("午餐  38.00\n2026-12-16 11:00:00  已核销", shown.getItem(0));
		assertEquals("套餐  -\n2026-12-16 10:00:00  已核销撤销", shown.getItem(1));
		// Tapping position 1 is expected to open the record at the same list index, vt1.
		lv.performItemClick(null, 1, 1);
		assertEquals("vt1", shadowOf(list).getNextStartedActivity().getStringExtra("verifyToken"));
	}
}

/*
 * Tests the redemption detail screen against a faked server. open queues one detail answer and
 * waits until the state field fills. The tests then check the request form, the displayed fields,
 * the one-hour cancel window, and the cancel dialog flow. Requests are taken from the server in
 * the order they were sent.
 */
package com.yl.shuazhanggui.dykq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.yl.shuazhanggui.R;
import com.yl.shuazhanggui.Screens;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DykqDetailTest extends Screens {
	/** DykqDetail for verifyToken vt0, showing a redemption in state made minutesAgo. */
	private DykqDetail open(String state, int minutesAgo) throws Exception {
		answer(detail(state, minutesAgo));
		DykqDetail d = Robolectric.buildActivity(DykqDetail.class, new Intent().putExtra("verifyToken", "vt0")).setup().get();
		// The state text stays empty until the posted answer is handled, so a non-empty t1 marks
		// the load as done.
		await(() -> texts(d, R.id.t1).length() > 0);
		return d;
	}

	static String detail(String state, int minutesAgo) {
		// Times are computed from the clock, so the one-hour rule is exercised by age rather than
		// by fixed dates.
		Date time = new Date(System.currentTimeMillis() - minutesAgo * 60000L);
		// Gson parses leniently, so unquoted keys are accepted; amount is a quoted JSON string
		// nested inside the record.
		return "{resultCode:SUCCESS,resultData:{couponState:'" + state + "',verifyToken:vt1,originCode:'100100001',accountId:AC7001,"
				+ "cashierNum:C01,couponTime:'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time) + "',"
				+ "amount:'{coupon_pay_amount:1990,original_amount:2990}'}}";
	}

	private static Set<String> form(RecordedRequest request) {
		// A Set is used because the order of form fields follows the map's iteration, not the
		// order they were put in.
		return Set.of(request.getBody().readUtf8().split("&"));
	}

	private static View popup(String text) {
		return find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
	}

	@Test
	public void loadsByTokenAndShowsTheFields() throws Exception {
		DykqDetail d = open("2", 5);
		RecordedRequest get = server.takeRequest();
		assertEquals("/mc/v3/douyin.certificate.get", get.getPath());
		// The detail is requested by the verifyToken extra, vt0.
		assertEquals(Set.of("merchantNum=M100086", "verifyToken=vt0"), form(get));
		// 1990 fen shows as 19.90 and 2990 as 29.90.
		assertEquals("已核销|备注:核销成功后，1小时内可撤销|19.90|29.90|-|100100001|AC7001|C01",
				texts(d, R.id.t1, R.id.t, R.id.t2, R.id.t11, R.id.t12, R.id.t3, R.id.t9, R.id.t15));
		assertTrue(d.findViewById(R.id.llcx).isShown());
		click(d, "金额明细");
		assertTrue(d.findViewById(R.id.lla).isShown());
		click(d, "金额明细");
		assertFalse(d.findViewById(R.id.lla).isShown());
	}

	@Test
	public void cancelAreaShowsOnlyWithinTheHourOfARedemption() throws Exception {
		// 61 minutes is just past the hour, so the cancel area is expected to be hidden.
		DykqDetail late = open("2", 61);
		assertFalse(late.findViewById(R.id.llcx).isShown());
		assertEquals("备注:已超过撤销核销时间，可再次发起核销", texts(late, R.id.t));
		DykqDetail cancelled = open("1", 5);
		assertFalse(cancelled.findViewById(R.id.llcx).isShown());
		assertEquals("已核销撤销|备注:已撤销核销，可再次发起核销", texts(cancelled, R.id.t1, R.id.t));
	}

	@Test
	public void cancelAsksFirstThenSaysWhetherItWorkedAndReloads() throws Exception {
		for (String[] c : new String[][] { { "1", "撤销核销成功", "已核销撤销" }, { "2", "撤销核销失败", "已核销" } }) {
			DykqDetail d = open("2", 5);
			// Remembered so the test can prove that answering "取消" sends nothing.
			int sent = server.getRequestCount();
			View cx = find(d.getWindow().getDecorView(), "撤销核销");
			cx.performClick();
			// The cancel button is expected to stay disabled while its confirm pop-up is open, and
			// to be enabled again once it is answered.
			assertFalse(cx.isEnabled());
			popup("取消").performClick();
			assertTrue(cx.isEnabled());
			assertEquals(sent, server.getRequestCount());
			// Two answers are queued: the first serves the cancel request and the second the
			// reload. Returned state "1" is expected to mean the cancel worked and state "2" that
			// it failed.
			answer(detail(c[0], 5));
			answer(detail(c[0], 5));
			cx.performClick();
			popup("确定").performClick();
			await(() -> popup(c[1]));
			// Skips the initial detail load, so the next request taken is the cancel.
			server.takeRequest();
			RecordedRequest cancel = server.takeRequest();
			assertEquals("/mc/v3/douyin.certificate.cancel", cancel.getPath());
			// The cancel is expected to use the verifyToken and cashierNum from the loaded record
			// (vt1, C01), not the vt0 extra.
			assertEquals(Set.of("merchantNum=M100086", "verifyToken=vt1", "cashierNum=C01"), form(cancel));
			assertEquals("/mc/v3/douyin.certificate.get", server.takeRequest().getPath());
			// The reload is expected to redraw the state from the second answer.
			assertEquals(c[2], await(() -> texts(d, R.id.t1).equals(c[2]) ? c[2] : null));
		}
	}
}

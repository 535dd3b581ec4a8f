/*
 * Tests the security screens. Tapping a row on AnQuanActivity must open QuickLoanActivity under
 * the expected title, with the expected policy URL loaded in its WebView, and only the privacy
 * policy shows the closing button. The authorisation row leads to AnQuanSetActivity, whose button
 * must open the system's app-details settings for this package.
 */
package com.yl.shuazhanggui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.yl.shuazhanggui.R;
import com.yl.shuazhanggui.Screens;
import com.yl.shuazhanggui.activity.homePage.QuickLoanActivity;
import com.yl.shuazhanggui.activity.setting.AnQuanActivity;
import com.yl.shuazhanggui.activity.setting.AnQuanSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AnQuanTest extends Screens {
	/**
	 * Created per test instance, so each test starts from a freshly created screen.
	 */
	private final AnQuanActivity anquan = Robolectric.setupActivity(AnQuanActivity.class);

	private QuickLoanActivity page(String row, String title, String page) {
		click(anquan, row);
		// The started intent is fed to a real QuickLoanActivity so that its title, url and btn
		// extras are read exactly as on a device.
		QuickLoanActivity opened = Robolectric.buildActivity(QuickLoanActivity.class, shadowOf(anquan).getNextStartedActivity()).setup().get();
		assertEquals(title, texts(opened, R.id.title));
		assertEquals("https://www.policy-docs.example/policy/" + page,
				shadowOf((WebView) opened.findViewById(R.id.web)).getLastLoadedUrl());
		return opened;
	}

	@Test
	public void pagesOpenUnderTheirTitlesAndOnlyThePolicyHasTheButton() {
		QuickLoanActivity policy = page("隐私政策", "隐私政策", "privacy.html");
		click(policy, "我知道了");
		assertTrue(policy.isFinishing());
		// The user agreement page is expected to keep its closing button hidden.
		assertFalse(page("用户协议", "收单宝用户协议", "用户协议.html").findViewById(R.id.btn).isShown());
	}

	@Test
	public void authorisationOpensThisAppsSystemSettings() {
		click(anquan, "个人信息授权管理");
		Intent it = shadowOf(anquan).getNextStartedActivity();
		assertEquals(AnQuanSetActivity.class.getName(), it.getComponent().getClassName());
		AnQuanSetActivity set = Robolectric.buildActivity(AnQuanSetActivity.class, it).setup().get();
		click(set, "系统权限管理");
		Intent settings = shadowOf(set).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.yl.shuazhanggui",
				settings.getAction() + " " + settings.getDataString());
		// The back button is expected to finish the security screen itself.
		click(anquan, "返回");
		assertTrue(anquan.isFinishing());
	}
}

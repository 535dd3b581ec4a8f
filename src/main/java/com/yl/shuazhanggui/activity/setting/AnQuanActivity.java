/*
 * Privacy and agreement settings screen whose click handlers are wired from the layout. Each page
 * handler first reports an event key through onevent and then starts an activity. One handler
 * opens AnQuanSetActivity; the rest open QuickLoanActivity with Source set to "url", plus a url
 * and a title extra naming the page to show. Only the privacy-policy handler varies its page,
 * chosen by the running application's package name.
 */
package com.yl.shuazhanggui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yl.shuazhanggui.R;
import com.yl.shuazhanggui.activity.BaseActivity;
import com.yl.shuazhanggui.activity.homePage.QuickLoanActivity;

public class AnQuanActivity extends BaseActivity{
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anquan);
	}

	public void back(View v){
		finishcalled = true;
		this.finish();
	}
	//个人信息授权管理
	public void aq1(View v)
	{
		onevent("privacy_sys_mgt");
		Intent itent=new Intent();
		// Opens the settings screen with no extras.
		itent.setClass(AnQuanActivity.this,AnQuanSetActivity.class);
		startActivity(itent);
	}
	public void aq2(View v)
	{
		onevent("privacy_policy");
		// The package name picks the policy page. Each listed package id gets its own page, and
		// any id not listed falls to the default page in the final else.
		String pagename=getApplication().getPackageName();
		Intent itent=new Intent();
		itent.setClass(AnQuanActivity.this,QuickLoanActivity.class);
		itent.putExtra("Source", "url");
		// Among the page handlers, only this one passes "btn" as true.
		itent.putExtra("btn", true);
		if(pagename.equals("com.yl.hongfutong"))
			itent.putExtra("url", "file:///android_asset/hft.html");
		else if(pagename.equals("com.yl.huafu"))
			itent.putExtra("url", "https://www.policy-docs.example/policy/hfyszc.html");
		else if(pagename.equals("com.yl.xiyinhui"))
			itent.putExtra("url", "https://www.policy-docs.example/policy/xyhyszc.html");
		else if(pagename.equals("com.yl.shouqianle"))
			itent.putExtra("url", "https://www.policy-docs.example/policy/sqlyszc.html");
		else if(pagename.equals("com.yl.qiyinyunshang"))
			itent.putExtra("url", "https://www.policy-docs.example/policy/qyysyszc.html");
		else if(pagename.equals("com.yl.tuoshou"))
			itent.putExtra("url", "https://www.policy-docs.example/policy/tsyszc.html");
		else if(pagename.equals("com.yl.huishoudan"))
			itent.putExtra("url", "https://www.policy-docs.example/policy/hsyyszz.html");
		else if(pagename.equals("com.yl.aoyunshuizhong"))
			itent.putExtra("url", "https://www.policy-docs.example/policy/ayszyszc.html");
		else
			itent.putExtra("url", "https://www.policy-docs.example/policy/privacy.html");

		// The title is set after the branch, so every package shows the same title whichever page
		// was chosen.
		itent.putExtra("title", "隐私政策");
		startActivity(itent);
	}
	//隐私政策摘要
	public void aq3(View v)
	{
		onevent("privacy_policy_abstract");
		// This handler and the ones below pass fixed pages that do not depend on the package name.
		Intent itent=new Intent();
		itent.setClass(AnQuanActivity.this,QuickLoanActivity.class);
		itent.putExtra("Source", "url");
		itent.putExtra("url", "https://www.policy-docs.example/policy/收单宝隐私政策摘要.html");
		itent.putExtra("title", "隐私政策摘要");
		startActivity(itent);
	}


	//SDK列表
	public void aq4(View v)
	{
		onevent("privacy_sdk_list");
		Intent itent=new Intent();
		itent.setClass(AnQuanActivity.this,QuickLoanActivity.class);
		itent.putExtra("Source", "url");
		itent.putExtra("url", "https://www.policy-docs.example/policy/收单宝接入第三方SDK目录.html");
		itent.putExtra("title", "第三方SDK列表");
		startActivity(itent);
	}

	//用户协议
	public void aq5(View v)
	{
		onevent("privacy_sdb_agreement");
		Intent itent=new Intent();
		itent.setClass(AnQuanActivity.this,QuickLoanActivity.class);
		itent.putExtra("Source", "url");
		itent.putExtra("url", "https://www.policy-docs.example/policy/用户协议.html");
		itent.putExtra("title", "收单宝用户协议");
		startActivity(itent);
	}





	//应用权限说明
	public void aq6(View v)
	{
		onevent("privacy_application_permissions");
		Intent itent=new Intent();
		itent.setClass(AnQuanActivity.this,QuickLoanActivity.class);
		itent.putExtra("Source", "url");
		itent.putExtra("url", "https://www.policy-docs.example/policy/应用权限说明.html");
		itent.putExtra("title", "应用权限说明");
		startActivity(itent);
	}

	//个人信息收集清单
	public void aq7(View v)
	{
		onevent("privacy_infomation_list");
		Intent itent=new Intent();
		itent.setClass(AnQuanActivity.this,QuickLoanActivity.class);
		itent.putExtra("Source", "url");
		itent.putExtra("url", "https://www.policy-docs.example/policy/个人信息清单明细.html");
		itent.putExtra("title", "个人信息收集清单");
		startActivity(itent);
	}
}

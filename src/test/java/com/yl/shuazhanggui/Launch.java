/*
 * Asks the package manager for every MAIN/LAUNCHER activity in the manifest. Each one is driven
 * through create, start and resume, and its visible texts are printed as a quick look at the start
 * screens.
 */
package com.yl.shuazhanggui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: each launcher screen of the manifest, started in Robolectric, printed. mvn test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
			System.out.println("== " + info.activityInfo.name);
			// setupActivity runs the full lifecycle, so onResume work such as a network load is
			// started as well.
			print(Robolectric.setupActivity(screen).getWindow().getDecorView());
		}
	}

	private static void print(View v) {
		if (v instanceof TextView && v.isShown()) {
			TextView t = (TextView) v;
			// Empty fields print their hint in parentheses, so input boxes are still identifiable.
			System.out.println(v.getClass().getSimpleName() + ": " + (t.length() > 0 ? t.getText() : "(" + t.getHint() + ")"));
		}
		// The loop condition checks for ViewGroup, so leaves skip it; the walk is depth-first in
		// child order.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			print(((ViewGroup) v).getChildAt(i));
	}
}

/*
 * Base class for the screen tests. Each test gets a fresh MockWebServer, and HttpPath.httpPath7 is
 * pointed at it through a system property. Tests queue answers with answer, which are served in
 * order, one per request. Network callbacks are posted to the main looper, so tests wait for them
 * with await, which idles that looper. Views are found by their text.
 */
package com.yl.shuazhanggui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens in Robolectric, the merchant server faked. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
	protected final MockWebServer server = new MockWebServer();

	@Before
	public void startServer() throws Exception {
		server.start();
		// The URL ends in "/", matching HttpPath.httpPath7's rule that paths are appended
		// directly.
		System.setProperty("httpPath7", server.url("/").toString());
	}

	@After
	public void stopServer() throws Exception {
		server.shutdown();
	}

	protected void answer(String json) {
		server.enqueue(new MockResponse().setBody(json));
	}

	/** Runs the main looper until until gives neither null nor false. */
	protected static <T> T await(Callable<T> until) throws Exception {
		// At most 500 tries with 10 ms sleeps, roughly five seconds before timing out.
		for (int i = 0; i < 500; i++, Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			T t = until.call();
			if (t != null && !Boolean.FALSE.equals(t))
				return t;
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Depth-first; returns the first TextView, Button or EditText whose text equals text, or null.
	 * click then fails on a null result.
	 */
	protected static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		View v = null;
		for (int i = 0; v == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			v = find(((ViewGroup) root).getChildAt(i), text);
		return v;
	}

	protected static void click(Activity activity, String text) {
		find(activity.getWindow().getDecorView(), text).performClick();
	}

	/** The texts of the views, "|" between them. */
	protected static String texts(Activity activity, int... ids) {
		// Needs at least one id: with none, substring(1) of "" throws.
		String s = "";
		for (int id : ids)
			s += "|" + ((TextView) activity.findViewById(id)).getText();
		return s.substring(1);
	}
}

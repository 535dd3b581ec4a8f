/*
 * Sends form POSTs on one shared OkHttp client and parses each answer with Gson into the type its
 * FBSimpleCallBack carries. OkHttp calls back on its own thread, so every outcome is wrapped in a
 * Runnable and posted to a main-looper Handler. Screens can therefore touch views in onSuccess,
 * onError and onFail.
 */
package com.yl.shuazhanggui.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

public class OkHttpHelper {
	private static final OkHttpHelper instance = new OkHttpHelper();
	private final OkHttpClient client = new OkHttpClient();
	private final Gson gson = new Gson();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static OkHttpHelper getInstance() {
		return instance;
	}

	/** Sends params as a form POST; the answer comes back to callback on the main thread. */
	public <T> void post(String url, Map<String, String> params, final FBSimpleCallBack<T> callback) {
		FormEncodingBuilder body = new FormEncodingBuilder();
		for (Map.Entry<String, String> param : params.entrySet())
			body.add(param.getKey(), param.getValue());
		final Request request = new Request.Builder().url(url).post(body.build()).build();
		// Runs synchronously on the caller's thread before the request is queued; it is the only
		// callback that is not posted.
		callback.onRequestBefore(request);
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(final Request request, final IOException e) {
				handler.post(new Runnable() {
					public void run() {
						callback.onFail(request, e);
					}
				});
			}

			@Override
			public void onResponse(final Response response) {
				Runnable answer;
				try {
					// Non-2xx codes are turned into an exception so that they share the onError
					// path with parse failures; e carries the HTTP code.
					if (!response.isSuccessful())
						throw new IOException("HTTP " + response.code());
					String json = response.body().string();
					final T result = gson.fromJson(json, callback.type);
					// An empty body makes Gson return null. Throwing here sends it to onError
					// instead of handing null to onSuccess.
					if (result == null)
						throw new JsonParseException("empty answer");
					answer = new Runnable() {
						public void run() {
							callback.onSuccess(response, result);
						}
					};
				} catch (final Exception e) {
					answer = new Runnable() {
						public void run() {
							callback.onError(response, response.code(), response.message(), e);
						}
					};
				}
				// Exactly one Runnable is posted per response: onSuccess when parsing worked,
				// otherwise onError.
				handler.post(answer);
			}
		});
	}
}

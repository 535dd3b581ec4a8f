package com.yl.shuazhanggui.okhttp;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The callbacks of one request, all on the main thread. T, the type the JSON answer is parsed
 * into, is read from the subclass's type argument.
 */
public abstract class FBSimpleCallBack<T> {
	final Type type;

	public FBSimpleCallBack(Context context) {
		type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public abstract void onRequestBefore(Request request);

	public abstract void onSuccess(Response response, T t);

	/** A non-2xx answer, or a body that does not parse into T; e tells which. */
	public abstract void onError(Response response, int errorCode, String msg, Exception e);

	/** The server could not be reached. */
	public abstract void onFail(Request request, IOException e);
}

/*
 * Sends asynchronous POSTs through a single static AsyncHttpClient shared by all callers.
 */
package com.coder.kzxt.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Asynchronous requests over one shared client.
 */
public class HttpUtil {
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		// Returns at once; the reply arrives later through the handler's callbacks.
		client.post(url, params, handler);
	}
}

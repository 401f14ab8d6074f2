/*
 * Sends a Volley POST whose body and Content-Type both come from one multipart entity that callers
 * fill through getMultiPartEntity before queueing. Headers added with addHeader are returned as-is
 * to Volley. The reply bytes are decoded with Constants.DEFAULT_CHARSET and turned into a Gson
 * JsonObject, which deliverResponse passes to the success listener if one was given.
 */
package com.pelnetro.common.http.upload;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonObject;
import com.pelnetro.common.constants.Constants;
import com.pelnetro.common.utils.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 支持文件上传的Volley.Request
 */
public class MultiPartRequest extends Request<JsonObject> {

	private MultipartEntity mMultiPartEntity = new MultipartEntity();

	private final Response.Listener<JsonObject> mListener;
	/**
	 * Returned by reference from getHeaders, so it is the live map and not a copy.
	 */
	private Map<String, String> mHeaders = new HashMap<String, String>();

	public MultiPartRequest(String url, Response.Listener<JsonObject> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		mListener = listener;

	}

	public MultiPartRequest(String url, Response.Listener<JsonObject> listener) {
		// Passes null as the error listener; this class adds no failure callback of its own.
		this(url, listener, null);
	}

	public MultipartEntity getMultiPartEntity() {
		return mMultiPartEntity;
	}

	@Override
	public String getBodyContentType() {
		// Taken from the same entity that getBody writes, so the boundary in this header matches
		// the serialized parts.
		return mMultiPartEntity.getContentType().getValue();
	}

	public void addHeader(String key, String value) {
		mHeaders.put(key, value);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return mHeaders;
	}

	@Override
	public byte[] getBody() {
		// The entire entity, files included, is written into memory on each call. On IOException
		// only a log line is written and whatever bytes were written so far are sent.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			mMultiPartEntity.writeTo(bos);
		} catch (IOException e) {
			Log.e("", "IOException writing to ByteArrayOutputStream");
		}
		return bos.toByteArray();
	}

	@Override
	protected Response<JsonObject> parseNetworkResponse(NetworkResponse response) {
		String jsonString;
		try {
			// If the charset cannot be decoded, the text falls back to "{}" and a success response
			// is still returned.
			jsonString = new String(response.data, Constants.DEFAULT_CHARSET);
		} catch (UnsupportedEncodingException e) {
			// 无法解码时按空对象处理
			jsonString = "{}";
			e.printStackTrace();
		}
		// Cache metadata comes from the HTTP response headers via Volley's HttpHeaderParser.
		return Response.success(GsonUtil.getJsonObject(jsonString),
				HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(JsonObject jsonObject) {
		// With no success listener, a parsed response is discarded without error.
		if (mListener != null) {
			mListener.onResponse(jsonObject);
		}
	}
}

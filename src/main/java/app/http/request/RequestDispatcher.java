package app.http.request;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import app.net.config.ResponseHandler;
import app.util.log.Logger;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 请求分发器
 * <p>
 *     1 请求执行入口
 *     2 响应结果转换
 * </p>
 */
public final class RequestDispatcher {
	public static final String LOG_TAG = "n";

	public static ArrayMap<String, RequestBuilder> pendingRequests = new ArrayMap<>();

	/**
	 * Empty array used only as the monitor guarding pendingRequests.
	 */
	public static byte[] lock = new byte[0];

	public static void handleResponse(final RequestBuilder requestBuilder, Response response, final RequestResult result) {
		dispatchResult(requestBuilder, response, result);
	}

	/**
	 * When async is true the call is queued and the returned result is filled later;
	 * otherwise execution blocks and the result is complete on return.
	 */
	public static RequestResult start(final RequestBuilder builder, boolean async) {
		Logger.debug("info", "reqUrl:" + builder.getUrl());
		Logger.debug("info", "reqId:" + builder.getRequestId());
		Logger.debug("info", "reqMethod:" + builder.getMethod());
		Logger.debug("info", "reqType:" + builder.getRequestType());
		Logger.debug("info", "reqParams:\n" + builder.describeParams());
		HttpManager.getInstance().addTag(builder.getRequestId());
		final RequestResult result = new RequestResult();
		if(async){
			HttpManager.getInstance().enqueue(builder, new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					e.printStackTrace();
					// A failed call is dispatched with a null response, which yields code 10004.
					handleResponse(builder,null,result);
				}
				@Override
				public void onResponse(Response response) throws IOException {
                    handleResponse(builder, response, result);
				}
			}, builder.isSync());
		} else {
			Response response = HttpManager.getInstance().execute(builder, builder.isSync());
			dispatchResult(builder, response, result);
		}

		return result;
	}

	public static void dispatchResult(final RequestBuilder requestBuilder, Response response, final RequestResult result) {
		String retResult = null;

		// A converter is looked up by parserName; with no matching converter, retResult stays
		// null.
		if(response != null && response.isSuccessful()) {
			ResponseHandler parser = HttpManager.getInstance()
					.getConverters().get(requestBuilder.getParserName());
			if(parser != null) {
				Object parsed = null;
				// VALUE takes the body from parseAsyncResponse; FILE has parseResponse store it in the
				// file named by the tag.
				switch (requestBuilder.getResultType()) {
				case VALUE:
					parsed = parser.parseAsyncResponse(requestBuilder, response);
					break;
				case FILE:
					parsed = parser.parseResponse(requestBuilder, response);
					break;
				}
				// A String result is passed on as the message; any other result goes into the tag
				// with a fixed success JSON. A null result means the parser failed.
				if(parsed instanceof String) {
					retResult = (String) parsed;
				} else if (parsed != null) {
					//当请求完成并且有返回值的时候，将返回值存在请求结果中，回调至前端。
					result.setTag(parsed);
					retResult = "{\"errmsg\": \"SUCCESS\",\"errcode\": 0}";
				}

			}
		}
		// The body is closed here too, so an unsuccessful or unconverted response gives back its
		// connection.
		if (response != null) {
			try {
				response.body().close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Logger.print("info", retResult);
		// 100001 means there is a message. With no message, 10004 means no response and 10002
		// means an unsuccessful or unconverted response.
		if(!TextUtils.isEmpty(retResult)) {
			result.setCode(100001);
			result.setMessage(retResult);
		} else {
			if (response==null){
//进行一些错误的标识，在前端回调时做检查。
				result.setCode(10004);
			}else {
				result.setCode(10002);
			}
			result.setMessage(retResult);
		}
		Logger.info("info", "requesterId" + "===" + requestBuilder.getRequestId() + "   ResultCode" + "===" + result.getCode());
		// Must come before setLength, since the elapsed time stays 0 until finish() is called.
		requestBuilder.finish();
		result.setLength(requestBuilder.getElapsedTime());
		result.setUrl(requestBuilder.getRequestId());
		result.setType(requestBuilder.getUploadType());

		// The callback runs before the tag and pending entry are removed.
		if(requestBuilder.getCallback() != null) {
			requestBuilder.getCallback().onComplete(result);
		}
//执行传回结果之后去掉requestid
		HttpManager.getInstance().removeTag(requestBuilder.getRequestId());
		synchronized (lock) {
			pendingRequests.remove(requestBuilder.getRequestId());
		}
	}

	/**
	 * 开启请求方法
	 */
	public static RequestResult execute(RequestBuilder requestBuilder, boolean async) {
		// Only a disabled builder is tracked by id; a duplicate pending id returns null without
		// starting.
		if(!requestBuilder.isEnabled()) {
			synchronized (lock) {
				if(pendingRequests.containsKey(requestBuilder.getRequestId())) {
					Logger.info(LOG_TAG, "requestBuilder execute:requestId = " + requestBuilder.getRequestId() + " is exists to requestBuilder. so ignore this requestBuilder.");
					return null;
				}
				pendingRequests.put(requestBuilder.getRequestId(), requestBuilder);
			}
		}
		return start(requestBuilder, async);
	}

}

/*
 * Collects a request's URL, headers, string fields and file parts, plus bookkeeping such as its
 * id, callbacks and timing, through chained setters, and build() turns them into an OkHttp
 * Request. A GET puts the string fields into the URL's query and sends no body. Any other method
 * posts an empty body when there are no fields or files, a url-encoded form when there are only
 * string fields, and a multipart form wrapped for upload progress once any file is present. Each
 * built request is tagged with requestId unless that id is empty. Timing runs from construction to
 * finish().
 */
package app.http.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

public class RequestBuilder {
	public String url;// 接口URL
	public ArrayMap<String, String> headers;// headers
	public ArrayMap<String, String> stringParams;// 普通String参数
	public ArrayMap<String, FilePart> fileParams;// 文件参数
	/**
	 * Read through isEnabled; build() itself does not check it.
	 */
	public boolean enabled;
	public HttpMethod method;// POST,GET
	public ResultType resultType;// 回调结果类型
	public String requestId;// 请求ID
	public String parserName;// Result解析器
	public int requestType;// 请求类型
	public String tag;// 标签
	public ResponseHandler handler;
	public AbstractProgressListener callback;
	/**
	 * Set in initFields at construction, so elapsed time counts from when the builder was made,
	 * not from when it was sent.
	 */
	public long startTime;
	public long endTime;
	/**
	 * Set together with endTime by finish(); until then getElapsedTime reports 0.
	 */
	public boolean finished;
	public UploadType uploadType;
	public ProgressListener progressListener;
	public Object userData;
	public String description;
	public String savePath;
    public String requestTag;
    /**
     * Only stored here; build() never reads it.
     */
    public boolean sync;
    
	public RequestBuilder() {
		resultType = ResultType.VALUE;
		method = HttpMethod.POST;
		requestId = generateRequestId();
		enabled = true;
		uploadType = UploadType.FILE;
		sync = false;
		// The three maps must exist before any add call, since addParam, addFile and addHeader put
		// into them directly.
		initFields();
	}
	
	public boolean isEnabled(){
		return enabled;
	}
	
	/**
	 * The listener reads callback and progressListener when each event fires, so either can still
	 * be set after build(). The ratio is a float division: 512 of 2048 bytes gives 0.25, and a
	 * zero contentLength gives NaN or infinity rather than an exception.
	 */
	private RequestBody wrapBody(RequestBody body) {
		return new ProgressRequestBody(body, new ProgressRequestBody.UploadProgressListener() {
			@Override
			public void onProgress(long bytesWritten, long contentLength, long runtime) {
				if(callback != null) {
					callback.notifyProgress(bytesWritten, contentLength,
							bytesWritten * 1.0f / contentLength, runtime);
				}
				if(progressListener != null) {
					progressListener.onProgress(bytesWritten, contentLength, 
							bytesWritten * 1.0f / contentLength, runtime);
				}
			}
		});
	}
	
	public static RequestBuilder create() {
		return new RequestBuilder();
	}

	/**
	 * The part's name comes from the file name and its media type from the path; adding under an
	 * existing key replaces the earlier part.
	 */
	public RequestBuilder addFile(String key, @NonNull File file) {
		fileParams.put(key, new FilePart(file, file.getName(), guessMediaType(file.getAbsolutePath())));
		return this;
	}

	private Request buildRequest(Request.Builder req, String url, Map<String, String> params,
									   Map<String, FilePart> fileHashMap) {
		if ((params == null  || params.size() == 0)
				&& (fileHashMap == null || fileHashMap.size() == 0)) {
			// With no fields and no files the request is posted with an empty body, keeping its
			// headers and tag.
			return req.url(url).post(RequestBody.create(null, new byte[0])).tag(TextUtils.isEmpty(requestId) ? null : requestId).build();
		} else {
			RequestBody requestbody;
			// Once any file is present, the string fields also travel as multipart fields instead
			// of a url-encoded form.
			if (fileHashMap != null && fileHashMap.size() > 0) {
				MultipartBuilder multipartBuilder = new MultipartBuilder()
						.type(MultipartBuilder.FORM);

				if (fileHashMap != null && fileHashMap.size() > 0) {
					for (String key : fileHashMap.keySet()) {
						// Each part uses the stored fileName, so a name changed through
						// setFileName before building is what gets sent.
						multipartBuilder.addFormDataPart(key, fileHashMap.get(key).fileName,
								RequestBody.create(fileHashMap.get(key).mediaType, fileHashMap.get(key).file));
					}
				}

				if (params != null && params.size() > 0) {
					for (String key : params.keySet()) {
						multipartBuilder.addFormDataPart(key, params.get(key) == null ? "" : params.get(key));
					}
				}
				requestbody = multipartBuilder.build();
				// Only multipart bodies are wrapped, so a form-encoded post reports no upload
				// progress.
				requestbody = wrapBody(requestbody);
			} else {
				FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();

				if (params != null && params.size() > 0) {
					for (String key : params.keySet()) {
						formEncodingBuilder.add(key, params.get(key) == null ? "" : params.get(key));
					}
				}
				requestbody = formEncodingBuilder.build();
			}
			Request request = req.url(url).post(requestbody).tag(TextUtils.isEmpty(requestId) ? null :requestId).build();
			return request;
		}
	}

	/**
	 * Two random digits followed by the current milliseconds, e.g. digits 4 and 7 with time 123456
	 * give "47123456".
	 */
	private String generateRequestId() {
		StringBuilder sb = new StringBuilder();
		int a = (int) (Math.random() * 10);
		int b = (int) (Math.random() * 10);
		long time = System.currentTimeMillis();
		sb.append(String.valueOf(a));
		sb.append(String.valueOf(b));
		sb.append(String.valueOf(time));
		return sb.toString();
	}

	private String appendQuery(String url, Map<String, String> params) {
		try {
			StringBuilder sb = new StringBuilder();
			sb.append(url);
			if ((url.indexOf('&') > 0) || (url.indexOf('?') > 0))
				sb.append("&");
			else
				sb.append("?");
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Only values are encoded; keys are appended as given. A null value is sent empty, as
				// in a post.
				String encoderStr = URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8");
				sb.append(entry.getKey());
				sb.append("=");
				// URLEncoder turns a space into '+', so the value "b c" is sent as "b+c".
				sb.append(encoderStr);
				sb.append("&");
			}
			// Removes the '&' left after the last pair.
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// On an encoding failure the URL comes back without any query.
		return url;
	}

	/**
	 * Looks the type up by file extension in the JDK's file name map and falls back to
	 * application/octet-stream when nothing matches.
	 */
	private MediaType guessMediaType(String name) {
		String contentTypeFor = URLConnection.getFileNameMap()
				.getContentTypeFor(name);
		if (contentTypeFor == null) {
			contentTypeFor = "application/octet-stream";
		}
		return MediaType.parse(contentTypeFor);
	}

	private void initFields(){
		stringParams = new ArrayMap<>();
		fileParams = new ArrayMap<>();
		headers = new ArrayMap<>();
		startTime = System.currentTimeMillis();
	}


	
	/**
	 * The length is read once when the part is made and is not refreshed if the file changes
	 * afterwards.
	 */
	public class FilePart{
		public File file;
		public String fileName;
		public MediaType mediaType;
		public long length;
		
		public FilePart(File file, String fileName, MediaType mediaType) {
			super();
			this.file = file;
			this.fileName = fileName;
			this.mediaType = mediaType;
			this.length = file.length();
		}
		
		public String getFileName(){
			if(fileName != null) {
				return fileName;
			}
			return "nofilename";
		}
		
		public String getFilePath(){
			if(file != null) {
				return file.getAbsolutePath();
			}
			return "";
		}
		
	}
	
	public enum UploadType{
		IMG,FILE;
	}
	
	public enum ResultType {
		VALUE,
		FILE;
	}
	
	public enum HttpMethod {
		POST, GET
	}

	public RequestBuilder setParserName(String name) {
		parserName = name;
		return this;
	}

	public RequestBuilder setMethod(HttpMethod method) {
		this.method = method;
		return this;
	}

	public RequestBuilder setResultType(ResultType resultType) {
		this.resultType = resultType;
		return this;
	}

	public RequestBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public RequestBuilder setHandler(ResponseHandler handler) {
		this.handler = handler;
		return this;
	}

	public RequestBuilder setRequestType(int requestType) {
		this.requestType = requestType;
		return this;
	}

	public RequestBuilder setProgressListener(ProgressListener callback) {
		this.progressListener = callback;
		return this;
	}

	public RequestBuilder setUrl(String url) {
		this.url = url;
		return this;
	}

	public RequestBuilder addParam(String key, String val) {
		stringParams.put(key, val);
		return this;
	}

	/**
	 * Only File and String values are kept; a null or any other type is skipped silently.
	 */
	public RequestBuilder addParams(Map<String, Object> params) {
		if (params != null && params.size() > 0) {
			for (String key : params.keySet()) {
				Object v = params.get(key);
				if (v instanceof File) {
					addFile(key, (File)v);
				} else if (v instanceof String) {
					addParam(key, String.valueOf(v));
				}
			}
		}
		return this;
	}

	/**
	 * 为请求设置属性值
	 */
	public Request build() {
		Request.Builder builder = new Request.Builder();
		if (headers != null) {
			for (String key : headers.keySet()) {
				// One value per header name, because the header map keeps a single value for each
				// key.
				builder.addHeader(key, headers.get(key));
			}
		}

		// A GET sends no body, so any file parts are ignored.
		if (method == HttpMethod.GET) {
			String queryUrl = url;
			if (stringParams != null && stringParams.size() > 0) {
				// The url field keeps the bare URL, so building again appends the query only once.
				queryUrl = appendQuery(url, stringParams);
			}
			Request request = builder.url(queryUrl).tag(TextUtils.isEmpty(requestId) ? null : requestId).build();
			return request;
		} else {
			// Any method other than GET goes through the post path.
			return buildRequest(builder, url, stringParams, fileParams);
		}
	}

	public String getTag() {
		return tag;
	}

	public RequestBuilder setTag(String tag) {
		this.tag = tag;
		return this;
	}

	public UploadType getUploadType() {
		return uploadType;
	}

	public RequestBuilder setUploadType(UploadType uploadType) {
		this.uploadType = uploadType;
		return this;
	}

	public AbstractProgressListener getCallback() {
		return callback;
	}

	public RequestBuilder setCallback(AbstractProgressListener callback) {
		this.callback = callback;
		return this;
	}
	
	/**
	 * Called by RequestDispatcher when a result is ready, which fixes the elapsed time.
	 */
	public void finish() {
		this.endTime = System.currentTimeMillis();
		finished = true;
	}
	
	/**
	 * For example, a startTime of 1000 and an endTime of 1250 give 250 ms.
	 */
	public long getElapsedTime() {
		if(finished) {
			return endTime - startTime;
		} else {
			return 0;
		}
		 
	}

	/**
	 * Only changes the part stored under the key "file" and does nothing if there is none; it has
	 * to run before build() to affect the multipart name.
	 */
	public void setFileName(String saveAs) {
		FilePart part = fileParams.get("file");
		if (part != null) {
			part.fileName = saveAs;
		}
	}

	/**
	 * Returns the live map, so changes made through it alter later builds.
	 */
	public ArrayMap<String, String> getParams() {
		return stringParams;
	}
	/**
	 * Writes one "key:value" line per string field, then one "key:absolute path" line per file.
	 */
	public String describeParams(){
		StringBuffer sb = new StringBuffer();
		if(stringParams != null && stringParams.size()>0){
			for(String key:stringParams.keySet()) {
				sb.append(key);
				sb.append(":");
				sb.append(stringParams.get(key));
				sb.append("\n");
			}
		}
		if(fileParams != null && fileParams.size()>0){
			for(String key:fileParams.keySet()) {
				sb.append(key);
				sb.append(":");
				sb.append(fileParams.get(key).getFilePath());
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	public String getParserName() {
		return parserName;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public ResultType getResultType() {
		return resultType;
	}

	public String getRequestId() {
		return requestId;
	}

	public ResponseHandler getHandler() {
		return handler;
	}

	public int getRequestType() {
		return requestType;
	}

	public ProgressListener getProgressListener() {
		return progressListener;
	}

	public String getUrl() {
		return url;
	}

	public RequestBuilder addHeader(String key, String val) {
		// Adding the same name again replaces the earlier value.
		headers.put(key, val);
		return this;
	}

	public RequestBuilder addHeaders(Map<String, String> headers) {
		this.headers.putAll(headers);
		return this;
	}

	public RequestBuilder setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public boolean isSync() {
		return sync;
	}

	/**
	 * RequestDispatcher passes this flag on to HttpManager when it runs the request.
	 */
	public RequestBuilder setSync(boolean sync) {
		this.sync = sync;
		return this;
	}
	
}

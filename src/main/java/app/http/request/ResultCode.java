package app.http.request;

/**
 * 网络请求的返回码
 */
public class ResultCode {
	/**
	 * 网络异常
	 */
	public final static int NETWORK_ERROR = 100001;
	/**
	 * 解析失败
	 */
	public final static int PARSE_ERROR = 10002;
	/**
	 * 取消
	 */
	public final static int CANCELED = 10003;
	/**
	 * 请求超时
	 */
	public final static int TIMEOUT = 10004;
}

/*
 * Holds the string constants for header names and header values that requests and parsers share.
 * The response parsers test the Content-Encoding header against GZIP_DEFLATE_ENCODING to decide
 * whether a body must be inflated.
 */
package app.http.request;

/**
 *
 * http协议中常用的header名称
 */
public class HttpHeaders {

	public static final String SET_COOKIE2_HEADER = "Set-Cookie2";
	public static final String ACCEPT_FORMAT_HEADER = "Accept-Format";
	public static final String PROTO_FORMAT = "proto";
	public static final String JSON_FORMAT = "json";
	public static final String RESPONSE_CODE = "ResponseCode";
	public static final String RESPONSE_MESSAGE = "ResponseMessage";
	public static final String ACCEPT_HEADER = "Accept";
	public static final String ACCEPT_ENCODING_HEADER = "Accept-Encoding";
	/**
	 * Parsers treat a Content-Encoding as compressed when its value is a substring of this string,
	 * so "gzip", "deflate" and the whole "gzip, deflate" all count as compressed.
	 */
	public static final String GZIP_DEFLATE_ENCODING = "gzip, deflate";
	public static final String ACCEPT_LANGUAGE_HEADER = "Accept-Language";
	public static final String CONTENT_TYPE_HEADER = "Content-Type";
	public static final String CONTENT_LENGTH_HEADER = "Content-Length";
	/**
	 * Its value decides whether JsonResponseParser.decompress inflates the body as deflate or
	 * reads it as gzip.
	 */
	public static final String CONTENT_ENCODING_HEADER = "Content-Encoding";
	public static final String CONTENT_RANGE_HEADER="Content-Range";
	public static final String CACHE_CONTROL_HEADER = "Cache-Control";
	public static final String CONNECTION_HEADER = "Connection";
	/**
	 * KEEP_ALIVE and CLOSE are values for the Connection header, not header names.
	 */
	public static final String KEEP_ALIVE = "keep-alive";
	public static final String CLOSE = "close";
	public static final String DATE_HEADER = "Date";
	public static final String EXPIRES_HEADER = "Expires";
	public static final String ETAG_HEADER = "ETag";
	public static final String PRAGMA_HEADER = "Pragma";
	public static final String IF_MODIFIED_SINCE_HEADER = "If-Modified-Since";
	public static final String IF_NONE_MATCH_HEADER = "If-None-Match";
	public static final String LAST_MODIFIED_HEADER = "Last-Modified";
	public static final String LOCATION_HEADER = "Location";
	public static final String USER_AGENT_HEADER = "User-Agent";
	public static final String COOKIE_HEADER = "Cookie";
	public static final String COOKIE2_HEADER = "Cookie2";
	public static final String SET_COOKIE_HEADER = "Set-Cookie";
}

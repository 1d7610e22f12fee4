/*
 * Hook that may change a request builder before it is dispatched.
 */
package app.http.request;

public interface RequestInterceptor {

	void intercept(RequestBuilder builder);
}

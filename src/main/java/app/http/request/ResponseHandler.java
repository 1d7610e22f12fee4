/*
 * Abstract receiver of a response string with an empty finish hook.
 */
package app.http.request;

public abstract class ResponseHandler {
	public abstract void onResult(String responseJson);
	public void onFinish() {
		
	}
}

package mobi.lorvirio.frameowrk.core.http;

/**
 * Receives the result of a request made through the async methods of HttpClient2.
 */
public interface ResponseCallback {

	void onResponse(HttpResponse response);
	
}

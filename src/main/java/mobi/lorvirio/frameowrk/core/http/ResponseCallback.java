package mobi.lorvirio.frameowrk.core.http;

/**
 * Receives the result of a request made through the async methods of HttpsClient.
 */
public interface ResponseCallback {

	void onResponse(HttpResponse response);
	
}

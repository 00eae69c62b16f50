/*
 * Parses the whole response stream as one JSON object, which getBody and getJson both return.
 */
package mobi.lorvirio.frameowrk.core.http;

import java.io.InputStream;

import mobi.lorvirio.frameowrk.core.codec.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse extends HttpResponse {

    private JSONObject json;

    @Override
    public Object getBody() {
        return getJson();
    }

    public JsonResponse(InputStream inputStream) throws HttpException {
        super(inputStream);
        try {
            json = new JSONObject(StringUtils.readString(inputStream));
        } catch (JSONException e) {
            // Text that is not a JSON object surfaces as an HttpException rather than a
            // JSONException.
            throw new HttpException("", "");
        }
    }

    /**
     * Leaves json null, so getBody and getJson return null.
     */
    public JsonResponse() {

    }

    public JSONObject getJson() {
        return json;
    }

}

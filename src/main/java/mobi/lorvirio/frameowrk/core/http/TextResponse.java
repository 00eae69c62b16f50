/*
 * Reads the whole response stream into a string, which getBody and getText both return.
 */
package mobi.lorvirio.frameowrk.core.http;

import java.io.InputStream;

import mobi.lorvirio.frameowrk.core.codec.StringUtils;

public class TextResponse extends HttpResponse {

    private String text;

    @Override
    public Object getBody() {
        return getText();
    }

    public TextResponse(InputStream in) throws HttpException {
        super(in);
        text = StringUtils.readString(in);
    }

    /**
     * Leaves text null, so getText and getBody return null.
     */
    public TextResponse() {

    }

    public String getText() {
        return text;
    }

}

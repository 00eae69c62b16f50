/*
 * Blocking HTTP client: get needs an https URL and opens the connection with its own SSL socket
 * factory, while post and put work on any HttpURLConnection. Each method sets timeouts and caller
 * headers, sends the request, and then builds the result by reflection on responseClass. A 200
 * goes through readResponse and the InputStream constructor. Other codes go through createResponse
 * and the no-argument constructor, which carries only the status code. Every failure path ends in
 * release, which disconnects. The head and async methods do nothing.
 */
package mobi.lorvirio.frameowrk.core.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import mobi.lorvirio.frameowrk.core.codec.StringUtils;
import mobi.lorvirio.frameowrk.core.constants.ErrorCodes;

/**
 * Sends blocking HTTP requests and builds each result as an instance of responseClass, choosing
 * the constructor by status code.
 */
public class HttpsClient {

    /**
     * Must be an HttpResponse subclass with a public no-argument constructor and a public
     * InputStream constructor, because getConstructor finds only public ones.
     */
    private Class responseClass;

    /**
     * The class is not checked here. A wrong class only shows up later, as ERROR_RESPONSE_PARSE
     * from readResponse or createResponse.
     */
    public HttpsClient(Class responseClass) {
        this.responseClass = responseClass;
    }

    /**
     * The URL must be https, because the connection is cast to HttpsURLConnection. A timeout of -1
     * keeps the connection default; other values are milliseconds, and 0 means no limit. Unlike
     * post and put, this method does not copy the response headers.
     */
    public HttpResponse get(String url, Map<String, String> headers, String encoding, int connTimeout,
                            int readTimeout) throws
            HttpException {
        HttpsURLConnection conn = null;
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // default trust managers: server certificates are verified
            sc.init(null, null, new SecureRandom());

            URL tmpUrl = new URL(StringUtils.formatUrl(url));
            conn = (HttpsURLConnection) tmpUrl.openConnection();

            // For example, connTimeout 5000 gives up after 5 seconds of connecting, while -1
            // leaves the connection default.
            if (connTimeout != -1) {
                conn.setConnectTimeout(connTimeout);
            }
            if (readTimeout != -1) {
                conn.setReadTimeout(readTimeout);
            }

            applyHeaders(conn, headers);

            conn.setRequestMethod("GET");
            // The socket factory and request properties must be set before getResponseCode, which
            // opens the connection.
            conn.setSSLSocketFactory(sc.getSocketFactory());
            // This is set after the caller's headers, so it replaces any Accept header they
            // passed.
            conn.setRequestProperty("Accept", "application/json");

            // Any status other than 200 gives a response holding only the status code; the body is
            // not read.
            if (conn.getResponseCode() != 200) {
                // createResponse calls getResponseCode again, which returns the value cached by
                // the call just made.
                return createResponse(conn);
            }

            return readResponse(conn);

        } catch (MalformedURLException e) {
            throw new HttpException(ErrorCodes.ERROR_MALFORMED_URL, e.getMessage());

        } catch (SocketTimeoutException e) {
            throw new HttpException(ErrorCodes.ERROR_TIMEOUT, e.getMessage());

        } catch (IOException e) {
            throw new HttpException(ErrorCodes.ERROR_IO, e.getMessage());

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;

        } catch (KeyManagementException e) {
            e.printStackTrace();
            return null;

        } finally {
            // The connection is disconnected once the method returns, so response classes must
            // read the whole stream inside their constructor.
            release(conn, null, null);
        }
    }


    /**
     * The URL is used as given and is not passed through normalizeUrl.
     */
    public HttpResponse post(String url, Map<String, String> headers, Object entity, String encoding, int
            connTimeout, int readTimeout) throws HttpException {
        HttpURLConnection conn = null;
        try {
            URL tmpUrl = new URL(url);
            conn = (HttpURLConnection) tmpUrl.openConnection();

            // some config
            if (connTimeout != -1) {
                conn.setConnectTimeout(connTimeout);
            }
            if (readTimeout != -1) {
                conn.setReadTimeout(readTimeout);
            }
            // doOutput must be set before getOutputStream, or the request has no body stream.
            conn.setDoInput(true);
            conn.setDoOutput(true);

            // Caller headers are applied as given. setRequestProperty replaces an earlier value
            // for the same key.
            applyHeaders(conn, headers);

            conn.setRequestMethod("POST");

            // A null entity writes nothing. With doOutput set, the request is still sent as a POST
            // with an empty body.
            if (entity != null) {
                conn.getOutputStream().write(toBytes(entity));
                conn.getOutputStream().flush();
                conn.getOutputStream().close();
            }

            HttpResponse response = null;

            // A code of -1 means there was no valid status line; that case is read like a 200.
            if (conn.getResponseCode() != 200 && conn.getResponseCode() != -1) {
                response = createResponse(conn);
            }else {
                response = readResponse(conn);
                
            }

            // Response headers are copied only after the response object exists, so response
            // constructors cannot see them.
            response.setHeaders(conn.getHeaderFields());

            return response;

        } catch (MalformedURLException e) {
            throw new HttpException(ErrorCodes.ERROR_MALFORMED_URL, e.getMessage());

        } catch (SocketTimeoutException e) {
            throw new HttpException(ErrorCodes.ERROR_TIMEOUT, e.getMessage());

        } catch (IOException e) {
            e.printStackTrace();
            throw new HttpException(ErrorCodes.ERROR_IO, e.getMessage());

        } finally {
            release(conn, null, null);
        }

    }

    public HttpResponse put(String url, Map<String, String> headers, Object content, String encoding, int
            connTimeout, int readTimeout) throws HttpException {
        HttpURLConnection conn = null;
        try {
            URL tmpUrl = new URL(StringUtils.formatUrl(url));
            conn = (HttpURLConnection) tmpUrl.openConnection();

            if (connTimeout != -1) {
                conn.setConnectTimeout(connTimeout);
            }
            if (readTimeout != -1) {
                conn.setReadTimeout(readTimeout);
            }

            // Unlike post, the method is set before the headers, and toBytes turns a null body
            // into zero bytes, so a body stream is always opened.
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setDoInput(true);

            // apply headers if any.
            applyHeaders(conn, headers);

            byte[] body = toBytes(content);

            conn.getOutputStream().write(body);
            conn.getOutputStream().flush();
            conn.getOutputStream().close();

            HttpResponse response = null;

            // Here a code of -1 is not treated as 200, so it gets the no-argument constructor and
            // no body is read.
            if (conn.getResponseCode() != 200) {
                response = createResponse(conn);
            }else {
                response = readResponse(conn);
            }

            response.setHeaders(conn.getHeaderFields());

            return response;

        } catch (MalformedURLException e) {
            throw new HttpException(ErrorCodes.ERROR_MALFORMED_URL, e.getMessage());

        } catch (SocketTimeoutException e) {
            throw new HttpException(ErrorCodes.ERROR_TIMEOUT, e.getMessage());

        } catch (IOException e) {
            throw new HttpException(ErrorCodes.ERROR_IO, e.getMessage());

        } finally {
            release(conn, null, null);
        }
    }

    public HttpResponse head(String url, Map<String, String> headers, Map<String, String> queryParams, String encoding
            , int connTimeout, int readTimeout) {
        return null;
    }


    public void getAsync(String url, Map<String, String> headers, Map<String, String> queryParams, String encoding,
                         ResponseCallback callback, int connTimeout, int readTimeout) {
    }

    public void postAsync(String url, Map<String, String> headers, Map<String, String> body, String encoding,
                          ResponseCallback callback, int connTimeout, int readTimeout) {
    }

    public void putAsync(String url, Map<String, String> headers, Map<String, String> body, String encoding,
                         ResponseCallback callback, int connTimeout, int readTimeout) {
    }

    public void deleteAsync(String url, Map<String, String> headers, Map<String, String> queryParams, String encoding,
                            ResponseCallback callback, int connTimeout, int readTimeout) {
    }

    /**
     * With a null encoding the string is returned unencoded. An unsupported charset name becomes
     * ERROR_ENCODING.
     */
    private String urlEncode(String str, String encode) throws HttpException {
        try {
            // URLEncoder encodes a space as "+", not as %20.
            return (encode == null) ? str : URLEncoder.encode(str, encode);
        } catch (UnsupportedEncodingException uee) {
            throw new HttpException(ErrorCodes.ERROR_ENCODING, uee.getMessage());
        }
    }


    /**
     * 配置http请求头参数.
     *
     * @param conn
     * @param headers
     */
    private void applyHeaders(HttpURLConnection conn, Map<String, String> headers) {
        if (headers != null) {
            // Entries are applied in the map's iteration order, and a null map applies none.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }


    /**
     * Builds the response from the body stream. Any reflection or stream failure, including an
     * exception from the constructor, is reported as ERROR_RESPONSE_PARSE.
     */
    private HttpResponse readResponse(HttpURLConnection conn) throws HttpException {
        try {
            // The constructor receives the raw body stream, and the status code is set only
            // afterwards, so the constructor cannot read it from the response.
            HttpResponse response = (HttpResponse) responseClass.getConstructor(InputStream.class).newInstance(conn.getInputStream());
            response.setStatusCode(conn.getResponseCode());
            return response;
        } catch (Exception e) {
            throw new HttpException(ErrorCodes.ERROR_RESPONSE_PARSE, e.getMessage());
        }
    }

    private HttpResponse createResponse(HttpURLConnection conn) throws HttpException {
        try {
            // The no-argument constructor is used for responses whose body is never read.
            HttpResponse response = (HttpResponse) responseClass.getConstructor().newInstance();
            response.setStatusCode(conn.getResponseCode());
            return response;
        } catch (Exception e) {
            throw new HttpException(ErrorCodes.ERROR_RESPONSE_PARSE, e.getMessage());
        }
    }

    /**
     * Strings are encoded with the platform default charset.
     */
    private byte[] toBytes(Object object) {

        if (object instanceof String) {
            // The platform default charset is used here too, whatever encoding argument the public
            // methods were given.
            return ((String) object).getBytes();
        }

        // Any other body is sent as its text, and a null body as no bytes.
        return object == null ? new byte[0] : object.toString().getBytes();
    }

    /**
     * Streams are closed before the connection is disconnected. An IOException is rethrown
     * unchecked; when thrown from a finally block, it replaces whatever the request was throwing.
     */
    private void release(HttpURLConnection con, InputStream in, OutputStream out) {
        try {
            if (in != null) {
                in.close();
            }

            if (out != null) {
                out.close();
            }

            // Every call here passes null streams, so in practice release only disconnects.
            if (con != null) {
                con.disconnect();
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("Release resource failed.");

        }

    }
}

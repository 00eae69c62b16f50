/*
 * Sends blocking GET, POST and PUT requests over HttpURLConnection and turns each reply into an
 * instance of the class given to the constructor. Each of these methods applies timeouts and
 * caller headers and writes a body where needed. A 200 reply then goes to readResponse, which
 * hands the body stream to a public InputStream constructor; other statuses go to
 * readErrorResponse, which never reads the body. Failures become HttpException codes from
 * ErrorCodes, and release disconnects in each method's finally.
 */
package mobi.lorvirio.frameowrk.core.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import mobi.lorvirio.frameowrk.core.codec.StringUtils;
import mobi.lorvirio.frameowrk.core.constants.AppConstants;
import mobi.lorvirio.frameowrk.core.constants.ErrorCodes;

/**
 * 网络访问客户端。  <br/>
 * 注意!<br/><br/>
 * 
 * (1)消息体的具体数据结构要与HttpResponse子类的定义匹配。<br/>
 * (2)当服务端返回错误时，消息体将会被忽略。
 * 
 */
public class HttpClient {

  public static final String TAG = "ExampleHttpClient";
  public static final boolean DEBUG = AppConstants.DEBUG;

  /**
   * Used only through reflection: it must name an HttpResponse subclass with public (InputStream)
   * and no-argument constructors, or requests fail with ERROR_RESPONSE_PARSE.
   */
  private Class responseClass;

  /**
   * <p>
   * Constructor of the client. The type of response must be specified, all
   * http requests will return an instance of the response class.
   */
  public HttpClient(Class<?> responseClass) {
    this.responseClass = responseClass;
  }

  /**
   * <p>
   * Perform a get request. If the server returns any other http status code
   * other than 200, the response is created without reading the body.
   */
  public HttpResponse get(String urlStr, Map<String, String> headers,
      String charset, int connectTimeout, int readTimeout) throws HttpException {

    HttpURLConnection conn = null;
    InputStream is = null;
    OutputStream os = null;

    try {
      URL url = new URL(StringUtils.formatUrl(urlStr));
      conn = (HttpURLConnection) url.openConnection();

      // -1 keeps the HttpURLConnection default; other values are milliseconds, and 0 means waiting
      // without limit.
      if (connectTimeout != -1) {
        conn.setConnectTimeout(connectTimeout);
      }

      if (readTimeout != -1) {
        conn.setReadTimeout(readTimeout);
      }

      applyHeaders(conn, headers);

      conn.setRequestMethod("GET");

      // Sends the request and blocks until the status line arrives, so connect and read timeouts
      // surface here.
      int responseCode = conn.getResponseCode();
      HttpResponse response = null;
      // Any status but 200 takes the no-body path, so for a 204 or 404 the body is never read.
      if (responseCode != 200) {
        response = readErrorResponse(conn);
      } 
      else {
        response = readResponse(conn);
      }

      // GET results are returned without setHeaders, so their getHeaders() stays null, unlike POST
      // and PUT.
      return response;

    } catch (MalformedURLException e) {
        throw new HttpException(ErrorCodes.ERROR_MALFORMED_URL, e.getMessage());
    } catch (SocketTimeoutException e) {
      throw new HttpException(ErrorCodes.ERROR_TIMEOUT, e.getMessage());
    } catch (IOException e) {
      throw new HttpException(ErrorCodes.ERROR_IO, e.getMessage());
    } finally {
      release(conn, is, os);
    }
  }

  /**
   * POST请求，参数可以是对象，文本
   */
  public HttpResponse post(String urlStr, Map<String, String> headers,
      Object body, String charset, int connectTimeout, int readTimeout) throws HttpException {
    HttpURLConnection conn = null;
    InputStream is = null;
    OutputStream os = null;

    try {
      // The URL is used as given here, while get and put first pass it through
      // StringUtils.formatUrl.
      URL url = new URL(urlStr);
      conn = (HttpURLConnection) url.openConnection();

      if (connectTimeout != -1) {
        conn.setConnectTimeout(connectTimeout);
      }

      if (readTimeout != -1) {
        conn.setReadTimeout(readTimeout);
      }

      conn.setDoInput(true);
      conn.setDoOutput(true);
      // Set before applyHeaders, so a caller-supplied Content-Type replaces it, since
      // setRequestProperty overwrites a key's value.
      conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      applyHeaders(conn, headers);
      // The method must be chosen before getOutputStream below connects; afterwards
      // setRequestMethod throws ProtocolException, reported as ERROR_IO.
      conn.setRequestMethod("POST");

      // A null body sends nothing, though Content-Type is still declared; for example, an Integer
      // 42 body is sent as the two bytes of "42".
      if (body != null) {
        byte[] bytes = toBytes(body);
        OutputStream oos = conn.getOutputStream();
        oos.write(bytes);
        oos.flush();
        oos.close();
      }

      HttpResponse response = null;
      int statusCode = conn.getResponseCode();
      // -1 means no valid status line was read, and POST passes it to readResponse like a 200; a
      // 201 or 404 gets the empty error response.
      if (statusCode != -1 && statusCode != 200) {
        response = readErrorResponse(conn);
      } 
      else {
        response = readResponse(conn);
      }
      
      // Copies the connection's header map, in which HttpURLConnection keys the status line under
      // null.
      response.setHeaders(conn.getHeaderFields());

      return response;

    }
    catch (MalformedURLException e) {
      throw new HttpException(ErrorCodes.ERROR_MALFORMED_URL, e.getMessage());
    }
    catch (SocketTimeoutException e) {
      throw new HttpException(ErrorCodes.ERROR_TIMEOUT, e.getMessage());
    }
    catch (IOException e) {
    	e.printStackTrace();
	      throw new HttpException(ErrorCodes.ERROR_IO, e.getMessage());
    } finally {
      release(conn, is, os);
    }
  }

  /**
   * PUT请求，参数可以是对象，文本
   */
  public HttpResponse put(String urlStr, Map<String, String> headers,
      Object body, String charset, int connectTimeout, int readTimeout)
      throws HttpException {
    // use PUT http request to post fields
    HttpURLConnection conn = null;
    InputStream is = null;
    OutputStream os = null;

    try {
      URL url = new URL(StringUtils.formatUrl(urlStr));
      conn = (HttpURLConnection) url.openConnection();

      if (connectTimeout != -1) {
        conn.setConnectTimeout(connectTimeout);
      }

      if (readTimeout != -1) {
        conn.setReadTimeout(readTimeout);
      }

      conn.setRequestMethod("PUT");
      conn.setDoOutput(true);
      conn.setDoInput(true);
      applyHeaders(conn, headers);

      // Unlike post, PUT always writes a body: a null body becomes zero bytes, so an empty body is
      // sent, and no default Content-Type is set. A -1 status below takes the error path.
      OutputStream oos = conn.getOutputStream();
      byte[] bytes = toBytes(body);
      oos.write(bytes);
      oos.flush();
      oos.close();

      HttpResponse response = null;
      int statusCode = conn.getResponseCode();
      if (statusCode != 200) {
        response = readErrorResponse(conn);
      } 
      else {
        response = readResponse(conn);
      }

      response.setHeaders(conn.getHeaderFields());

      return response;

    } 
    catch (MalformedURLException e) {
        throw new HttpException(ErrorCodes.ERROR_MALFORMED_URL, e.getMessage());
    } 
    catch (SocketTimeoutException e) {
      throw new HttpException(ErrorCodes.ERROR_TIMEOUT, e.getMessage());
    }
    catch (IOException e) {
      throw new HttpException(ErrorCodes.ERROR_IO, e.getMessage());
    } 
    finally {
      release(conn, is, os);
    }

  }

  
  public HttpResponse postForm(String urlStr, Map<String, String> headers, Map<String, String> formParams, String charset, int connectTimeout, int readTimeout)  
  {
	  return null;
  }
  
  /**
   * 异步GET请求
   */
  public void getAsync(String urlStr, Map<String, String> headers,
      Map<String, String> body, String charset, ResponseCallback callback,
      int connectTimeout, int readTimeout) {
  }

  /**
   * 异步post请求
   */
  public void postAsync(String urlStr, Map<String, String> headers,
      Map<String, String> formParams, String charset, ResponseCallback callback,
      int connectTimeout, int readTimeout) {

  }
  /**
   * 异步PUT请求
   */
  public void putAsync(String urlStr, Map<String, String> headers,
      Map<String, String> formParams, String charset, ResponseCallback callback,
      int connectTimeout, int readTimeout) {

  }
  
  /**
   * 异步DELETE请求
   */
  public void deleteAsync(String urlStr, Map<String, String> headers,
      Map<String, String> formParams, String charset, ResponseCallback callback,
      int connectTimeout, int readTimeout) {

  }
  
  
  /**
   * Returns s unchanged when charset is null; otherwise it form-encodes s, so "a b&c" in UTF-8
   * becomes "a+b%26c".
   */
  private String urlEncode(String s, String charset) throws HttpException {

    try {
      if (charset != null)
        return URLEncoder.encode(s, charset);
      else
        return s;
    }    catch (UnsupportedEncodingException e) {
      throw new HttpException(ErrorCodes.ERROR_ENCODING, e.getMessage());
    }
  }

  /**
   * A null map adds nothing; each entry replaces any earlier value for the same header name.
   */
  private void applyHeaders(HttpURLConnection conn, Map<String, String> headers) {
    if (headers != null) {
      for (Map.Entry<String, String> entry : headers.entrySet()) {
        conn.setRequestProperty(entry.getKey(), entry.getValue());
      }
    }
  }

  /**
   * Passes the live body stream to the subclass constructor, which should read what it needs
   * there, because release disconnects once the caller returns. Any failure, including a missing
   * constructor or an exception it throws, becomes ERROR_RESPONSE_PARSE.
   */
  private HttpResponse readResponse(HttpURLConnection conn)
      throws HttpException {
    try {
      Constructor constructor = responseClass
          .getConstructor(InputStream.class);

      HttpResponse response = (HttpResponse) constructor.newInstance(conn
          .getInputStream());
      response.setStatusCode(conn.getResponseCode());

      return response;

    }    catch (Exception e) {
      throw new HttpException(ErrorCodes.ERROR_RESPONSE_PARSE, e.getMessage());
    }
  }
  
  /**
   * Builds the response through the public no-argument constructor and sets only the status, so
   * the error body is never read.
   */
  private HttpResponse readErrorResponse(HttpURLConnection conn)
      throws HttpException {
    try {
      Constructor constructor = responseClass
          .getConstructor();

      HttpResponse response = (HttpResponse) constructor.newInstance();
      response.setStatusCode(conn.getResponseCode());

      return response;

    }catch (Exception e) {
      throw new HttpException(ErrorCodes.ERROR_RESPONSE_PARSE, e.getMessage());
    }
  }
  
  private byte[] toBytes(Object obj) {
    if ( obj instanceof String ) {
      // getBytes() uses the platform default charset. Any other body is sent as its text, and a
      // null body as no bytes.
      return ((String)obj).getBytes();
    }  
    return obj == null ? new byte[0] : obj.toString().getBytes();
  }

  /**
   * Closes any given streams, then disconnects. A close failure prints its trace and is rethrown
   * unchecked; because this runs in finally, that exception takes the place of any return or
   * HttpException already under way.
   */
  private void release(HttpURLConnection conn, InputStream is, OutputStream os) {
    
    try {
      if (is != null)
        is.close();

      if (os != null)
        os.close();

      if (conn != null)
        conn.disconnect();
      
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException("Release resource failed.");    }
  }
}

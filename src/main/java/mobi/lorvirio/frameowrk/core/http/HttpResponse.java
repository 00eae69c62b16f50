/*
 * Base type that HttpClient instantiates by reflection: a successful reply goes to the subclass
 * constructor taking the body stream, and other statuses go to the no-argument one. The client
 * then sets the status code and, for POST and PUT, the headers.
 */
package mobi.lorvirio.frameowrk.core.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * 网络请求响应数据的解析类，根据请求响应数据返回的数据结构需要实现相应的类。<br/>
 * 使用方法：手动实现该类的子类，并实现getBody方法。
 * 
 */
public abstract class HttpResponse {

  private Map<String, List<String>> headers;
  private int statusCode;

  /**
   * 为实现响应数据解析而定义的构造器，子类需实现相同签名的构造器。
   */
  protected HttpResponse(InputStream is) {

  }
  
  protected HttpResponse() {
  }

  /**
   * 获取响应状态码。
   */
  public int getStatusCode() {
    return statusCode;
  }

  /**
   * 获取响应主体对象。
   */
  public abstract Object getBody();

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }
  
  public Map<String, List<String>> getHeaders() {
    return headers;
  }
  
  public void setHeaders(Map<String, List<String>> headers) {
    this.headers = headers;
  }
}

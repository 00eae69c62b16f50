/*
 * Checked exception that carries a string code and a detail text beside the standard message and
 * cause; HttpException sets both through the two-string constructor.
 */
package mobi.lorvirio.frameowrk.core.exception;

public class FrameworkException extends Exception {
  private static final long serialVersionUID = 1L;

  protected String code;
  protected String detail;

  public FrameworkException(String code, String detail, Throwable cause) {
    super(detail, cause);
    this.code = code;
    this.detail = detail;
  }
  
  public FrameworkException(String code, String detail) {
    super(detail);
    this.code = code;
    this.detail = detail;
  }

  /**
   * This constructor and the next leave code and detail null, so getCode() returns null unless
   * setCode is called.
   */
  public FrameworkException(Throwable cause) {
    super(cause);
  }

  public FrameworkException(String message, Throwable cause) {
    super(message, cause);
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getDetail() {
    return detail;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }

}

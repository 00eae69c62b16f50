/*
 * Exception that HttpClient throws with an ErrorCodes string code and the underlying message as
 * detail; the int constructor instead tags an HTTP status with ERROR_HTTP_STATUS.
 */
package mobi.lorvirio.frameowrk.core.http;

import mobi.lorvirio.frameowrk.core.codec.StringUtils;
import mobi.lorvirio.frameowrk.core.constants.ErrorCodes;
import mobi.lorvirio.frameowrk.core.exception.FrameworkException;

public class HttpException extends FrameworkException {

  private static final long serialVersionUID = 673465458558906698L;

  public HttpException(String code, String detail) {
    super(code, detail);
  }
  public HttpException(int httpStatus) {
    // Status 404 gives the detail "404".
    super(ErrorCodes.ERROR_HTTP_STATUS, StringUtils.valueOf(httpStatus));
  }
}

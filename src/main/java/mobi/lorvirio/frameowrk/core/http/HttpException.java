package mobi.lorvirio.frameowrk.core.http;

import mobi.lorvirio.frameowrk.core.codec.StringUtils;
import mobi.lorvirio.frameowrk.core.exception.FrameworkException;

public class HttpException extends FrameworkException {

  private static final long SERIAL_VERSION_UID = 673465458558906698L;

  public HttpException(String code, String detail) {
    super(code, detail);
  }
  public HttpException(int httpStatus) {
    // Code "0.4" equals ErrorCodes.ERROR_HTTP_STATUS; status 404 gives the detail "404".
    super("0.4", StringUtils.valueOf(httpStatus));
  }
}

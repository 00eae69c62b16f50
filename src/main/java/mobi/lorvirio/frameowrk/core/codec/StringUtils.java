/*
 * String helpers for the framework's HTTP code: int conversion, an emptiness test, URL tidying and
 * reading a whole stream into a string. readString turns I/O failures into HttpException.
 */
package mobi.lorvirio.frameowrk.core.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import mobi.lorvirio.frameowrk.core.constants.ErrorCodes;
import mobi.lorvirio.frameowrk.core.http.HttpException;

/**
 * 框架内部使用的字符串工具
 */
public class StringUtils {

  public static String valueOf(int value) {
    return String.valueOf(value);
  }

  public static boolean isNotEmpty(String value) {
    // Whitespace counts as content, so " " returns true.
    return value != null && value.length() > 0;
  }

  /**
   * 去掉首尾空白，并把地址中的空格编码为 %20
   */
  public static String formatUrl(String url) {
    // The url must not be null. " a b.json " becomes "a%20b.json". Only spaces are encoded, and
    // other characters are left as they are.
    return url.trim().replace(" ", "%20");
  }

  /**
   * 以 UTF-8 读完整个流；读取失败时抛出 ERROR_IO
   */
  public static String readString(InputStream in) throws HttpException {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int n;
      // Reads up to 4096 bytes at a time until end of stream. The stream is not closed here, so
      // the caller still owns it.
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      // The bytes are decoded only after the whole stream is read, so a multibyte character split
      // across reads is still decoded correctly.
      return out.toString("UTF-8");
    } catch (IOException e) {
      throw new HttpException(ErrorCodes.ERROR_IO, e.getMessage());
    }
  }
}

/*
 * Deletes a file, or a directory and everything in it, through Commons IO forceDelete.
 */
package mobi.lorvirio.frameowrk.core.file;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 删除文件，或连同内容删除目录
 */
public class FileDeleter {

  public static void delete(File file) throws IOException {
    FileUtils.forceDelete(file);
  }
}

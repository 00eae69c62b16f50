/*
 * Packs files and directories into zip archives and unpacks archives into a directory. Many
 * overloads turn String paths into File and fill in defaults: the archive's parent directory,
 * Deflater.DEFAULT_COMPRESSION, or false for deletion. They all funnel into extractTo(File, File,
 * boolean), compressFileTo(File, File, int, boolean) or compressAsSingleEntryTo(File, File, int,
 * boolean). The compress workers open one ZipOutputStream and pass it to addDirectoryEntries and
 * addEntry, which copy bytes through a 16 KB buffer. zipFileNameFor picks the sibling .zip path
 * used by the overloads that return a File, and any optional deletion of a source goes through
 * FileDeleter with its errors ignored.
 */
package mobi.lorvirio.frameowrk.core.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

  public static File extract(String filePath) throws IOException {
    return extract(new File(filePath));
  }

  public static File extract(String filePath, boolean deleteZipFile) throws IOException {
    return extract(new File(filePath), deleteZipFile);
  }

  public static File extract(File file) throws IOException {
    // The archive unpacks beside itself; taking the parent of the absolute path gives a relative
    // name such as "a.zip" a real parent directory instead of null.
    return extractTo(file, file.getAbsoluteFile().getParentFile(), false);
  }

  public static File extract(File file, boolean deleteZipFile) throws IOException {
    return extractTo(file, file.getAbsoluteFile().getParentFile(), deleteZipFile);
  }

  public static File extract(ZipFile zip) throws IOException {
    // The ZipFile serves only as a path: its name is turned back into a File and the archive is
    // read again by stream, not through this ZipFile object.
    return extractTo(zip, new File(zip.getName()).getAbsoluteFile().getParentFile(), false);
  }

  public static File extract(ZipFile zip, boolean deleteZipFile) throws IOException {
    return extractTo(zip, new File(zip.getName()).getAbsoluteFile().getParentFile(), deleteZipFile);
  }

  /**
   * Streams every entry into targetDirectory, creating parent folders as needed, and returns
   * either the single top-level folder the entries share or targetDirectory itself. Only the first
   * segment of names containing a slash is collected, so "app/a.txt" and "app/b/c.txt" give {app}
   * and the result targetDirectory/app, while "a/x" and "b/y" give the target; names with no slash
   * add nothing.
   */
  public static File extractTo(File file, File targetDirectory, boolean deleteZipFile) throws IOException {
    final int BUFFER = 16384;

    File result = null;
    FileInputStream fi = null;
    ZipInputStream zi = null;
    Set<String> dirs = new HashSet<String>();
    FileOutputStream fo = null;

    try {
      fi = new FileInputStream(file);
      zi = new ZipInputStream(fi);
      ZipEntry entry;
      while ((entry = zi.getNextEntry()) != null) {
        // Backslashes become '/' so archives written with Windows separators still give a
        // top-level folder name and nested paths.
        String zName = entry.getName().replace('\\', '/');
        if (zName.indexOf("/") >= 0) {
          dirs.add(zName.substring(0, zName.indexOf("/") >= 0 ? zName.indexOf("/") : zName.length()));
        }
        // Directory entries write nothing; their folders appear through mkdirs when a file inside
        // them is written.
        if (!entry.isDirectory()) {
          int count;
          byte data[] = new byte[BUFFER];

          File aFile = new File(targetDirectory, zName);
          // reject entries that would be written outside the target directory
          String targetPath = new File(targetDirectory, ".").getCanonicalPath();
          // The trailing separator makes the prefix test compare whole path segments, so with
          // target /data/out a path under /data/outside does not pass.
          if (!targetPath.endsWith(File.separator)) {
            targetPath += File.separator;
          }
          if (!aFile.getCanonicalPath().startsWith(targetPath)) {
            throw new IOException("Zip entry outside of target directory: " + zName);
          }
          if (!aFile.getParentFile().exists()) {
            aFile.getParentFile().mkdirs();
          }
          fo = new FileOutputStream(aFile);

          while ((count = zi.read(data, 0, data.length)) != -1) {
            fo.write(data, 0, count);
          }
          // Each output file is closed as soon as its entry ends; fo stays set so the finally
          // block can close a file left open by a failed read or write.
          fo.close();
        }
      }
    } finally {
      try {
        if (fo != null)
          fo.close();
        if (fi != null)
          fi.close();
        if (zi != null)
          zi.close();
      } catch(Exception e) { }
    }

    // Deletion is reached only after every entry was written without an exception, and any error
    // from FileDeleter is swallowed.
    if (deleteZipFile) {
      try {
        FileDeleter.delete(file);
      } catch (Exception e) { }
    }

    if (dirs.size() == 1) {
      result = new File(targetDirectory.getAbsolutePath() + "/" + new LinkedList<String>(dirs).getFirst());
    } else {
      result = targetDirectory;
    }

    return result;
  }

  public static File extractTo(ZipFile zip, File targetDirectory, boolean deleteZipFile) throws IOException {
    return extractTo(new File(zip.getName()), targetDirectory, deleteZipFile);
  }

  public static File compressDirectory(String directoryPath) throws IOException {
    return compressDirectory(new File(directoryPath));
  }

  public static File compressFile(String fileName, int compressLevel) throws IOException {
    return compressFile(new File(fileName), compressLevel);
  }

  public static File compressDirectory(String directoryPath, boolean deleteAfterCompress) throws IOException {
    return compressDirectory(new File(directoryPath), deleteAfterCompress);
  }

  public static File compressFile(String filePath, int compressLevel, boolean deleteAfterCompress) throws IOException {
    return compressFile(new File(filePath), compressLevel, deleteAfterCompress);
  }

  public static File compressDirectory(File directory) throws IOException {
    return compressDirectory(directory, false);
  }

  public static File compressFile(File file, int compressLevel) throws IOException {
    return compressFile(file, compressLevel, false);
  }

  public static File compressDirectory(File directory, boolean deleteAfterCompress) throws IOException {
    // Writes to the sibling path from zipFileNameFor, so /data/app becomes /data/app.zip, and
    // returns that File.
    File result = zipFileNameFor(directory);

    compressFileTo(directory, result, deleteAfterCompress);

    return result;
  }

  public static File compressFile(File file, int compressLevel, boolean deleteAfterCompress) throws IOException {
    File result = zipFileNameFor(file);

    // For a file, zipFileNameFor swaps the last extension, so /data/log.txt is packed into
    // /data/log.zip.
    compressFileTo(file, result, compressLevel, deleteAfterCompress);

    return result;
  }

  public static void compressFileTo(String sourceFile, String destinationFile) throws IOException {
    compressFileTo(new File(sourceFile), new File(destinationFile), false);
  }

  public static void compressFileTo(String sourceFile, String destinationFile, int compressLevel) throws IOException {
    compressFileTo(new File(sourceFile), new File(destinationFile), compressLevel, false);
  }

  public static void compressFileTo(String sourceFile, String destinationFile, boolean deleteAfterCompress) throws IOException {
    compressFileTo(new File(sourceFile), new File(destinationFile), deleteAfterCompress);
  }

  public static void compressFileTo(String sourceFile, String destinationFile, int compressLevel, boolean deleteAfterCompress) throws IOException {
    compressFileTo(new File(sourceFile), new File(destinationFile), compressLevel, deleteAfterCompress);
  }

  public static void compressFileTo(File sourceFile, File destinationFile, boolean deleteAfterCompress) throws IOException {
    compressFileTo(sourceFile, destinationFile, Deflater.DEFAULT_COMPRESSION, deleteAfterCompress);
  }

  /**
   * Writes sourceFile, or every regular file below it when it is a directory, into a new archive
   * at destinationFile, replacing any file there. setLevel accepts levels 0 to 9 or
   * DEFAULT_COMPRESSION (-1) and throws IllegalArgumentException for others before any entry is
   * added.
   */
  public static void compressFileTo(File sourceFile, File destinationFile, int compressLevel, boolean deleteAfterCompress) throws IOException {
    FileOutputStream dest = null;
    ZipOutputStream out = null;

    try {
      dest = new FileOutputStream(destinationFile);
      out = new ZipOutputStream(dest);
      out.setLevel(compressLevel);
      addDirectoryEntries(sourceFile, sourceFile, out, deleteAfterCompress);
      // finish writes the archive's central directory; the finally block closes both streams even
      // when adding an entry fails, ignoring errors from close.
      out.finish();
    } finally {
      try {
        if (out != null)
          out.close();
        if (dest != null)
          dest.close();
      } catch(Exception e) {}
    }
  }

  /**
   * Walks the tree depth-first in listFiles order, adding each regular file through addEntry with
   * names relative to base's parent; empty subdirectories produce no entry. Only the top-level
   * call can delete: recursive calls and addEntry get false, and FileDeleter receives the whole
   * source once all its files are written.
   */
  private static void addDirectoryEntries(File base, File directory, ZipOutputStream out, boolean deleteAfterCompress) throws IOException {
    // A regular file is its own single entry; listFiles returns null for an unreadable directory,
    // which is treated as nothing to add.
    File files[] = directory.isFile() ? new File[] { directory } : directory.listFiles();
    if (files != null) {
      for (int i=0; i<files.length; i++) {
        if (files[i] != null) {
          // Entries that are neither a regular file nor a directory are skipped.
          if (files[i].isFile()) {
            addEntry(base, files[i], out, false);
          } else if (files[i].isDirectory()) {
            addDirectoryEntries(base, files[i], out, false);
          }
        }
      }
    }

    if (deleteAfterCompress) {
      try {
        FileDeleter.delete(directory);
      } catch (Exception e) { }
    }
  }

  public static File compressAsSingleEntry(String filePath) throws IOException {
    return compressAsSingleEntry(new File(filePath));
  }

  public static File compressAsSingleEntry(String filePath, int compressLevel) throws IOException {
    return compressAsSingleEntry(new File(filePath), compressLevel);
  }

  public static File compressAsSingleEntry(String filePath, boolean deleteAfterCompress) throws IOException {
    return compressAsSingleEntry(new File(filePath), deleteAfterCompress);
  }

  public static File compressAsSingleEntry(String filePath, int compressLevel, boolean deleteAfterCompress) throws IOException {
    return compressAsSingleEntry(new File(filePath), compressLevel, deleteAfterCompress);
  }

  public static File compressAsSingleEntry(File file) throws IOException {
    return compressAsSingleEntry(file, false);
  }

  public static File compressAsSingleEntry(File file, int compressLevel) throws IOException {
    return compressAsSingleEntry(file, compressLevel, false);
  }

  public static File compressAsSingleEntry(File file, boolean deleteAfterCompress) throws IOException {
    File result = zipFileNameFor(file);

    compressAsSingleEntryTo(file, result, deleteAfterCompress);

    return result;
  }

  public static File compressAsSingleEntry(File file, int compressLevel, boolean deleteAfterCompress) throws IOException {
    File result = zipFileNameFor(file);

    compressAsSingleEntryTo(file, result, compressLevel, deleteAfterCompress);

    return result;
  }

  public static void compressAsSingleEntryTo(String sourceFile, String destinationFile) throws IOException {
    compressAsSingleEntryTo(new File(sourceFile), new File(destinationFile), false);
  }

  public static void compressAsSingleEntryTo(String sourceFile, String destinationFile, int compressLevel) throws IOException {
    compressAsSingleEntryTo(new File(sourceFile), new File(destinationFile), compressLevel, false);
  }

  public static void compressAsSingleEntryTo(String sourceFile, String destinationFile, boolean deleteAfterCompress) throws IOException {
    compressAsSingleEntryTo(new File(sourceFile), new File(destinationFile), deleteAfterCompress);
  }

  public static void compressAsSingleEntryTo(String sourceFile, String destinationFile, int compressLevel, boolean deleteAfterCompress) throws IOException {
    compressAsSingleEntryTo(new File(sourceFile), new File(destinationFile), compressLevel, deleteAfterCompress);
  }

  public static void compressAsSingleEntryTo(File sourceFile, File destinationFile, boolean deleteAfterCompress) throws IOException {
    compressAsSingleEntryTo(sourceFile, destinationFile, Deflater.DEFAULT_COMPRESSION, deleteAfterCompress);
  }

  /**
   * Packs one file as a single entry named by its bare file name, because addEntry gets a null
   * base; deleting the source is left to addEntry.
   */
  public static void compressAsSingleEntryTo(File sourceFile, File destinationFile, int compressLevel, boolean deleteAfterCompress) throws IOException {
    FileOutputStream dest = null;
    ZipOutputStream out = null;

    try {
      dest = new FileOutputStream(destinationFile);
      out = new ZipOutputStream(dest);
      out.setLevel(compressLevel);
      addEntry(null, sourceFile, out, deleteAfterCompress);
      out.finish();
    } finally {
      try {
        if (out != null)
          out.close();
        if (dest != null)
          dest.close();
      } catch(Exception e) {}
    }
  }

  /**
   * Adds file as the next entry of out. With a base, the name is the absolute path minus the path
   * of base's parent and one separator: base /data/app and file /data/app/sub/x.txt give parent
   * "/data", 5 + 1 characters cut, and the name "app/sub/x.txt", with the platform separator kept.
   * With a null base the name is file.getName(). The entry stays open until the next putNextEntry
   * or finish closes it.
   */
  public static void addEntry(File base, File file, ZipOutputStream out, boolean deleteAfterCompress) throws IOException {
    FileInputStream fi = null;

    try {
      if (base != null) {
        out.putNextEntry(new ZipEntry(file.getAbsolutePath().substring(base.getAbsoluteFile().getParentFile().getAbsolutePath().length() + File.separator.length())));
      } else {
        out.putNextEntry(new ZipEntry(file.getName()));
      }

      fi = new FileInputStream(file);
      byte data[] = new byte[16384];
      int count;
      while ((count = fi.read(data, 0, data.length)) != -1) {
        out.write(data, 0, count);
      }
    } finally {
      try {
        if (fi != null)
          fi.close();
      } catch(Exception e) {}
    }

    // The file is deleted only after its bytes were copied without an exception; deletion errors
    // are ignored.
    if (deleteAfterCompress) {
      try {
        FileDeleter.delete(file);
      } catch (Exception e) {}
    }

  }

  /**
   * Derives the archive path next to source: a directory keeps its whole name plus ".zip", while a
   * file loses everything from its last dot, so "report.tar.gz" gives "report.tar.zip" and "notes"
   * gives "notes.zip".
   */
  private static File zipFileNameFor(File source) {
    File result;

    if (source.isDirectory()) {
      result = new File(source.getParentFile(), source.getName() + ".zip");
    } else {
      String fileWithoutExtension;

      String fileName = source.getName();
      int extensionPosition = fileName.lastIndexOf(".");
      if (extensionPosition >= 0) {
        fileWithoutExtension = fileName.substring(0, extensionPosition) + ".zip";
      } else {
        fileWithoutExtension = fileName + ".zip";
      }
      result = new File(source.getParent(), fileWithoutExtension);
    }

    return result;
  }

}

/*
 * Accepts a file when its base name, the name without its last extension, matches namePattern as a
 * wildcard and its full name ends with one of the extensions, compared case-insensitively. A
 * pattern that StringUtils.isNotEmpty rejects matches any name, and a null or empty extension
 * array accepts any ending. isFile is never checked, so directories can pass too.
 */
package mobi.lorvirio.frameowrk.core.file.filter;

import java.io.File;
import java.io.FileFilter;

import mobi.lorvirio.frameowrk.core.codec.StringUtils;

import org.apache.commons.io.FilenameUtils;

public class WildcardExtensionFilter implements FileFilter {

  private String namePattern = null;
  private String[] extensions = null;

  public WildcardExtensionFilter() {
    super();
  }

  public WildcardExtensionFilter(String namePattern) {
    super();
    setNamePattern(namePattern);
  }

  public WildcardExtensionFilter(String namePattern, String extension) {
    super();
    setNamePattern(namePattern);
    setExtensions(new String[] {extension});
  }

  public WildcardExtensionFilter(String namePattern, String[] extensions) {
    super();
    setNamePattern(namePattern);
    setExtensions(extensions);
  }

  public void setNamePattern(String namePattern) {
    this.namePattern = namePattern;
  }

  public String getNamePattern() {
    return namePattern;
  }

  public void setExtensions(String[] extensions) {
    this.extensions = extensions;
  }

  public String[] getExtensions() {
    return extensions;
  }

  public boolean accept(File pathname) {
    boolean result = false;

    String fileName = pathname.getName();
    String baseName = FilenameUtils.getBaseName(fileName);

    if (!StringUtils.isNotEmpty(namePattern) || FilenameUtils.wildcardMatchOnSystem(baseName, namePattern)) {
      if (extensions == null || extensions.length == 0) {
        result = true;
      } else {
        for (int i=0; i<extensions.length; i++) {
          // Extensions are plain suffixes with no dot added: with pattern "log*" and {".txt"},
          // "log1.TXT" has base "log1" and ends in ".txt", so it passes; an extension "txt" would
          // also match "mytxt".
          if (fileName.toLowerCase().endsWith(extensions[i].toLowerCase())) {
            result = true;

            break;
          }
        }
      }
    }

    return result;
  }

  public String toString() {
    String result = "";

    if (StringUtils.isNotEmpty(namePattern))
      result += namePattern;
    if (extensions != null)
      result += extensions;

    return result;
  }

}

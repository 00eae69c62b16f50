/*
 * Accepts only directories and, when a pattern is set, only those whose own name matches it as a
 * wildcard under the operating system's case rules; a pattern that StringUtils.isNotEmpty rejects
 * lets every directory through.
 */
package mobi.lorvirio.frameowrk.core.file.filter;

import java.io.File;
import java.io.FileFilter;

import mobi.lorvirio.frameowrk.core.codec.StringUtils;

import org.apache.commons.io.FilenameUtils;

public class DirectoryFilter implements FileFilter {

  private String pattern = null;

  public DirectoryFilter() {
    super();
  }

  public DirectoryFilter(String pattern) {
    super();
    this.pattern = pattern;
  }

  public String getPattern() {
    return pattern;
  }

  public void setPattern(String pattern) {
    this.pattern = pattern;
  }

  @Override
  public boolean accept(File pathname) {
    return pathname.isDirectory()
      && (!StringUtils.isNotEmpty(pattern) || FilenameUtils.wildcardMatchOnSystem(pathname.getName(), pattern));
  }

}

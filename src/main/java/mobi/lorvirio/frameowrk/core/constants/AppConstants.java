/*
 * Holds fixed names shared across the framework: the two asset file names ConfigManager opens, two
 * XML file names, four name strings and a DEBUG flag that HttpClient copies into its own DEBUG.
 */
package mobi.lorvirio.frameowrk.core.constants;

public class AppConstants {

  public static final boolean DEBUG = false;
  public static final String APP_NAME = "AppName";
  public static final String APP_VERSION = "AppVersion";
  public static final String DB_NAME = "DBName";
  public static final String DB_VERSION = "DBVersion";
  public static final String SYSTEM_CONFIG_FILE = "SystemConfig.properties";
  public static final String CUSTOM_CONFIG_FILE = "CustomConfig.properties";
  public static final String DATABASE_XML_FILE = "DataBase.xml";
  public static final String COMPONENT_CONFIG_FILE = "ComponentConfig.xml";
}

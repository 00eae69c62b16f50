/*
 * Loads two properties files from the app's assets, opened through the Context that AppContext
 * holds, and answers string lookups against them. The singleton is created lazily under a lock.
 * loadConfig must run before the getters, which return null until a file has loaded or when a key
 * is absent.
 */
package mobi.lorvirio.frameowrk.core.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import mobi.lorvirio.frameowrk.core.constants.AppConstants;
import mobi.lorvirio.frameowrk.core.context.AppContext;

/**
 * 用于加载及返回系统配置文件和自定义配置文件
 */
public class ConfigManager {

  /**
   * Each is replaced only once its asset opens, so a file that fails to open keeps the earlier
   * table (null on first load); if load then fails partway, it holds whatever was read before the
   * error.
   */
  private Properties systemConfig;
  private Properties customConfig;

  private static ConfigManager instance;
  private static final String SYNC_KEY = "SYNC_KEY";

  private ConfigManager() {
  }

  public static ConfigManager getInstance() {
    // A string literal is interned, so every call locks the same object, and so does any class
    // that locks on the same "SYNC_KEY" text, such as DatabaseManager.
    synchronized (ConfigManager.SYNC_KEY) {
      if (instance == null) {
        instance = new ConfigManager();
      }
      return instance;
    }
  }

  /**
   * 加载系统配置文件和自定义配置文件到内存中
   */
  public void loadConfig() {
    //加载系统配置文件
    // Needs AppContext.init to have run first; a null context throws NullPointerException, which
    // is not caught here. Each stream is closed when its try ends.
    try (InputStream is = AppContext.getInstance().getContext().getAssets().open(AppConstants.SYSTEM_CONFIG_FILE)) {
      systemConfig = new Properties();
      systemConfig.load(is);
    } catch (IOException e) {
      e.printStackTrace();
    }

    //加载自定义配置文件
    try (InputStream is = AppContext.getInstance().getContext().getAssets().open(AppConstants.CUSTOM_CONFIG_FILE)) {
      customConfig = new Properties();
      customConfig.load(is);

    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * 获取系统配置文件中的配置属性
   */
  public String getSystemProperty(String key) {
    // A null key makes containsKey throw NullPointerException; a present value is returned through
    // toString.
    if (systemConfig == null)
      return null;
    String value = null;
    if (systemConfig.containsKey(key))
      value = systemConfig.get(key).toString();
    return value;
  }

  /**
   * 获取自定义配置文件中的配置项
   */
  public String getCustomProperty(String key) {
    if (customConfig == null)
      return null;

    String value = null;
    if (customConfig.containsKey(key))
      value = customConfig.get(key).toString();
    return value;
  }


}

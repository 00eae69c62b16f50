/*
 * Process-wide singleton that holds Android handles (Context, preferences, ContentResolver,
 * current Activity) and device facts for the framework. init must run before anything reads the
 * Context, ConfigManager.loadConfig included. The other fields are filled independently by their
 * setters, and each getter returns null or zero until its setter has run.
 */
package mobi.lorvirio.frameowrk.core.context;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * APP 的上下文对象类
 */
public class AppContext {

  private String userAgent;

  private int screenWidth;
  private int screenHeight;

  private float scale;

  private SharedPreferences preferences;
  private SharedPreferences defaultPreferences;

  private Context context;
  private ContentResolver contentResolver;
  private Activity activity;
  private String deviceId;

  private static AppContext instance;
  /**
   * Kept as a literal so that every getInstance call locks the same interned object.
   */
  private static final String SYNC_KEY = "SYNK_KEY";

  private String packageName;

  private AppContext() {
  }

  public static AppContext getInstance() {
    synchronized (AppContext.SYNC_KEY) {
      if (instance == null) {
        instance = new AppContext();
      }
      return instance;
    }
  }

  public String getUserAgent() {
    return userAgent;
  }

  public int getScreenWidth() {

    return screenWidth;
  }

  public int getScreenHeight() {

    return screenHeight;
  }

  /**
   * 该方法为框架内部方法
   */
  public void setScreenSize(int screenWidth, int screenHeight) {
    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;
    // A width of 720 gives 720 / 320f = 2.25; the float literal keeps the division from
    // truncating, since int 720 / 320 would be 2. Scale stays 0 until this runs.
    scale = screenWidth / 320f;
  }

  /**
   * 获取屏幕分辨率缩放参数(以宽度320为基准)
   */
  public float getScale() {
    return scale;
  }

  /**
   * 初始化上下文对象，该方法为框架内部方法
   */
  public void init(Context context, SharedPreferences preferences, SharedPreferences defaultPreferences,
                          ContentResolver contentResolver) {
    // Stores the references as given; activity, package name, device id, user agent and screen
    // size are left untouched and each needs its own setter.
    this.context = context;
    this.preferences = preferences;
    this.defaultPreferences = defaultPreferences;
    this.contentResolver = contentResolver;
  }

  /**
   * 清除上下文对象，该方法为框架内部方法
   */
  public void clear() {
    //未清除任何内容
  }


  /**
   * 获得Preferences对象
   */
  public SharedPreferences getPreferences() {
    return preferences;
  }

  /**
   * 获得默认的Preferences对象
   */
  public SharedPreferences getDefaultPreferences() {
    return defaultPreferences;
  }

  /**
   * 获得上下文对象
   */
  public Context getContext() {
    return context;
  }

  /**
   * 获得ContentResolver对象
   */
  public ContentResolver getContentResolver() {
    return contentResolver;
  }

  /**
   * 获取当前activity对象
   */
  public Activity getActivity() {
    return activity;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  /**
   * 获取app包名
   */
  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  /**
   * 获取设备id
   */
  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setUserAgent(String userAgent) {
    this.userAgent = userAgent;
  }
}

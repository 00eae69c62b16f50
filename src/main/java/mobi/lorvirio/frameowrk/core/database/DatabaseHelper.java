/*
 * Gives one shared SQLiteOpenHelper whose database name and version come from the system
 * properties DBName and DBVersion. The application context comes from AppContext, so both that and
 * ConfigManager must be set up before the first getInstance call.
 */
package mobi.lorvirio.frameowrk.core.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import mobi.lorvirio.frameowrk.core.config.ConfigManager;
import mobi.lorvirio.frameowrk.core.constants.AppConstants;
import mobi.lorvirio.frameowrk.core.context.AppContext;

/**
 * 框架数据库，库名和版本取自系统配置文件的 DBName、DBVersion
 */
public class DatabaseHelper extends SQLiteOpenHelper {

  private static DatabaseHelper instance;

  private DatabaseHelper() {
    // Integer.parseInt throws NumberFormatException when the version property is missing or not a
    // whole number.
    super(AppContext.getInstance().getContext(),
        ConfigManager.getInstance().getSystemProperty(AppConstants.DB_NAME), null,
        Integer.parseInt(ConfigManager.getInstance().getSystemProperty(AppConstants.DB_VERSION)));
  }

  /**
   * Synchronized so concurrent first calls create just one helper.
   */
  public static synchronized DatabaseHelper getInstance() {
    if (instance == null) {
      instance = new DatabaseHelper();
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}

package mobi.lorvirio.frameowrk.core.database;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
  /**
   * This is an interned literal, so this lock is shared with ConfigManager's "SYNC_KEY" lock.
   */
  private static final String SYNC_KEY = "SYNC_KEY";

  private static DatabaseManager instance;

  SQLiteDatabase database;
  int openCount = 0;// open/close counts these two must be equal;

  private DatabaseManager() {
  }

  public static DatabaseManager getInstance() {
    synchronized (SYNC_KEY) {
      if (instance == null) {
        instance = new DatabaseManager();
      }
      return instance;
    }
  }

  /**
   * Not synchronized; returns null until the first open.
   */
  public SQLiteDatabase getDatabase() {
    return database;
  }

  /**
   * Make sure open is called--> close
   */
  public void open() {
    synchronized (SYNC_KEY) {
      // Reopens when no caller holds the database or when the field was cleared. Every call
      // increments the count, so each open needs a matching close.
      if (openCount == 0 || database == null) {
        database = DatabaseHelper.getInstance().getWritableDatabase();
      }
      openCount++;
    }
  }

  /**
   * Make sure open is called--> close
   */
  public void close() {
    synchronized (SYNC_KEY) {
      if (openCount > 0) {
        openCount--;
      }
      // The close that balances the last open closes the database.
      if (openCount == 0) {
        if (database != null) {
          if (database.isOpen()) {
            database.close();
            database = null;
          }
        }
      }
    }
  }

}

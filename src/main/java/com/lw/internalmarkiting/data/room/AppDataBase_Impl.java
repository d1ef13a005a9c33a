/*
 * Implements AppDataBase for Room. It creates, validates and clears the single HotApp table and
 * hands out one shared HotAppDaoImpl. createOpenHelper wraps a RoomOpenHelper delegate in the
 * configured SQLite helper factory, so table creation, schema checks and the lifecycle callbacks
 * run through that delegate. onOpen stores the handle and starts invalidation tracking, and
 * createInvalidationTracker points that tracking at HotApp. The columns in createAllTables, in
 * onValidateSchema and in the entity's annotations must agree, or validation returns a failed
 * result.
 */
package com.lw.internalmarkiting.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Built lazily by hotAppDao. It is volatile so that a thread skipping the lock sees a fully
  // built DAO.
  private volatile HotAppDao _hotAppDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate's argument 1 is the schema version and matches version 1 in the @Database
    // annotation.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // packageName is the primary key, and isRandom stores a boolean as INTEGER, which
        // HotAppDaoImpl writes as 1 or 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HotApp` (`packageName` TEXT NOT NULL, `appName` TEXT, `imageUrl` TEXT, `isRandom` INTEGER NOT NULL, `adId` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc203db65139c8875959a564cfa74dcf')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the table first, then forwards to each entry of mCallbacks. When mCallbacks is null, no entries are
        // notified.
        _db.execSQL("DROP TABLE IF EXISTS `HotApp`");
        if (AppDataBase_Impl.this.mCallbacks != null) {
          int _callbackCount = AppDataBase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _callbackCount; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards the creation event to every registered callback, in list order.
        if (AppDataBase_Impl.this.mCallbacks != null) {
          int _callbackCount = AppDataBase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _callbackCount; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and invalidation tracking initialised before the entries of mCallbacks are
        // notified.
        AppDataBase_Impl.this.mDatabase = _db;
        AppDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDataBase_Impl.this.mCallbacks != null) {
          int _callbackCount = AppDataBase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _callbackCount; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Before any migration, DBUtil clears full-text-search sync triggers, although no FTS
        // entity is declared here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected HotApp shape: name, type, NOT NULL flag and primary-key position for
        // each column (1 for packageName, 0 for every other column), with no foreign keys or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsHotApp = new HashMap<String, TableInfo.Column>(5);
        _columnsHotApp.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotApp.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotApp.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotApp.put("isRandom", new TableInfo.Column("isRandom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotApp.put("adId", new TableInfo.Column("adId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHotApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHotApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHotApp = new TableInfo("HotApp", _columnsHotApp, _foreignKeysHotApp, _indicesHotApp);
        // Reads the table as it exists on disk and compares it with the expected shape. Any
        // difference, for example a missing adId column, yields a failed result whose message
        // prints both forms.
        final TableInfo _existingHotApp = TableInfo.read(_db, "HotApp");
        if (! _infoHotApp.equals(_existingHotApp)) {
          return new RoomOpenHelper.ValidationResult(false, "HotApp(com.lw.internalmarkiting.data.model.HotApp).\n"
                  + " Expected:\n" + _infoHotApp + "\n"
                  + " Found:\n" + _existingHotApp);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fc203db65139c8875959a564cfa74dcf", "5ffe5e10b58cafc49a005dd53aa7fbcd");
    // The RoomOpenHelper becomes the SQLite callback, so the platform helper calls into the
    // delegate above when the database is created and opened.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openHelper);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only HotApp is observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HotApp");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread. The delete runs in a transaction, and endTransaction in
    // finally rolls it back unless setTransactionSuccessful was reached.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HotApp`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public HotAppDao hotAppDao() {
    // Double-checked locking. The unsynchronised read serves the common case, and the second check
    // inside the lock keeps two threads from each building a DAO.
    if (_hotAppDao != null) {
      return _hotAppDao;
    } else {
      synchronized(this) {
        if(_hotAppDao == null) {
          _hotAppDao = new HotAppDaoImpl(this);
        }
        return _hotAppDao;
      }
    }
  }
}

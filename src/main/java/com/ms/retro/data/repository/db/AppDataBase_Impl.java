/*
 * The concrete database for schema version 6. It supplies the open helper that creates, migrates,
 * validates and opens the `image` table, and it creates the DAO lazily. It also sets up the
 * invalidation tracker so that LiveData queries on `image` refresh after writes. On open it stores
 * the database and starts invalidation tracking before any registered callbacks run. After a
 * migration it compares the table on disk with the expected column layout and throws on any
 * difference.
 */
package com.ms.retro.data.repository.db;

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

public final class AppDataBase_Impl extends AppDataBase {
  /**
   * volatile makes a DAO published inside the synchronized block visible to threads that read it
   * on the unlocked fast path.
   */
  private volatile ImageDao _imageDao;

  @Override
  public ImageDao imageDao() {
    // Double-checked locking: the unlocked check serves later calls cheaply, and the second check
    // under the lock makes sure at most one ImageDaoImpl is created per database object.
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDaoImpl(this);
        }
        return _imageDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // The call throws when made on the main thread, because the delete, checkpoint and VACUUM
    // below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction. The finally block ends it even on failure, then
      // checkpoints the write-ahead log. VACUUM runs only when no transaction is open, since
      // SQLite rejects VACUUM inside one.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `image`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // `image` is the only table watched for changes; there are no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "image");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 passed to the delegate is the schema version. The first hash string passed at the end
    // is the same value that createAllTables stores, and Room compares the stored value to spot a
    // schema that does not match.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // A new database gets the version 6 layout directly, with no migration run; IF NOT EXISTS
        // makes a repeated call harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `image` (`photo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photo_path` TEXT, `photo_name` TEXT, `create_time` INTEGER NOT NULL, `photo_type` TEXT, `is_completed` INTEGER NOT NULL, `photo_signature` TEXT, `photo_flash_status` INTEGER NOT NULL, `photo_facing_status` INTEGER NOT NULL, `photo_double_exposure_status` INTEGER NOT NULL, `photo_filter_name` TEXT, `photo_frame_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row in the master table holding the schema hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0e5c0baef12bc8f1ce6b5fe757a876ed')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // This removes the only entity table; the master table is left as it is.
        _db.execSQL("DROP TABLE IF EXISTS `image`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference is set before tracker setup and before the callbacks run, so both
        // can use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each expected column records its name, type, NOT NULL flag and primary-key position: 1
        // for photo_id and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsImage = new HashMap<String, TableInfo.Column>(12);
        _columnsImage.put("photo_id", new TableInfo.Column("photo_id", "INTEGER", true, 1));
        _columnsImage.put("photo_path", new TableInfo.Column("photo_path", "TEXT", false, 0));
        _columnsImage.put("photo_name", new TableInfo.Column("photo_name", "TEXT", false, 0));
        _columnsImage.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsImage.put("photo_type", new TableInfo.Column("photo_type", "TEXT", false, 0));
        _columnsImage.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0));
        _columnsImage.put("photo_signature", new TableInfo.Column("photo_signature", "TEXT", false, 0));
        _columnsImage.put("photo_flash_status", new TableInfo.Column("photo_flash_status", "INTEGER", true, 0));
        _columnsImage.put("photo_facing_status", new TableInfo.Column("photo_facing_status", "INTEGER", true, 0));
        _columnsImage.put("photo_double_exposure_status", new TableInfo.Column("photo_double_exposure_status", "INTEGER", true, 0));
        _columnsImage.put("photo_filter_name", new TableInfo.Column("photo_filter_name", "TEXT", false, 0));
        _columnsImage.put("photo_frame_id", new TableInfo.Column("photo_frame_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImage = new TableInfo("image", _columnsImage, _foreignKeysImage, _indicesImage);
        final TableInfo _existingImage = TableInfo.read(_db, "image");
        // If a migration left a column out or gave it another type or nullability, the layout read
        // from disk differs and opening fails with both layouts in the message.
        if (! _infoImage.equals(_existingImage)) {
          throw new IllegalStateException("Migration didn't properly handle image(com.ms.retro.data.entity.Image).\n"
                  + " Expected:\n" + _infoImage + "\n"
                  + " Found:\n" + _existingImage);
        }
      }
    }, "0e5c0baef12bc8f1ce6b5fe757a876ed", "6536f9deb23acd49ffc39453a0eac26f");
    // The helper is built through the configured factory with the database name and the callback
    // above, so opening the file triggers create or migrate, then validation, then onOpen.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}

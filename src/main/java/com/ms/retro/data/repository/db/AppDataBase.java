/*
 * A Room database with a single `image` table, kept as one shared instance that is built lazily
 * and rebuilt if it has been closed. Building it registers migrations so that a database file at
 * any version from 1 to 5 can reach the current schema. Most steps rebuild the table: they create
 * `cam_photo` with the new layout, copy the rows across, drop `image` and rename `cam_photo` to
 * `image`. The 4→5 step instead adds a column in place.
 */
package com.ms.retro.data.repository.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ms.basepack.AppContext;

public abstract class AppDataBase extends RoomDatabase {

  public abstract ImageDao imageDao ();

  /**
   * A single instance is shared by all callers of getInstance and is replaced only when it is
   * missing or closed.
   */
  private static AppDataBase INSTANCE;

  // Rebuilds the database when there is no instance yet or it was closed
  public static AppDataBase getInstance () {
    if (INSTANCE == null || !INSTANCE.isOpen()) {
      INSTANCE = buildDatabase(AppContext.getContext());
    }
    return INSTANCE;
  }

  static AppDataBase buildDatabase (final Context appContext) {
    Builder<AppDataBase> builder =
        Room.databaseBuilder(appContext, AppDataBase.class, "retro.db");
    // Versions 1 and 2 each have a direct route to 3, and version 4 has both a direct route to 6
    // and a two-step route through 5. Room chooses which registered route to run for a given
    // starting version.
    builder.addMigrations(MIGRATION_2_3);
    builder.addMigrations(MIGRATION_1_3);
    builder.addMigrations(MIGRATION_3_4);
    builder.addMigrations(MIGRATION_4_6);
    builder.addMigrations(MIGRATION_4_5);
    builder.addMigrations(MIGRATION_5_6);
    return builder.build();
  }

  /**
   * The table is rebuilt instead of altered so that every column can take a new name. Copied rows
   * get NULL in photo_signature, because this INSERT does not fill it.
   */
  static final Migration MIGRATION_1_3 = new Migration(1, 3) {
    @Override
    public void migrate (SupportSQLiteDatabase database) {
      database.execSQL("CREATE TABLE `cam_photo` (" +
          "`photo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
          "`photo_path` TEXT, " +
          "`photo_name` TEXT, " +
          "`create_time` INTEGER NOT NULL, " +
          "`photo_type` TEXT, " +
          "`is_completed` INTEGER NOT NULL, " +
          "`photo_signature` TEXT)");

      // The old id is copied into photo_id, so a row with id 7 keeps 7 and the AUTOINCREMENT
      // counter continues after the largest copied id.
      database.execSQL("INSERT INTO cam_photo (photo_id, photo_path, " +
          "photo_name, create_time, photo_type, is_completed) SELECT id, path, name, " +
          "addTime, type, isCompleted FROM image");

      // The old table must be dropped first so that the name `image` is free for the rename.
      database.execSQL("DROP TABLE image");
      database.execSQL("ALTER TABLE cam_photo RENAME TO image");
    }
  };

  static final Migration MIGRATION_2_3 = new Migration(2, 3) {
    @Override
    public void migrate (SupportSQLiteDatabase database) {
      database.execSQL("CREATE TABLE `cam_photo` (" +
          "`photo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
          "`photo_path` TEXT, " +
          "`photo_name` TEXT, " +
          "`create_time` INTEGER NOT NULL, " +
          "`photo_type` TEXT, " +
          "`is_completed` INTEGER NOT NULL, " +
          "`photo_signature` TEXT)");

      // This step is the same as the 1→3 step, except that it also carries signString over into
      // photo_signature.
      database.execSQL("INSERT INTO cam_photo (photo_id, photo_path, " +
          "photo_name, create_time, photo_type, is_completed, photo_signature) " +
          "SELECT id, path, name, addTime, type, isCompleted, signString FROM image");

      database.execSQL("DROP TABLE image");
      database.execSQL("ALTER TABLE cam_photo RENAME TO image");
    }
  };

  static final Migration MIGRATION_3_4 = new Migration(3, 4) {
    @Override
    public void migrate (SupportSQLiteDatabase database) {
      // The four new NOT NULL columns have no default, so the table is rebuilt rather than
      // extended with ADD COLUMN.
      database.execSQL("CREATE TABLE `cam_photo` (" +
          "`photo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
          "`photo_path` TEXT, " +
          "`photo_name` TEXT, " +
          "`create_time` INTEGER NOT NULL, " +
          "`photo_type` TEXT, " +
          "`is_completed` INTEGER NOT NULL, " +
          "`photo_signature` TEXT, " +
          "`photo_flash_status` INTEGER NOT NULL, " +
          "`photo_facing_status` INTEGER NOT NULL, " +
          "`photo_double_exposure_status` INTEGER NOT NULL, " +
          "`photo_filter_name` TEXT)");

      // No column list is given, so the SELECT order must match the CREATE order exactly. Existing
      // rows get flash 0, facing 1, double exposure 0 and an empty filter name.
      database.execSQL("INSERT INTO cam_photo SELECT photo_id, " +
          "photo_path, photo_name, create_time, photo_type, " +
          "is_completed, photo_signature, 0, 1, 0, '' FROM image");
      database.execSQL("DROP TABLE image");
      database.execSQL("ALTER TABLE cam_photo RENAME TO image");
    }
  };

  static final Migration MIGRATION_4_5 = new Migration(4, 5) {
    @Override
    public void migrate (SupportSQLiteDatabase database) {
      // The DEFAULT lets SQLite add a NOT NULL column in place, filling 0 into every existing row.
      database.execSQL("ALTER TABLE `image` ADD `photo_frame_id` INTEGER NOT NULL DEFAULT 0");
    }
  };

  static final Migration MIGRATION_4_6 = new Migration(4, 6) {
    @Override
    public void migrate (SupportSQLiteDatabase database) {
      // photo_frame_id is created here as a nullable TEXT column, matching the layout the open
      // helper checks for.
      database.execSQL("CREATE TABLE `cam_photo` (" +
          "`photo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
          "`photo_path` TEXT, " +
          "`photo_name` TEXT, " +
          "`create_time` INTEGER NOT NULL, " +
          "`photo_type` TEXT, " +
          "`is_completed` INTEGER NOT NULL, " +
          "`photo_signature` TEXT, " +
          "`photo_flash_status` INTEGER NOT NULL, " +
          "`photo_facing_status` INTEGER NOT NULL, " +
          "`photo_double_exposure_status` INTEGER NOT NULL, " +
          "`photo_filter_name` TEXT, " +
          "`photo_frame_id` TEXT)");

      // Only version-4 columns are read, and every row's photo_frame_id is set to an empty string.
      database.execSQL("INSERT INTO cam_photo SELECT photo_id, " +
          "photo_path, photo_name, create_time, photo_type, " +
          "is_completed, photo_signature, photo_flash_status, " +
          "photo_facing_status, photo_double_exposure_status, " +
          "photo_filter_name, '' FROM image");
      database.execSQL("DROP TABLE image");
      database.execSQL("ALTER TABLE cam_photo RENAME TO image");
    }
  };

  // Rebuilds the table the same way as the 4 -> 6 migration
  static final Migration MIGRATION_5_6 = new Migration(5, 6) {
    @Override
    public void migrate (SupportSQLiteDatabase database) {
      // The 4→6 rebuild is reused as is. Its SELECT does not read photo_frame_id, so any value
      // stored at version 5 becomes an empty string.
      MIGRATION_4_6.migrate(database);
    }
  };
}

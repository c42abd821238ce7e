/*
 * Checks that the database upgrades every older schema to version six without losing data.
 * writeOldDatabase builds retro.db by hand at schema version 1 to 5 with one photo row of id 7;
 * the test then reopens AppDataBase, which has to upgrade the file, and reads the row back through
 * the image DAO. Column values are compared with what was written, and the flash and facing flags
 * with the defaults the upgrade fills in or the values the row already had.
 */
package com.ms.retro.data.repository.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ms.retro.data.DataTestSupport;
import com.ms.retro.data.entity.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDataBaseMigrationTest {

    /**
     * Version 3 renames the columns; V4_COLUMNS adds the flash, facing, double-exposure and
     * filter-name columns to them.
     */
    private static final String V3_COLUMNS = "photo_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + "photo_path TEXT, photo_name TEXT, create_time INTEGER NOT NULL, photo_type TEXT, "
            + "is_completed INTEGER NOT NULL, photo_signature TEXT";
    private static final String V4_COLUMNS = V3_COLUMNS + ", photo_flash_status INTEGER NOT NULL, "
            + "photo_facing_status INTEGER NOT NULL, photo_double_exposure_status INTEGER NOT NULL, "
            + "photo_filter_name TEXT";

    @Before
    public void setUp() throws Exception {
        DataTestSupport.start();
    }

    @After
    public void tearDown() {
        DataTestSupport.stop();
    }

    /** Writes a database of the given old version holding one photo row (id 7). */
    private static void writeOldDatabase(int version) {
        Context context = RuntimeEnvironment.getApplication();
        // Deleting first ensures the old schema is written into an empty file and not over the
        // previous round's database.
        context.deleteDatabase("retro.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("retro.db"), null);
        // Versions 1 and 2 share the first table layout, and only version 2 has the signString
        // column and its value.
        if (version <= 2) {
            db.execSQL("CREATE TABLE image (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, path TEXT, "
                    + "name TEXT, addTime INTEGER NOT NULL, type TEXT, isCompleted INTEGER NOT NULL"
                    + (version == 2 ? ", signString TEXT)" : ")"));
            db.execSQL("INSERT INTO image (id, path, name, addTime, type, isCompleted"
                    + (version == 2 ? ", signString) VALUES (7, '/p.jpg', 'IMG_1', 1000, 'filter_Lomo', 1, 'hi')"
                    : ") VALUES (7, '/p.jpg', 'IMG_1', 1000, 'filter_Lomo', 1)"));
        } else if (version == 3) {
            db.execSQL("CREATE TABLE image (" + V3_COLUMNS + ")");
            db.execSQL("INSERT INTO image VALUES (7, '/p.jpg', 'IMG_1', 1000, 'filter_Lomo', 1, 'hi')");
        } else {
            // Versions 4 and 5 share the V4 columns, and version 5 adds photo_frame_id, which the
            // insert leaves at its default of 0.
            db.execSQL("CREATE TABLE image (" + V4_COLUMNS
                    + (version == 5 ? ", photo_frame_id INTEGER NOT NULL DEFAULT 0)" : ")"));
            db.execSQL("INSERT INTO image (photo_id, photo_path, photo_name, create_time, photo_type, "
                    + "is_completed, photo_signature, photo_flash_status, photo_facing_status, "
                    + "photo_double_exposure_status, photo_filter_name) "
                    + "VALUES (7, '/p.jpg', 'IMG_1', 1000, 'filter_Lomo', 1, 'hi', 1, 0, 1, 'filter_Lomo')");
        }
        // Sets SQLite's user_version, which the opener compares with the current version to decide
        // which upgrades to run.
        db.setVersion(version);
        db.close();
    }

    @Test
    public void everyOldVersionUpgradesToSixKeepingThePhotoRow() throws Exception {
        for (int version = 1; version <= 5; version++) {
            // Closing the open instance before rewriting the file makes the next getInstance open
            // the new file and run the upgrade from this version.
            AppDataBase.getInstance().close();
            writeOldDatabase(version);

            // A check that accepts any list takes the first value the DAO delivers.
            List<Image> images = DataTestSupport.await(AppDataBase.getInstance().imageDao().getAllImages(),
                    list -> true);

            assertEquals("rows after upgrade from v" + version, 1, images.size());
            Image image = images.get(0);
            assertEquals(7, image.getId());
            assertEquals("/p.jpg", image.getPath());
            assertEquals("IMG_1", image.getName());
            assertEquals(1000, image.getAddTime());
            assertEquals("filter_Lomo", image.getType());
            // The version 1 table has no sign column, so only rows from later versions keep "hi".
            assertEquals(version == 1 ? "" : "hi", image.getSignString());
            // Version 3 rows get the 3 -> 4 defaults: flash off, back camera.
            assertEquals(version >= 4, image.isFlash());
            assertEquals(version < 4, image.isFacingBack());
        }
    }
}

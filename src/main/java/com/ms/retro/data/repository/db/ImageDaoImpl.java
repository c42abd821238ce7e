/*
 * Stores Image records in the `image` table through Room and exposes them as observable lists.
 * Writes use a prebuilt insertion adapter or a shared, reusable delete statement, and each write
 * runs in a transaction on the RoomDatabase given to the constructor. deleteImage passes only the
 * id to deleteImageById, so that delete runs in a nested transaction. Both queries return LiveData
 * that runs its query while observed and runs it again after the `image` table changes, turning
 * every row into a new Image. Booleans are stored as 1 or 0 and are read back with any nonzero
 * value meaning true.
 */
package com.ms.retro.data.repository.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms.retro.data.entity.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 图片保存 DAO
 */
public final class ImageDaoImpl implements ImageDao {

            /**
             * Every statement and transaction runs against this database. The adapters and the two
             * query callables all share it.
             */
            private final RoomDatabase database;

            /**
             * Built once here and reused by insertImage. For each insert, Room gets a statement
             * from it, fills the statement through bind below and runs it.
             */
            private final EntityInsertionAdapter insertionAdapter;

            /**
             * Covers the same twelve columns as the insertion adapter. Its bind adds the id again
             * as a thirteenth parameter for the WHERE clause.
             */
            private final EntityDeletionOrUpdateAdapter updateAdapter;

            /**
             * A single delete statement shared across calls. Each acquire must be followed by
             * release, which is why deleteImageById releases it in its finally block.
             */
            private final SharedSQLiteStatement deleteStatement;

            /**
             * The database must already be built, because all three statement holders keep it to
             * create their statements from createQuery.
             */
            public ImageDaoImpl(RoomDatabase database) {
                        this.database = database;
                        this.insertionAdapter = new EntityInsertionAdapter<Image>(database) {
                                    @Override
                                    public String createQuery() {
                                                // nullif(?, 0) stores an id of 0 as NULL, so for an
                                                // integer primary key SQLite picks the row id
                                                // itself. Any other id, say 7, replaces the existing
                                                // row 7 because of OR REPLACE. The column list order
                                                // must match the bind positions 1 to 12 below.
                                                return "INSERT OR REPLACE INTO `image`" + "(`photo_id`,`photo_path`,`photo_name`,`create_time`,`photo_type`," + "`is_completed`,`photo_signature`,`photo_flash_status`,`photo_facing_status`," + "`photo_double_exposure_status`,`photo_filter_name`,`photo_frame_id`)" + " VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
                                    }

                                    @Override
                                    public void bind(SupportSQLiteStatement stmt, Image value) {
                                                // Position 1 is the id. A value of 0 becomes NULL
                                                // through the nullif in the SQL.
                                                stmt.bindLong(1, (long) value.getId());
                                                // bindString is never passed null: a null field is
                                                // bound as SQL NULL instead, and the same pattern
                                                // repeats for every String column.
                                                if (value.getPath() == null) {
                                                            stmt.bindNull(2);
                                                } else {
                                                            stmt.bindString(2, value.getPath());
                                                }
                                                if (value.getName() == null) {
                                                            stmt.bindNull(3);
                                                } else {
                                                            stmt.bindString(3, value.getName());
                                                }
                                                // create_time comes from a primitive long, so it
                                                // needs no null check and is stored exactly as
                                                // given.
                                                stmt.bindLong(4, value.getAddTime());
                                                if (value.getType() == null) {
                                                            stmt.bindNull(5);
                                                } else {
                                                            stmt.bindString(5, value.getType());
                                                }
                                                final int _tmp;
                                                // Stored as 1 for true and 0 for false. The queries
                                                // read any nonzero value back as true.
                                                _tmp = value.isCompleted() ? 1 : 0;
                                                stmt.bindLong(6, (long) _tmp);
                                                if (value.getSignString() == null) {
                                                            stmt.bindNull(7);
                                                } else {
                                                            stmt.bindString(7, value.getSignString());
                                                }
                                                final int _tmp_1;
                                                // Positions 8, 9 and 10 use the same 1/0 encoding
                                                // for flash, facing and double exposure.
                                                _tmp_1 = value.isFlash() ? 1 : 0;
                                                stmt.bindLong(8, (long) _tmp_1);
                                                final int _tmp_2;
                                                _tmp_2 = value.isFacingBack() ? 1 : 0;
                                                stmt.bindLong(9, (long) _tmp_2);
                                                final int _tmp_3;
                                                _tmp_3 = value.isDoubleExposure() ? 1 : 0;
                                                stmt.bindLong(10, (long) _tmp_3);
                                                if (value.getFilterName() == null) {
                                                            stmt.bindNull(11);
                                                } else {
                                                            stmt.bindString(11, value.getFilterName());
                                                }
                                                // frame id is the last parameter, 12. Adding a
                                                // column means updating the column list, the VALUES
                                                // placeholders and these positions together.
                                                if (value.getFrameId() == null) {
                                                            stmt.bindNull(12);
                                                } else {
                                                            stmt.bindString(12, value.getFrameId());
                                                }
                                    }
                        };
                        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Image>(database) {
                                    @Override
                                    public String createQuery() {
                                                // The row to change is found by photo_id in the
                                                // WHERE clause, and photo_id is also set to the same
                                                // value from bind. With OR ABORT, a constraint
                                                // violation stops the statement and undoes its
                                                // changes.
                                                return "UPDATE OR ABORT `image` SET `photo_id` = ?,`photo_path` = ?,`photo_name` = ?," + "`create_time` = ?,`photo_type` = ?,`is_completed` = ?,`photo_signature` = ?," + "`photo_flash_status` = ?,`photo_facing_status` = ?,`photo_double_exposure_status` = ?," + "`photo_filter_name` = ?,`photo_frame_id` = ? WHERE `photo_id` = ?";
                                    }

                                    @Override
                                    public void bind(SupportSQLiteStatement stmt, Image value) {
                                                // Positions 1 to 12 are bound exactly as in the
                                                // insertion adapter, so the SET list must keep that
                                                // column order.
                                                stmt.bindLong(1, (long) value.getId());
                                                if (value.getPath() == null) {
                                                            stmt.bindNull(2);
                                                } else {
                                                            stmt.bindString(2, value.getPath());
                                                }
                                                if (value.getName() == null) {
                                                            stmt.bindNull(3);
                                                } else {
                                                            stmt.bindString(3, value.getName());
                                                }
                                                stmt.bindLong(4, value.getAddTime());
                                                if (value.getType() == null) {
                                                            stmt.bindNull(5);
                                                } else {
                                                            stmt.bindString(5, value.getType());
                                                }
                                                final int _tmp;
                                                _tmp = value.isCompleted() ? 1 : 0;
                                                stmt.bindLong(6, (long) _tmp);
                                                if (value.getSignString() == null) {
                                                            stmt.bindNull(7);
                                                } else {
                                                            stmt.bindString(7, value.getSignString());
                                                }
                                                final int _tmp_1;
                                                _tmp_1 = value.isFlash() ? 1 : 0;
                                                stmt.bindLong(8, (long) _tmp_1);
                                                final int _tmp_2;
                                                _tmp_2 = value.isFacingBack() ? 1 : 0;
                                                stmt.bindLong(9, (long) _tmp_2);
                                                final int _tmp_3;
                                                _tmp_3 = value.isDoubleExposure() ? 1 : 0;
                                                stmt.bindLong(10, (long) _tmp_3);
                                                if (value.getFilterName() == null) {
                                                            stmt.bindNull(11);
                                                } else {
                                                            stmt.bindString(11, value.getFilterName());
                                                }
                                                if (value.getFrameId() == null) {
                                                            stmt.bindNull(12);
                                                } else {
                                                            stmt.bindString(12, value.getFrameId());
                                                }
                                                // Parameter 13 fills WHERE photo_id = ? with the
                                                // same id as position 1, so the update never changes
                                                // an image's id.
                                                stmt.bindLong(13, (long) value.getId());
                                    }
                        };
                        this.deleteStatement = new SharedSQLiteStatement(database) {
                                    @Override
                                    public String createQuery() {
                                                // The single placeholder is the id, bound in
                                                // deleteImageById before each run.
                                                String _query = "delete from image where photo_id = ?";
                                                return _query;
                                    }
                        };
            }

            /**
             * A null image throws NullPointerException inside the try, after the transaction has
             * begun. The finally block still ends the transaction without marking it successful,
             * so nothing is committed.
             */
            @Override
            public void deleteImage(Image image) {
                        // Room's guard: it throws if this blocking write is called from inside a
                        // suspending transaction. Each of the three write methods starts with it.
                        this.database.assertNotSuspendingTransaction();
                        this.database.beginTransaction();
                        try {
                                    this.deleteImageById(image.getId());
                                    // The outer transaction commits only when this line is
                                    // reached. An exception from the nested delete skips it, and
                                    // endTransaction then rolls everything back.
                                    this.database.setTransactionSuccessful();
                        } finally {
                                    this.database.endTransaction();
                        }
            }

            @Override
            public void insertImage(Image image) {
                        this.database.assertNotSuspendingTransaction();
                        this.database.beginTransaction();
                        try {
                                    // Because the SQL uses OR REPLACE, inserting an image whose id
                                    // already exists replaces that row instead of failing.
                                    this.insertionAdapter.insert(image);
                                    this.database.setTransactionSuccessful();
                        } finally {
                                    this.database.endTransaction();
                        }
            }

            @Override
            public void deleteImageById(int id) {
                        this.database.assertNotSuspendingTransaction();
                        // The shared statement is taken and bound before the transaction begins.
                        // The binding holds no database state, so this order is harmless.
                        SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
                        _stmt.bindLong(1, (long) id);
                        this.database.beginTransaction();
                        try {
                                    // The affected-row count is ignored. An id with no matching
                                    // row deletes nothing and raises no error.
                                    _stmt.executeUpdateDelete();
                                    this.database.setTransactionSuccessful();
                        } finally {
                                    this.database.endTransaction();
                                    // Release comes after endTransaction in the same finally, so
                                    // the shared statement is returned even when the delete
                                    // throws.
                                    this.deleteStatement.release(_stmt);
                        }
            }

            @Override
            public LiveData<List<Image>> queryImagesByType(String type) {
                        // Room's pooled query with one argument slot. DESC puts the largest
                        // create_time first, so times 300, 100 and 200 come back as 300, 200, 100.
                        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * FROM image where photo_type = ? order by create_time DESC", 1);
                        // A null type is bound as NULL. Since `photo_type = NULL` is never true in
                        // SQL, a null type gives an empty list, not the images that have no type.
                        if (type == null) {
                                    _statement.bindNull(1);
                        } else {
                                    _statement.bindString(1, type);
                        }
                        // The LiveData watches only the `image` table, and false means the query
                        // does not run inside a transaction. The callable and its bound statement
                        // are reused for every refresh.
                        return this.database.getInvalidationTracker().createLiveData(new String[]{"image"}, false, new Callable<List<Image>>() {
                                    @Override
                                    public List<Image> call() throws Exception {
                                                // The cursor is closed in the finally block even if
                                                // mapping a row throws.
                                                final Cursor _cursor = DBUtil.query(database, _statement, false);
                                                try {
                                                            // Column positions are looked up once per run,
                                                            // before the loop. getColumnIndexOrThrow throws if a
                                                            // column name is missing, so renaming a column means
                                                            // updating these strings.
                                                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id");
                                                            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_path");
                                                            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_name");
                                                            final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                                                            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_type");
                                                            final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
                                                            final int _cursorIndexOfSignString = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_signature");
                                                            final int _cursorIndexOfFlash = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_flash_status");
                                                            final int _cursorIndexOfFacingBack = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_facing_status");
                                                            final int _cursorIndexOfDoubleExposure = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_double_exposure_status");
                                                            final int _cursorIndexOfFilterName = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_filter_name");
                                                            final int _cursorIndexOfFrameId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_frame_id");
                                                            // Sized to the row count. An empty table or no match
                                                            // gives an empty list, never null.
                                                            final List<Image> _result = new ArrayList<Image>(_cursor.getCount());
                                                            while (_cursor.moveToNext()) {
                                                                        final Image _item;
                                                                        _item = new Image();
                                                                        // Each row becomes a fresh Image. getString returns
                                                                        // null for NULL columns, so nullable fields come
                                                                        // back as null.
                                                                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                                                                        _item.setPath(_cursor.getString(_cursorIndexOfPath));
                                                                        _item.setAddTime(_cursor.getLong(_cursorIndexOfAddTime));
                                                                        _item.setType(_cursor.getString(_cursorIndexOfType));
                                                                        final int _tmp;
                                                                        // Only 0 reads as false. A stored 2, for example,
                                                                        // still sets completed to true.
                                                                        _tmp = _cursor.getInt(_cursorIndexOfCompleted);
                                                                        _item.setCompleted(_tmp != 0);
                                                                        _item.setSignString(_cursor.getString(_cursorIndexOfSignString));
                                                                        _item.setName(_cursor.getString(_cursorIndexOfName));
                                                                        final int _tmp_1;
                                                                        _tmp_1 = _cursor.getInt(_cursorIndexOfFlash);
                                                                        _item.setFlash(_tmp_1 != 0);
                                                                        final int _tmp_2;
                                                                        _tmp_2 = _cursor.getInt(_cursorIndexOfFacingBack);
                                                                        _item.setFacingBack(_tmp_2 != 0);
                                                                        final int _tmp_3;
                                                                        _tmp_3 = _cursor.getInt(_cursorIndexOfDoubleExposure);
                                                                        _item.setDoubleExposure(_tmp_3 != 0);
                                                                        _item.setFilterName(_cursor.getString(_cursorIndexOfFilterName));
                                                                        _item.setFrameId(_cursor.getString(_cursorIndexOfFrameId));
                                                                        _result.add(_item);
                                                            }
                                                            return _result;
                                                } finally {
                                                            _cursor.close();
                                                }
                                    }

                                    @Override
                                    protected void finalize() {
                                                // The statement is released back to Room's pool only
                                                // when the callable itself is garbage collected.
                                                // Every refresh reruns the same bound statement, so
                                                // releasing it after the first run would hand it
                                                // back while it is still needed.
                                                _statement.release();
                                    }
                        });
            }

            /**
             * There is no filter, so rows whose photo_type is NULL appear here even though
             * queryImagesByType can never return them.
             */
            @Override
            public LiveData<List<Image>> getAllImages() {
                        // No placeholders, hence 0 arguments. Refresh and row mapping work as in
                        // queryImagesByType, but over every row.
                        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from image order by create_time DESC", 0);
                        // The statement has no bindings, so every refresh runs the same SQL over
                        // the whole table.
                        return this.database.getInvalidationTracker().createLiveData(new String[]{"image"}, false, new Callable<List<Image>>() {
                                    @Override
                                    public List<Image> call() throws Exception {
                                                // The cursor is closed in finally, exactly as in
                                                // queryImagesByType.
                                                final Cursor _cursor = DBUtil.query(database, _statement, false);
                                                try {
                                                            // These name lookups throw if the schema loses a
                                                            // column, and they must stay in step with the
                                                            // queryImagesByType mapping.
                                                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id");
                                                            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_path");
                                                            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_name");
                                                            final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                                                            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_type");
                                                            final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
                                                            final int _cursorIndexOfSignString = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_signature");
                                                            final int _cursorIndexOfFlash = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_flash_status");
                                                            final int _cursorIndexOfFacingBack = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_facing_status");
                                                            final int _cursorIndexOfDoubleExposure = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_double_exposure_status");
                                                            final int _cursorIndexOfFilterName = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_filter_name");
                                                            final int _cursorIndexOfFrameId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_frame_id");
                                                            // An empty table gives an empty list here as well.
                                                            final List<Image> _result = new ArrayList<Image>(_cursor.getCount());
                                                            while (_cursor.moveToNext()) {
                                                                        final Image _item;
                                                                        _item = new Image();
                                                                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                                                                        _item.setPath(_cursor.getString(_cursorIndexOfPath));
                                                                        _item.setAddTime(_cursor.getLong(_cursorIndexOfAddTime));
                                                                        _item.setType(_cursor.getString(_cursorIndexOfType));
                                                                        final int _tmp;
                                                                        // Nonzero counts as true, matching the 1/0 encoding
                                                                        // used by the insertion adapter.
                                                                        _tmp = _cursor.getInt(_cursorIndexOfCompleted);
                                                                        _item.setCompleted(_tmp != 0);
                                                                        _item.setSignString(_cursor.getString(_cursorIndexOfSignString));
                                                                        _item.setName(_cursor.getString(_cursorIndexOfName));
                                                                        final int _tmp_1;
                                                                        _tmp_1 = _cursor.getInt(_cursorIndexOfFlash);
                                                                        _item.setFlash(_tmp_1 != 0);
                                                                        final int _tmp_2;
                                                                        _tmp_2 = _cursor.getInt(_cursorIndexOfFacingBack);
                                                                        _item.setFacingBack(_tmp_2 != 0);
                                                                        final int _tmp_3;
                                                                        _tmp_3 = _cursor.getInt(_cursorIndexOfDoubleExposure);
                                                                        _item.setDoubleExposure(_tmp_3 != 0);
                                                                        _item.setFilterName(_cursor.getString(_cursorIndexOfFilterName));
                                                                        _item.setFrameId(_cursor.getString(_cursorIndexOfFrameId));
                                                                        _result.add(_item);
                                                            }
                                                            return _result;
                                                } finally {
                                                            _cursor.close();
                                                }
                                    }

                                    @Override
                                    protected void finalize() {
                                                // Released only when the callable is collected,
                                                // because each refresh reuses this statement.
                                                _statement.release();
                                    }
                        });
            }
}

/*
 * The concrete Room database for PhotoDatabase. createOpenHelper supplies a delegate that creates
 * or drops the Photo table, checks the table's shape after a migration, and records the schema
 * hash. On open, the delegate stores the database handle and starts the invalidation tracker,
 * which watches Photo. clearAllTables empties Photo off the main thread. photoDao lazily creates
 * one shared data source bound to this database.
 */
package com.velnerio.hoteldfs.persistence.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.photo.repository.local.PhotoLocalDataSource;
import app.photo.repository.local.PhotoLocalDataSourceImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class PhotoDatabase_Impl extends PhotoDatabase {
    /**
     * volatile so that a data source published by one thread is fully visible to others in
     * photoDao's unlocked check.
     */
    private volatile PhotoLocalDataSource _photoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version. The first hash string is the identity hash
        // that createAllTables stores in room_master_table, and Room compares them on open to
        // detect a schema mismatch.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // seq is the autoincrement primary key; every other column is NOT NULL, so
                // inserting a Photo with a null title or path fails. The column name heigth must
                // match the entity exactly.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Photo` (`title` TEXT NOT NULL, `path` TEXT NOT NULL, `width` INTEGER NOT NULL, `heigth` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the identity hash; INSERT OR REPLACE keeps exactly one such row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9a3817085604e08ef8c4a07b381c39ff\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Photo`");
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
                // The handle is stored and the invalidation tracker is started before user
                // callbacks run, so callbacks can already query and observe.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Describes the expected Photo table: six columns, with seq alone marked as
                // primary key (position 1), and no foreign keys or indices.
                final HashMap<String, TableInfo.Column> _columnsPhoto = new HashMap<String, TableInfo.Column>(6);
                _columnsPhoto.put("title", new TableInfo.Column("title", "TEXT", true, 0));
                _columnsPhoto.put("path", new TableInfo.Column("path", "TEXT", true, 0));
                _columnsPhoto.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
                _columnsPhoto.put("heigth", new TableInfo.Column("heigth", "INTEGER", true, 0));
                _columnsPhoto.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
                _columnsPhoto.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPhoto = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPhoto = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPhoto = new TableInfo("Photo", _columnsPhoto, _foreignKeysPhoto, _indicesPhoto);
                final TableInfo _existingPhoto = TableInfo.read(_db, "Photo");
                // Any difference between the expected and the actual table, even column type or
                // nullability, aborts opening with both shapes in the message.
                if (! _infoPhoto.equals(_existingPhoto)) {
                    throw new IllegalStateException("Migration didn't properly handle Photo(kr.co.swkim.tageditor.persistence.db.entry.Photo).\n"
                            + " Expected:\n" + _infoPhoto + "\n"
                            + " Found:\n" + _existingPhoto);
                }
            }
        }, "9a3817085604e08ef8c4a07b381c39ff", "bd4de3a00d100b3903bad2672a28eee4");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The helper comes from the configured factory, with this file name and this open
        // callback.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Empties the Photo table in one transaction, then compacts the file when no outer
        // transaction holds it.
        super.assertNotMainThread();
        // Throws if called on the main thread.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Photo`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Done in finally so it runs even if the delete failed. The full checkpoint moves
            // write-ahead-log pages into the main file before VACUUM rebuilds it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds
            // one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the Photo table is tracked; writes to it notify observers registered through this
        // database.
        return new InvalidationTracker(this, "Photo");
    }

    @Override
    public PhotoLocalDataSource photoDao() {
        // Fast path without locking once the data source exists; the second check inside
        // synchronized stops two threads from each creating one.
        if (_photoDao != null) {
            return _photoDao;
        } else {
            synchronized(this) {
                if(_photoDao == null) {
                    _photoDao = new PhotoLocalDataSourceImpl(this);
                }
                return _photoDao;
            }
        }
    }
}

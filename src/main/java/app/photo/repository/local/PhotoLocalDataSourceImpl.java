/*
 * Stores Photo rows in a Room database through hand-written SQL. Inserts go through an insertion
 * adapter, deletion through one reusable shared statement, and title lookups through a pooled
 * query whose cursor rows are mapped back to Photo objects. Each write runs in its own
 * transaction; the read does not open one. The column names in the insert SQL and in the lookup's
 * column reads must stay in step, including the heigth spelling.
 */
package app.photo.repository.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kr.co.swkim.tageditor.persistence.db.entry.Photo;

public final class PhotoLocalDataSourceImpl implements PhotoLocalDataSource{
    private final RoomDatabase database;
    private final EntityInsertionAdapter<Photo> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public PhotoLocalDataSourceImpl(RoomDatabase database){
        this.database=database;
        this.insertionAdapter=new EntityInsertionAdapter<Photo>(database) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 6 follow this column list and must match the bind positions
                // below. nullif makes a seq of 0 go in as NULL, while a seq of 7 goes in as 7. OR
                // REPLACE makes a row that clashes on a unique key replace the stored row instead
                // of failing.
                return "INSERT OR REPLACE INTO `Photo`(`title`,`path`,`width`,`heigth`,`content_id`,`seq`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Photo photo) {
                // bindString is only ever given non-null strings; a null title or path goes
                // through bindNull instead.
                if (photo.getTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, photo.getTitle());
                }
                if (photo.getPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, photo.getPath());
                }
                // The int fields width, height and seq are widened to long for binding; on
                // reading, contentId comes back with getLong and the other three with getInt.
                statement.bindLong(3, photo.getWidth());
                statement.bindLong(4, photo.getHeight());
                statement.bindLong(5, photo.getContentId());
                statement.bindLong(6, photo.getSeq());
            }

        };
        // One compiled DELETE is kept for the whole lifetime of this object; deleteAllPhotos
        // borrows it with acquire and hands it back with release on each call.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "Delete FROM Photo";
            }
        };
    }

    @Override
    public void insertPhotos(List<Photo> photos) {
        // Because the whole list is inserted in one transaction, a throw partway through leaves
        // none of that list's rows committed.
        this.database.beginTransaction();
        try {
            // setTransactionSuccessful is reached only if insert returns normally; endTransaction
            // runs in every case.
            this.insertionAdapter.insert(photos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAllPhotos() {
        // The statement is acquired before the transaction begins and released in finally, even
        // when executeUpdateDelete throws.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public List<Photo> findPhotosByTitle(String title) {
        // The 1 is the number of bind arguments and matches the single ? in the SQL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Photo  WHERE title = ?", 1);
        // Because title = NULL is never true in SQL, a null title yields an empty list.
        if (title == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, title);
        }
        Cursor cursor = this.database.query(query);
        try {
            // getColumnIndexOrThrow fails straight away if any expected column is missing, before
            // any row is read.
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int pathIndex = cursor.getColumnIndexOrThrow("path");
            int widthIndex = cursor.getColumnIndexOrThrow("width");
            int heightIndex = cursor.getColumnIndexOrThrow("heigth");
            int contentIdIndex = cursor.getColumnIndexOrThrow("content_id");
            int seqIndex = cursor.getColumnIndexOrThrow("seq");
            // The list is presized to the row count; when nothing matches, it stays empty and is
            // still returned.
            List<Photo> photos = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The constructor arguments follow the insert's column order: title, path, width,
                // height, content_id, seq.
                photos.add(new Photo(cursor.getString(titleIndex), cursor.getString(pathIndex), cursor.getInt(widthIndex), cursor.getInt(heightIndex), cursor.getLong(contentIdIndex), cursor.getInt(seqIndex)));
            }
            return photos;
        } finally {
            // The cursor is closed and the query released even when reading a row throws.
            cursor.close();
            query.release();
        }
    }
}

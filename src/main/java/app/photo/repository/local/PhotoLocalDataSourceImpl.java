package app.photo.repository.local;

import android.database.Cursor;

import c.q.e_2;
import c.q.h_2;
import c.q.i_2;
import c.r.a.f_2;

import java.util.ArrayList;
import java.util.List;

import kr.co.swkim.tageditor.persistence.db.entry.Photo;

public final class PhotoLocalDataSourceImpl implements PhotoLocalDataSource{
    private final e_2 database;
    private final c.q.b insertionAdapter;
    private final i_2 deleteAdapter;

    public PhotoLocalDataSourceImpl(e_2 database2){
        this.database=database2;
        this.insertionAdapter=new c.q.b<Photo>(database2) {
            @Override
            public String d() {
                // INSERT OR REPLACE replaces a row on key conflict. nullif stores a seq of 0 as
                // NULL. Column names, including `heigth`, must match those read in
                // findPhotosByTitle.
                return "INSERT OR REPLACE INTO `Photo`(`title`,`path`,`width`,`heigth`,`content_id`,`seq`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void g(f_2 statement, Photo photo) {
                // A null title or path is bound as SQL NULL. Placeholders are 1-based, in
                // column-list order.
                if (photo.getTitle() == null) {
                    statement.v(1);
                } else {
                    statement.n(1, photo.getTitle());
                }
                if (photo.getPath() == null) {
                    statement.v(2);
                } else {
                    statement.n(2, photo.getPath());
                }
                // The int fields are widened to long for binding.
                statement.O(3, (long) photo.getWidth());
                statement.O(4, (long) photo.getHeight());
                statement.O(5, photo.getContentId());
                statement.O(6, (long) photo.getSeq());
            }

        };
        this.deleteAdapter = new i_2(database2) {
            @Override
            public String d() {
                return "Delete FROM Photo";
            }
        };
    }

    @Override
    public void insertPhotos(List<Photo> photos) {
        this.database.b();
        try {
            // q is reached only if h returns normally; f runs in every case.
            this.insertionAdapter.h(photos);
            this.database.q();
        } finally {
            this.database.f();
        }
    }

    @Override
    public void deleteAllPhotos() {
        // The statement is taken before b and handed back to deleteAdapter in finally, even when p
        // throws.
        f_2 statement = this.deleteAdapter.a();
        this.database.b();
        try {
            statement.p();
            this.database.q();
        } finally {
            this.database.f();
            this.deleteAdapter.f(statement);
        }
    }

    @Override
    public List<Photo> findPhotosByTitle(String str) {
        h_2 query = h_2.d0("SELECT * FROM Photo  WHERE title = ?", 1);
        // Because title = NULL is never true in SQL, a null str yields an empty list.
        if (str == null) {
            query.v(1);
        } else {
            query.n(1, str);
        }
        Cursor cursor = this.database.o(query);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column. Indexes
            // are looked up once, before the loop.
            int index = cursor.getColumnIndexOrThrow("title");
            int index2 = cursor.getColumnIndexOrThrow("path");
            int index3 = cursor.getColumnIndexOrThrow("width");
            int index4 = cursor.getColumnIndexOrThrow("heigth");
            int index5 = cursor.getColumnIndexOrThrow("content_id");
            int index6 = cursor.getColumnIndexOrThrow("seq");
            // Presized to the row count.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new Photo(cursor.getString(index), cursor.getString(index2), cursor.getInt(index3), cursor.getInt(index4), cursor.getLong(index5), cursor.getInt(index6)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and g0 called even when reading a row throws.
            cursor.close();
            query.g0();
        }
    }
}

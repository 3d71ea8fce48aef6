/*
 * A Room database holding Photo rows, kept as one process-wide instance. getDatabase builds the
 * instance the first time it is called and returns the same one afterwards. It holds a static lock
 * for the whole check-and-build, so concurrent first calls create only one database. The Companion
 * methods forward to the static accessors.
 */
package com.velnerio.hoteldfs.persistence.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import app.photo.repository.local.PhotoLocalDataSource;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PhotoDatabase extends RoomDatabase {

    private static PhotoDatabase instance;

    /**
     * The monitor getDatabase locks on; it is final so every caller synchronizes on the same
     * object.
     */
    private static final Object lock = new Object();

    public static final PhotoDatabase getInstance() {
        return PhotoDatabase.instance;
    }

    public static final void setInstance(PhotoDatabase database) {
        instance = database;
    }

    public static final Object getLock() {
        return lock;
    }

    /**
     * Room supplies the implementation of this data access object.
     */
    public abstract PhotoLocalDataSource photoDao();

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public final PhotoDatabase getInstance() {
            return PhotoDatabase.getInstance();
        }

        public final void setInstance(PhotoDatabase database) {
            PhotoDatabase.setInstance(database);
        }

        public final PhotoDatabase getDatabase(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            synchronized(PhotoDatabase.getLock()) {
                if (getInstance() == null) {
                    // The application context is used so the database does not hold on to the
                    // Activity or other short-lived context passed in; the file name is
                    // "photo.db".
                    RoomDatabase.Builder<PhotoDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), PhotoDatabase.class, "photo.db");
                    // When the schema version changes and no migration is given, Room drops and
                    // recreates the tables, losing the stored photos.
                    builder.fallbackToDestructiveMigration();
                    setInstance(builder.build());
                }

                // Returned inside the lock so a caller never sees a half-set instance.
                return getInstance();
            }
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}

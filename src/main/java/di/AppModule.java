/*
 * Plain provider methods that build the app's shared objects: executors, a photo database opened
 * from a context, a data source made from those executors and the database's DAO, a repository
 * over that data source, private preferences and an ad request. Nothing is cached, since the class
 * has no fields. Dependencies come in as arguments, so a caller must build the context first, then
 * the database and executors, then the data source, then the repository.
 */
package di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;
import com.beldaren.snsviewer.imageconfig.ImageConfig;
import com.velnerio.hoteldfs.persistence.db.AppExecutors;
import com.velnerio.hoteldfs.persistence.db.PhotoDatabase;
import com.velnerio.hoteldfs.persistence.db.source.PhotoDataSource;

import app.photo.repository.PhotoRepository;

public final class AppModule
{
    public final AppExecutors provideAppExecutors()
    {
        return new AppExecutors();
    }

    public final PhotoDataSource provideDataSource(AppExecutors appExecutors, PhotoDatabase database)
    {
        // A null from the data source factory becomes a NullPointerException here, so no consumer
        // receives a missing source. The database method below does the same.
        PhotoDataSource dataSource = PhotoDataSource.Companion.create(appExecutors, database.photoDao());
        if (dataSource == null) {
            throw new NullPointerException();
        }
        return dataSource;
    }

    public final PhotoDatabase providePhotoDatabase(Context ctx)
    {
        PhotoDatabase database = PhotoDatabase.Companion.getDatabase(ctx);
        if (database == null) {
            throw new NullPointerException();
        }
        return database;
    }

    public final SharedPreferences provideSharedPreferences(Context ctx)
    {
        // Readable only by this app.
        SharedPreferences preferences = ctx.getSharedPreferences("snsviewer", Context.MODE_PRIVATE);
        return preferences;
    }

    public final AdRequest provideAdRequest()
    {
        // Registers five test device ids before building the request; one of them is read at run
        // time from ImageConfig.AppUtil.
        AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_1").addTestDevice(ImageConfig.AppUtil.getTestDeviceId()).addTestDevice("YOUR_TEST_DEVICE_ID_2").addTestDevice("YOUR_TEST_DEVICE_ID_3").addTestDevice("YOUR_TEST_DEVICE_ID_4").build();
        return request;
    }

    public final Context provideContext(Application application)
    {
        // The Application is handed out as the Context, so objects built from it hold the
        // application context and not an activity's.
        return application;
    }

    public final PhotoRepository providePhotoRepository(PhotoDataSource dataSource)
    {
        return PhotoRepository.Companion.create(dataSource);
    }
}

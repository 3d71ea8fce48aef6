/*
 * Forwards photo saves, clears and title lookups to the PhotoDataSource given at construction.
 * Instances come from Companion.create, which passes the source to a null-check and then goes
 * through the marker-taking constructor to the private one. findPhotosByTitle returns nothing
 * itself, so results reach the caller only through the callback handed to the data source.
 */
package app.photo.repository;

import com.velnerio.hoteldfs.persistence.db.callback.Callback;
import com.velnerio.hoteldfs.persistence.db.source.PhotoDataSource;

import support.intrinsics.Checks;

import java.util.List;

import kr.co.swkim.tageditor.persistence.db.entry.Photo;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PhotoRepository {
    public final static Companion Companion=new Companion(null);
    private PhotoDataSource dataSource;
    public final static class Companion{

        private Companion(){}

        public Companion(DefaultConstructorMarker marker){
            this();
        }

        public final  PhotoRepository create(PhotoDataSource dataSource){
            Checks.checkParameterIsNotNull(dataSource, "dataSource");
            return new PhotoRepository(dataSource, null);
        }
    }

    private PhotoRepository(PhotoDataSource dataSource){
        this.dataSource=dataSource;
    }

    /**
     * The marker argument is ignored; this constructor only delegates to the private one with the
     * same data source.
     */
    public PhotoRepository(PhotoDataSource dataSource,DefaultConstructorMarker marker){
        this(dataSource);
    }

    public void clearPhotos() {
        this.dataSource.clear();
    }

    public void savePhotos(List<Photo> photo) {
        Checks.checkParameterIsNotNull(photo, "photo");
        this.dataSource.savePhotos(photo);
    }

    public void findPhotosByTitle(String title, Callback<List<Photo>> callback) {
        Checks.checkParameterIsNotNull(title, "title");
        Checks.checkParameterIsNotNull(callback, "callback");
        this.dataSource.findPhotosByTitle(title, callback);
    }

}

/*
 * Declares local photo storage as three calls: bulk insertion, lookup of the photos matching a
 * title, and deletion of all photos.
 */
package app.photo.repository.local;

import java.util.List;

import kr.co.swkim.tageditor.persistence.db.entry.Photo;

public interface PhotoLocalDataSource {
    public void insertPhotos(List<Photo> photos);
    public List<Photo> findPhotosByTitle(String title);
    public void deleteAllPhotos();
}

/*
 * Scans the cache folders of four messaging and social apps, plus the device gallery, for image
 * files, stores them through the photo repository and gives the view the list of source titles.
 * loadData runs the work on an I/O thread. It clears the stored photos, then loadTitles calls
 * collectAllPhotos, which gathers each source's images through collectPhotos (folders) or
 * queryMediaStorePhotos (MediaStore), tags them with that source's title, saves them and reduces
 * them to distinct titles. The result comes back on the main thread, where the view shows either
 * the titles or an empty state and the progress indicator is hidden.
 */
package com.beldaren.snsviewer.ui;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images;

import com.beldaren.snsviewer.R;
import com.beldaren.snsviewer.UILApplication;
import com.beldaren.snsviewer.filestore.FileUtils;
import com.beldaren.snsviewer.logging.ErrorLogger;
import com.beldaren.snsviewer.imageconfig.ImageConfig;

import app.photo.repository.PhotoRepository;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import kr.co.swkim.tageditor.persistence.db.entry.Photo;

public final class SnsPhotoPresenter implements MainPresenter {

    /**
     * Each package name also appears inside the matching cache paths below.
     */
    private static final String STORY_PACKAGE;
    private static final String BAND_PACKAGE;
    private static final String TALK_PACKAGE;
    private static final String LINE_PACKAGE;
    /**
     * collectAllPhotos copies the titles of these holders onto the photos it returns, and
     * loadTitles turns those titles into the list the view shows.
     */
    private static final SnsData STORY;
    private static final SnsData BAND;
    private static final SnsData TALK;
    private static final SnsData LINE;
    private static final SnsData PHOTO;

    static {
        STORY_PACKAGE = "com.kakao.story";
        BAND_PACKAGE = "com.nhn.android.band";
        TALK_PACKAGE = "com.kakao.talk";
        LINE_PACKAGE = "jp.naver.line.android";

        STORY = new SnsData(STORY_PACKAGE,
                UILApplication.Companion.getInstance().getString(R.string.story));
        BAND = new SnsData(BAND_PACKAGE,
                UILApplication.Companion.getInstance().getString(R.string.band));
        TALK = new SnsData(TALK_PACKAGE,
                UILApplication.Companion.getInstance().getString(R.string.talk));
        LINE = new SnsData(LINE_PACKAGE,
                UILApplication.Companion.getInstance().getString(R.string.line));
        PHOTO = new SnsData("photo",
                UILApplication.Companion.getInstance().getString(R.string.photo));
    }

    /**
     * Receives the progress, empty-state and title callbacks, which loadData makes only from its
     * main-thread observers.
     */
    private MainView mView;
    private PhotoRepository repository;

    /**
     * These cache paths are relative to the external storage root, because collectPhotos is called
     * with isAbsolute false.
     */
    private String storyCacheV2Path = "/Android/data/com.kakao.story/cache_v2/";
    private String storyCachePath = "/Android/data/com.kakao.story/cache/";
    private String storyUilImagesPath = "/Android/data/com.kakao.story/cache/uil-images";

    private String bandUilImagesPath = "/Android/data/com.nhn.android.band/cache/uil-images";
    private String talkMiniProfilePath = "/Android/data/com.kakao.talk/cache/MiniProfileImage";
    private String talkDefaultPath = "/Android/data/com.kakao.talk/cache/default/";

    private String talkFullProfilePath = "/Android/data/com.kakao.talk/cache/full_profile_image/";

    private String linePath = "/Android/data/jp.naver.line.android/storage/";

    /**
     * Filled once in the constructor with four entries, in the order STORY, TALK, LINE, BAND.
     */
    private ArrayList<SnsData> snsList = new ArrayList<>();

    public SnsPhotoPresenter(MainView mView, SharedPreferences mPreferences, PhotoRepository repository) {
        this.mView = mView;
        this.repository = repository;

        snsList.add(new SnsData(STORY_PACKAGE,
                UILApplication.Companion.getInstance().getString(R.string.story)));
        snsList.add(new SnsData(TALK_PACKAGE,
                UILApplication.Companion.getInstance().getString(R.string.talk)));
        snsList.add(new SnsData(LINE_PACKAGE,
                UILApplication.Companion.getInstance().getString(R.string.line)));
        snsList.add(new SnsData(BAND_PACKAGE,
                UILApplication.Companion.getInstance().getString(R.string.band)));
    }

    /**
     * With isAbsolute false, path is appended to the external storage root, so the cache paths
     * above must start with "/". With true, path is used as given. A result set is always returned,
     * possibly empty.
     */
    private HashSet<Photo> collectPhotos(String path, boolean isAbsolute) {
        File dir;
        HashSet<Photo> result = new HashSet<>();
        try {
            if (!isAbsolute) {
                // Plain string concatenation: for a root such as /sdcard and the path
                // /Android/data/x/cache/, the directory becomes /sdcard/Android/data/x/cache/.
                dir = new File(Environment.getExternalStorageDirectory().getPath() + path);
            } else {
                dir = new File(path);
            }
            Iterator<File> it = FileUtils.INSTANCE.listFilesRecursively(dir).iterator();
            while (it.hasNext()) {
                File file = it.next();
                BitmapFactory.Options options = FileUtils.INSTANCE.readImageBounds(file.getPath());
                // Only files whose reported width and height are both positive become photos.
                // Anything else is skipped silently.
                if (options.outWidth > 0 && options.outHeight > 0) {
                    // The title is left empty and the content id is 0. collectAllPhotos rebuilds
                    // each entry with the title of its source.
                    result.add(new Photo("", file.getPath(), options.outWidth, options.outHeight,
                            0, 0, 48, null));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public void loadData() {
        // Shown before the background work starts. Both the success and the error callbacks hide
        // it again.
        this.mView.showProgress();


        // Subscribing on the I/O scheduler keeps disk and MediaStore access off the UI thread,
        // while observing on the main thread lets the callbacks touch the view.
        Observable.create(new ObservableOnSubscribe<ArrayList<String>>() {
            @Override
            public final void subscribe(ObservableEmitter<ArrayList<String>> e) {
                try {
                    // Stored photos are cleared before the rescan because loadTitles saves the
                    // new set. Reversing the two steps would wipe the fresh data.
                    SnsPhotoPresenter.this.getRepository().clearPhotos();
                    e.onNext(SnsPhotoPresenter.this.loadTitles());
                    e.onComplete();
                } catch (Exception ex) {
                    // The error callback hides the progress indicator and logs the error.
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<String>>() {
            @Override
            public final void accept(ArrayList<String> data) {
                // An empty list means no source yielded a photo, because loadTitles only returns
                // titles of photos it collected.
                if (data.size() == 0) {
                    SnsPhotoPresenter.this.getView().showEmptyView();
                } else {
                    SnsPhotoPresenter.this.getView().showTitles(data);
                }
                // Hidden only after the view has been updated, in either branch.
                SnsPhotoPresenter.this.getView().hideProgress();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                SnsPhotoPresenter.this.getView().hideProgress();
                ErrorLogger.instance.logException(ImageConfig.OptionsFactory.getLogTag(SnsPhotoPresenter.this), throwable);

            }
        });

    }

    public final ArrayList<Photo> collectAllPhotos() throws IOException, IllegalAccessException, InvocationTargetException {
        ArrayList<Photo> photos = new ArrayList<>();
        HashSet<Photo> list = new HashSet<>();
        // One set per source merges duplicate entries. For example, a file under cache/uil-images
        // is listed both by the recursive cache scan and by the uil-images scan, and the set keeps
        // it once if Photo's equality treats the two entries as equal.
        list.addAll(collectPhotos(this.storyCacheV2Path, false));
        list.addAll(collectPhotos(this.storyCachePath, false));
        list.addAll(collectPhotos(this.storyUilImagesPath, false));
        if (list.size() > 0) {
            Iterator<Photo> it = list.iterator();
            while (it.hasNext()) {
                Photo photo = it.next();
                // Within a source the order follows HashSet iteration, so it is unspecified.
                // Across sources the order is fixed: STORY, TALK, BAND, LINE, then gallery.
                photos.add(new Photo(STORY.getTitle(), photo.getPath(), photo.getWidth(), photo.getHeight(), 0, 0, 48, null));
            }
        }
        // The set is reused for every source, so clearing it here stops one source's photos from
        // being tagged with the next source's title.
        list.clear();
        list.addAll(collectPhotos(this.talkMiniProfilePath, false));
        list.addAll(collectPhotos(this.talkDefaultPath, false));
        list.addAll(collectPhotos(this.talkFullProfilePath, false));
        if (list.size() > 0) {
            Iterator<Photo> it = list.iterator();
            while (it.hasNext()) {
                Photo photo = it.next();
                photos.add(new Photo(TALK.getTitle(), photo.getPath(), photo.getWidth(), photo.getHeight(), 0, 0, 48, null));
            }
        }
        list.clear();
        list.addAll(collectPhotos(this.bandUilImagesPath, false));
        if (list.size() > 0) {
            Iterator<Photo> it = list.iterator();
            while (it.hasNext()) {
                Photo photo = it.next();
                photos.add(new Photo(BAND.getTitle(), photo.getPath(), photo.getWidth(), photo.getHeight(), 0, 0, 48, null));
            }
        }
        list.clear();
        list.addAll(collectPhotos(this.linePath, false));
        if (list.size() > 0) {
            Iterator<Photo> it = list.iterator();
            while (it.hasNext()) {
                Photo photo = it.next();
                photos.add(new Photo(LINE.getTitle(), photo.getPath(), photo.getWidth(), photo.getHeight(), 0, 0, 48, null));
            }
        }
        list.clear();
        // Gallery photos come either from MediaStore or from the Pictures and DCIM folders
        AbstractCollection<Photo> collection;
        // In the MediaStore branch each entry carries a content URI and the image id. In the
        // folder branch paths are absolute and the content id stays 0.
        if (ImageConfig.OptionsFactory.isAndroid11OrLater()) {
            collection = queryMediaStorePhotos();
        } else {
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            String absolutePath = externalStoragePublicDirectory.getAbsolutePath();
            // Pictures results go straight into the set, and DCIM results go through collection,
            // so both are merged by the addAll below.
            list.addAll(collectPhotos(absolutePath, true));
            externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            absolutePath = externalStoragePublicDirectory.getAbsolutePath();
            collection = collectPhotos(absolutePath, true);
        }
        list.addAll(collection);
        if (list.size() > 0) {
            Iterator<Photo> it = list.iterator();
            while (it.hasNext()) {
                Photo photo = it.next();
                // Unlike the app sources, the content id is carried over, so MediaStore entries
                // keep their image id.
                photos.add(new Photo(PHOTO.getTitle(), photo.getPath(), photo.getWidth(), photo.getHeight(), photo.getContentId(), 0, 32, null));
            }
        }

        return photos;
    }

    public final ArrayList<Photo> queryMediaStorePhotos() throws IOException, IllegalAccessException, InvocationTargetException {
        ArrayList<Photo> photos = new ArrayList<>();
        String[] arrProjection = {Images.ImageColumns._ID, Images.ImageColumns.HEIGHT, Images.ImageColumns.WIDTH, Images.ImageColumns.DATE_ADDED};
        ContentResolver contentResolver = UILApplication.Companion.getAppContext().getContentResolver();
        Uri uri = Images.Media.EXTERNAL_CONTENT_URI;
        // With no selection and no sort order, every external image row is read, in the provider's
        // default order.
        Cursor cur = contentResolver.query(uri, arrProjection, null, null, null);
        // A null cursor leaves the result empty instead of failing.
        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    long imageId = cur.getLong(cur.getColumnIndexOrThrow(Images.ImageColumns._ID));
                    int height = cur.getInt(cur.getColumnIndexOrThrow(Images.ImageColumns.HEIGHT));
                    int width = cur.getInt(cur.getColumnIndexOrThrow(Images.ImageColumns.WIDTH));

                    // The path is a content URI, not a file path: an id of 57 gives
                    // EXTERNAL_CONTENT_URI with /57 appended.
                    Uri uriImage = Uri.withAppendedPath(uri, "" + imageId);
                    // Rows whose stored size is zero or missing are skipped, which matches the
                    // positive-size rule in collectPhotos.
                    if (height > 0 && width > 0) {
                        photos.add(new Photo("", uriImage.toString(), width, height, imageId, 0, 32, null));
                    }
                }
            } catch (Throwable e) {
                // Close the cursor, keeping the original failure, then rethrow it
                try {
                    throw e;
                } finally {
                    // Closes the cursor and adds any failure from closing as a suppressed
                    // exception on e, so the original error is the one rethrown.
                    kotlin.io.CloseableKt.closeFinally(cur, e);
                }
            }
            // On the normal path the cursor is closed with no pending cause, so a failure while
            // closing would propagate to the caller.
            kotlin.io.CloseableKt.closeFinally(cur, null);
        }

        return photos;
    }

    public final MainView getView() {
        return this.mView;
    }

    public final PhotoRepository getRepository() {
        return this.repository;
    }

    /**
     * Saves every collected photo, then returns the titles of those photos, one entry per title
     * after the final distinct step.
     */
    public final ArrayList<String> loadTitles() throws IOException, IllegalAccessException, InvocationTargetException {

        final ArrayList<Photo> result = collectAllPhotos();
        // Saving comes before the titles are built, and loadData clears the repository before
        // calling this method, so the save always follows the clear.
        this.repository.savePhotos(result);
        Collection<String> titles = new ArrayList<>(support.collections.CollectionsKt.sizeOrDefault(result, 10));
        Iterator<Photo> it = result.iterator();
        while (it.hasNext()) {
            titles.add(it.next().getTitle());
        }
        // distinct keeps the first-occurrence order, so the titles STORY, STORY, PHOTO become
        // STORY, PHOTO. The view therefore lists only sources that had at least one photo, in the
        // fixed scan order.
        return new ArrayList<>(kotlin.collections.CollectionsKt.distinct(titles));
    }

}

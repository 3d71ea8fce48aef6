/*
 * Drives DetailActivity as the app reaches it. Before each test two KakaoTalk images are written,
 * the first grid cell is tapped in MainActivity, and the detail screen is built from the intent
 * that tap started. The tests then check the shown image, saving by file copy below Android 11 and
 * through MediaStore from 11, the failure toasts, and a deletion reported back to the grid.
 */
package com.beldaren.snsviewer.ui.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldaren.snsviewer.AppStart;
import com.beldaren.snsviewer.R;
import com.beldaren.snsviewer.SampleImages;
import com.beldaren.snsviewer.ui.MainActivity;
import com.beldaren.snsviewer.ui.gallery.PhotoGridTest;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import kr.co.swkim.tageditor.persistence.db.entry.Photo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
    /** The platform's MediaStore: an insert gets a uri that opens `target`. */
    public static class MediaProvider extends ContentProvider {
        static File target;
        static ContentValues inserted;

        @Override public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // Always id 7, which is why the Android 11 test expects a toast ending in /7.
            return ContentUris.withAppendedId(uri, 7);
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The app's write through the returned uri lands in target, which the test then
            // compares byte for byte with the photo.
            return ParcelFileDescriptor.open(target, ParcelFileDescriptor.parseMode(mode));
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    MainActivity main;
    RecyclerView grid;
    IntentForResult opened;
    File photo;
    DetailActivity detail;

    @Before
    public void openDetailFromGrid() throws Exception {
        SampleImages.png(PhotoGridTest.TALK + "wide.png", 600, 400);
        SampleImages.png(PhotoGridTest.TALK + "tall.png", 400, 600);
        main = AppStart.launch();
        grid = PhotoGridTest.grid(PhotoGridTest.tab(main, "KakaoTalk"));
        // Which photo sits at cell 0 is not assumed; the tapped one is read back from the intent's
        // SOCIAL extra.
        opened = PhotoGridTest.tap(main, grid, 0);
        photo = new File(((Photo) opened.intent.getParcelableExtra("SOCIAL")).getPath());
        detail = Robolectric.buildActivity(DetailActivity.class, opened.intent).setup().get();
        // Kept in the detail activity's cache dir; the provider is registered only after the
        // detail screen is set up.
        MediaProvider.target = new File(detail.getCacheDir(), "media-copy");
        MediaProvider.inserted = null;
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Where a save below Android 11 is expected to land: the app's external Downloads dir plus
     * snsviewer/ and the original file name.
     */
    File downloaded() {
        return new File(detail.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "snsviewer/" + photo.getName());
    }

    void save(int sdk) {
        int real = Build.VERSION.SDK_INT;
        // The save path is chosen from SDK_INT during the click, and assertions follow straight
        // after it; the real value is put back even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            detail.findViewById(R.id.saveButton).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", real);
        }
    }

    @Test
    public void tappedPhotoIsShownOnDetailScreen() {
        ImageView image = detail.findViewById(R.id.detailImage);
        AppStart.settle(() -> image.getDrawable() != null);
        Photo tapped = opened.intent.getParcelableExtra("SOCIAL");
        // Compares aspect ratios, not pixels, since the drawable may be scaled; 600x400 gives 1.5
        // and 400x600 about 0.67, so the 0.01 tolerance still tells the two photos apart.
        assertEquals(tapped.getWidth() / (double) tapped.getHeight(),
                image.getDrawable().getIntrinsicWidth() / (double) image.getDrawable().getIntrinsicHeight(), 0.01);
    }

    @Test
    public void saveBelowAndroid11CopiesIntoDownloadFolderAndToastsWhere() throws Exception {
        save(29);
        File copy = downloaded();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("Saved to " + copy.getPath(), ShadowToast.getTextOfLatestToast());
        // The copy is also handed to the media scanner by its path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getPath()));
    }

    @Test
    public void saveFromAndroid11WritesThroughMediaStore() throws Exception {
        save(30);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(MediaProvider.target.toPath()));
        assertEquals(photo.getName(), MediaProvider.inserted.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("Download/snsviewer", MediaProvider.inserted.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("Saved to content://media/external/file/7", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesFileAndGridDropsPhoto() {
        detail.findViewById(R.id.deleteButton).performClick();
        assertFalse(photo.exists());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Detail's result intent goes back to main as the answer to the tap, and the grid drops
        // from 2 cells to 1.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        AppStart.settle(() -> true);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void savingGoneFileToastsFailure() {
        // With the source gone, both save paths must fail; exactly two toasts means each failed
        // save toasted once and no success message appeared.
        assertTrue(photo.delete());
        String failed = detail.getString(R.string.msg_save_failed);
        save(29);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(downloaded().exists());
        save(30);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }
}

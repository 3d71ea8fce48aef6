/*
 * Checks MainActivity's start-up screen end to end under Robolectric. Each test puts images in
 * external storage or registers a media provider, launches the screen through AppStart, and
 * compares describe's text summary of the toolbar and tabs. Other tests force
 * Build.VERSION.SDK_INT and restore it in finally, time the back-press window, and answer Dexter's
 * permission request by hand.
 */
package com.beldaren.snsviewer.ui;

import static com.beldaren.snsviewer.AppStart.copyIntoStorage;
import static com.beldaren.snsviewer.AppStart.describe;
import static com.beldaren.snsviewer.AppStart.launch;
import static com.beldaren.snsviewer.AppStart.settle;
import static com.beldaren.snsviewer.SampleImages.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.beldaren.snsviewer.R;
import com.beldaren.snsviewer.ui.gallery.PhotoListFragment;
import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import kr.co.swkim.tageditor.persistence.db.entry.Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Cache folders relative to external storage; images under these feed the KakaoTalk and Band
     * tabs.
     */
    private static final String TALK = "Android/data/com.kakao.talk/cache/default/";
    private static final String BAND = "Android/data/com.nhn.android.band/cache/uil-images/";

    @Test
    public void cachesGiveOneTabPerSourceInGroupOrder() throws IOException {
        // Started as the README says: a folder copied into external storage.
        Path folder = Files.createTempDirectory("sns");
        png(folder + "/" + BAND + "a.png", 8, 6);
        // Band gets a.png and sub/b.png, so files in subfolders count.
        png(folder + "/" + BAND + "sub/b.png", 5, 5);
        // A zero-byte .png is not counted, and neither is the text file below, so KakaoTalk
        // reports only c.png.
        Files.createFile(folder.resolve(BAND + "empty.png"));
        png(folder + "/" + TALK + "c.png", 4, 4);
        Files.write(folder.resolve(TALK + "note.txt"), "not an image".getBytes());
        copyIntoStorage(folder);
        MainActivity activity = launch();
        // Tabs follow a fixed order, KakaoTalk before Band, though Band's files were written
        // first.
        assertEquals("Toolbar: SNS Viewer\nTab KakaoTalk: 1 photos\nTab Band: 2 photos\n", describe(activity));
        ArrayList<View> title = new ArrayList<>();
        activity.findViewById(R.id.toolbar).findViewsWithText(title, "SNS Viewer", View.FIND_VIEWS_WITH_TEXT);
        // Philosopher-Bold.ttf has weight 700; the toolbar's own title font has 500.
        assertEquals(700, ((TextView) title.get(0)).getTypeface().getWeight());
    }

    @Test
    public void nothingFoundShowsTheEmptyView() {
        MainActivity activity = launch();
        assertEquals("Toolbar: SNS Viewer\nEmpty view: No pictures found\n", describe(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyImage).getVisibility());
    }

    @Test
    public void galleryHoldsTheMediaStoreRowsWithASize() {
        // Serves the rows below to any query on the media authority, so the Gallery tab has
        // content without real files.
        Robolectric.setupContentProvider(Media.class, "media");
        MainActivity activity = launch();
        assertEquals("Toolbar: SNS Viewer\nTab Gallery: 2 photos\n", describe(activity));
        Set<String> paths = new TreeSet<>();
        for (Photo photo : ((PhotoListFragment) activity.getSupportFragmentManager().getFragments().get(0)).imageList) {
            paths.add(photo.getPath() + " " + photo.getWidth() + "x" + photo.getHeight());
        }
        // Rows 2 and 3 have a zero height or width and are dropped. Each path is a content uri
        // ending in the row's _id, and the size is width x height, so row 1 {1, 30, 40} gives
        // 40x30.
        assertEquals(Set.of("content://media/external/images/media/1 40x30", "content://media/external/images/media/4 7x9"), paths);
    }

    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Built on whatever projection the app asks for; RowBuilder.add by column name skips
            // columns not in it, so any subset of these four works.
            MatrixCursor cursor = new MatrixCursor(projection);
            long[][] rows = {{1, 30, 40}, {2, 0, 50}, {3, 60, 0}, {4, 9, 7}};
            for (long[] row : rows) {
                cursor.newRow().add("_id", row[0]).add("height", row[1]).add("width", row[2]).add("date_added", 1700000000L);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aScanThatThrowsStillHidesTheProgress() {
        Robolectric.setupContentProvider(BrokenMedia.class, "media");
        MainActivity activity = launch();
        // At start-up the scan reaches the throwing query; the bar must still end up GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
    }

    public static class BrokenMedia extends Media {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            throw new IllegalStateException("storage error");
        }
    }

    @Test
    public void belowAndroid11GalleryScansPicturesAndDcim() throws IOException {
        int sdk = Build.VERSION.SDK_INT;
        // SDK 29 selects the file-based gallery scan; the real value is restored in finally so
        // later tests see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            png(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "p.png").getPath(), 3, 3);
            png(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/d.png").getPath(), 3, 3);
            // One file in Pictures and two in DCIM, one of them under Camera, give 3 photos, so
            // subfolders are scanned here too.
            png(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "e.png").getPath(), 2, 3);
            assertEquals("Toolbar: SNS Viewer\nTab Gallery: 3 photos\n", describe(launch()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void backClosesOnlyOnASecondPressWithinTwoSeconds() throws InterruptedException {
        MainActivity activity = launch();
        String closeHint = activity.getString(R.string.close_string);
        activity.onBackPressed();
        assertEquals(closeHint, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Waiting past the two-second window makes the next press count as a first press again, so
        // it toasts instead of closing; the third press falls within the window and finishes.
        Thread.sleep(2100); // the screen reads the wall clock
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals(closeHint, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedStoragePermissionClosesTheScreen() {
        // Built directly with Robolectric, leaving Dexter's permission request open; the activity
        // Dexter started is then run from its intent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent dexterIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, dexterIntent).setup().get();
        // The request Dexter made supplies the code and permissions that the answer below must
        // echo.
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // One of the two denied is enough to close.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // The denial's effect is awaited through settle, with isFinishing as the condition, before
        // the assertion.
        settle(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}

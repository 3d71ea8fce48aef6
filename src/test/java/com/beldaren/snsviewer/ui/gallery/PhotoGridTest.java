/*
 * Tests the per-source photo grid in MainActivity and holds helpers that DetailScreenTest reuses.
 * The helpers find a tab's fragment and grid, drive toolbar actions and the filter popup, and send
 * real touches to cells, each ending with AppStart.settle before control returns. The tests cover
 * the size filter, zoom limits kept per tab, opening the detail screen, the rating dialog and
 * dropping a deleted photo.
 */
package com.beldaren.snsviewer.ui.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beldaren.snsviewer.AppStart;
import com.beldaren.snsviewer.R;
import com.beldaren.snsviewer.SampleImages;
import com.beldaren.snsviewer.ui.MainActivity;
import com.beldaren.snsviewer.ui.detail.DetailActivity;

import java.util.HashSet;
import java.util.Set;

import kr.co.swkim.tageditor.persistence.db.entry.Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {
    /**
     * Relative to external storage; images here appear in the KakaoTalk tab. Public for
     * DetailScreenTest.
     */
    public static final String TALK = "Android/data/com.kakao.talk/cache/default/";

    /** Returns the large ones' paths; 500x500 is on the boundary, not large. */
    static Set<String> mixedSizes() throws Exception {
        Set<String> large = new HashSet<>();
        large.add(SampleImages.png(TALK + "wide.png", 600, 400).getPath());
        large.add(SampleImages.png(TALK + "tall.png", 400, 600).getPath());
        // Neither side is above 500, so the large filter drops it: of these three, two are large.
        SampleImages.png(TALK + "square.png", 500, 500);
        return large;
    }

    public static PhotoListFragment tab(MainActivity activity, String title) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Matches the fragment's title field exactly; a missing tab fails the test with
            // AssertionError instead of returning null.
            if (f instanceof PhotoListFragment && title.equals(((PhotoListFragment) f).title)) return (PhotoListFragment) f;
        }
        throw new AssertionError("no tab " + title);
    }

    public static RecyclerView grid(PhotoListFragment tab) {
        // requireView throws if the fragment has no view yet.
        return tab.requireView().findViewById(R.id.listRecyclerView);
    }

    static void select(MainActivity activity, PhotoListFragment tab, int id) {
        // The item comes from the toolbar's menu but is passed straight to the fragment; true
        // means the fragment handled it.
        assertTrue(tab.onOptionsItemSelected(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id)));
        AppStart.settle(() -> true);
    }

    static void filter(MainActivity activity, PhotoListFragment tab, int choice) {
        select(activity, tab, R.id.action_filter);
        // The filter action opens a popup whose content is a ListView of menu items.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            // Clicks the row whose item id equals choice; if none matches, nothing is clicked and
            // the grid stays as it was.
            if (((MenuItem) list.getItemAtPosition(i)).getItemId() == choice) list.performItemClick(list.getChildAt(i), i, i);
        }
        AppStart.settle(() -> true);
    }

    public static IntentForResult tap(MainActivity activity, RecyclerView grid, int position) {
        View cell = grid.getLayoutManager().findViewByPosition(position);
        // findViewByPosition returns null for a cell that is not laid out, so the message reports
        // the grid's height to show whether it was too short.
        assertNotNull("no cell " + position + " in a grid " + grid.getHeight() + "px high", cell);
        // Centre of the cell in the grid's coordinates, where the touch events are dispatched.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at one point form a tap, well short of a long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppStart.settle(() -> true);
        // The next activity started for a result, or null if the tap started none.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    static int columns(PhotoListFragment tab) {
        return ((GridLayoutManager) grid(tab).getLayoutManager()).getSpanCount();
    }

    static int cells(PhotoListFragment tab) {
        return grid(tab).getAdapter().getItemCount();
    }

    @Test
    public void filterLargeKeepsEitherSideAbove500AndAllGivesAllBack() throws Exception {
        mixedSizes();
        MainActivity activity = AppStart.launch();
        PhotoListFragment tab = tab(activity, "KakaoTalk");
        filter(activity, tab, R.id.action_filter_large);
        // 600x400 and 400x600 stay, since one side above 500 is enough.
        assertEquals(2, cells(tab));
        filter(activity, tab, R.id.action_filter_all);
        assertEquals(3, cells(tab));
    }

    @Test
    public void largeFilterWithNoMatchEmptiesTheGridUnderThePlaceholder() throws Exception {
        SampleImages.png(TALK + "small.png", 100, 100);
        MainActivity activity = AppStart.launch();
        PhotoListFragment tab = tab(activity, "KakaoTalk");
        filter(activity, tab, R.id.action_filter_large);
        // small.png is 100x100, so nothing passes the large filter.
        assertEquals(0, cells(tab));
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.emptyImage).getVisibility());
        filter(activity, tab, R.id.action_filter_all);
        assertEquals(1, cells(tab));
    }

    @Test
    public void zoomStaysWithinTwoToFiveColumnsAndIsKeptPerTab() throws Exception {
        mixedSizes();
        SampleImages.png("Android/data/jp.naver.line.android/storage/b.png", 100, 100);
        MainActivity activity = AppStart.launch();
        PhotoListFragment tab = tab(activity, "KakaoTalk");
        // Every tab starts at 3 columns.
        assertEquals(3, columns(tab));
        // Two zoom-ins from 3: the first reaches 2, the second is held at the minimum.
        for (int i = 0; i < 2; i++) select(activity, tab, R.id.action_zoomin);
        assertEquals(2, columns(tab));
        assertEquals(2, tab.getPresenter().getColumnSize("KakaoTalk"));
        // Four zoom-outs from 2: three reach 5 and the fourth is held at the maximum; the
        // presenter keeps the count under the tab title.
        for (int i = 0; i < 4; i++) select(activity, tab, R.id.action_zoomout);
        assertEquals(5, columns(tab));
        assertEquals(5, tab.getPresenter().getColumnSize("KakaoTalk"));
        // A new launch restores 5 for KakaoTalk, while the LINE tab, made by the b.png written
        // above, keeps the default 3.
        MainActivity again = AppStart.launch();
        assertEquals(5, columns(tab(again, "KakaoTalk")));
        assertEquals(3, columns(tab(again, "LINE")));
    }

    @Test
    public void tapOnCellOpensDetailWithThatPhotoAndPosition() throws Exception {
        mixedSizes();
        MainActivity activity = AppStart.launch();
        PhotoListFragment tab = tab(activity, "KakaoTalk");
        IntentForResult started = tap(activity, grid(tab), 1);
        // Only the low 16 bits hold the code the fragment asked for; the host activity may use the
        // upper bits.
        assertEquals(100, started.requestCode & 0xffff);
        assertEquals(DetailActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(tab.imageList.get(1), started.intent.getParcelableExtra("SOCIAL"));
        assertEquals(1, started.intent.getIntExtra("IMAGE_POSITION", -1));
    }

    @Test
    public void rateDialogOpensStorePageAndStopsOnceDismissed() throws Exception {
        mixedSizes();
        MainActivity activity = AppStart.launch();
        RecyclerView grid = grid(tab(activity, "KakaoTalk"));
        // Returning from the detail screen with RESULT_CANCELED is what brings up the rating
        // dialog.
        shadowOf(activity).receiveResult(tap(activity, grid, 0).intent, Activity.RESULT_CANCELED, null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppStart.settle(() -> true);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.beldaren.snsviewer"), store.getData());
        assertFalse(dialog.isShowing());
        shadowOf(activity).receiveResult(tap(activity, grid, 0).intent, Activity.RESULT_CANCELED, null);
        // After the positive button, a second return from detail shows no new dialog: one shown
        // dialog in total.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void filteredGridKeepsSpacingOpensAndDropsTheTappedPhoto() throws Exception {
        Set<String> large = mixedSizes();
        // With mixedSizes this makes six images, of which the large filter keeps two.
        for (int i = 0; i < 3; i++) SampleImages.png(TALK + "small" + i + ".png", 100, 100);
        MainActivity activity = AppStart.launch();
        PhotoListFragment tab = tab(activity, "KakaoTalk");
        int left = grid(tab).getChildAt(0).getLeft();
        filter(activity, tab, R.id.action_filter_large);
        // The first cell's left edge must not move when the filter rebuilds the grid.
        assertEquals("cell spacing", left, grid(tab).getChildAt(0).getLeft());
        Set<String> opened = new HashSet<>();
        IntentForResult started = null;
        for (int i = 0; i < 2; i++) {
            started = tap(activity, grid(tab), i);
            opened.add(((Photo) started.intent.getParcelableExtra("SOCIAL")).getPath());
        }
        // The two cells left after filtering open exactly the two large photos.
        assertEquals(large, opened);
        // Reports the last tapped photo as deleted, in the DATA extra of a RESULT_OK reply; the
        // filtered grid then drops from 2 cells to 1.
        Intent deleted = new Intent().putExtra("DATA", (Photo) started.intent.getParcelableExtra("SOCIAL"));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, deleted);
        AppStart.settle(() -> true);
        assertEquals(1, cells(tab));
    }
}

/*
 * Checks the photo repository as the app wires it. A MainActivity is injected through the
 * application's injector, and its presenter's repository is then used against the real database
 * under Robolectric. The test saves rows for two titles, reads each title back through the
 * callback API, then clears and saves again to show the old rows are gone. find waits for the
 * main-thread callback with AppStart.settle; the disk queue's order is what lets each read see the
 * writes made before it.
 */
package app.photo.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beldaren.snsviewer.AppStart;
import com.beldaren.snsviewer.UILApplication;
import com.beldaren.snsviewer.ui.MainActivity;
import com.beldaren.snsviewer.ui.SnsPhotoPresenter;
import com.velnerio.hoteldfs.persistence.db.PhotoDatabase;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import kr.co.swkim.tageditor.persistence.db.entry.Photo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoRepositoryTest {
    private PhotoRepository repository;

    @Before
    public void resolveThroughTheAppGraph() {
        // Clearing the database singleton lets each test open its own instance rather than one
        // left over from an earlier test.
        PhotoDatabase.Companion.setInstance(null);
        // The activity is built but never started; it only serves as an injection target.
        MainActivity activity = new MainActivity();
        ((UILApplication) RuntimeEnvironment.getApplication()).androidInjector().inject(activity);
        repository = ((SnsPhotoPresenter) activity.getPresenter()).getRepository();
    }

    @Test
    public void photosComeBackPerTitleAndASecondSaveReplacesTheFirst() {
        repository.clearPhotos();
        repository.savePhotos(Arrays.asList(
                new Photo("KakaoTalk", "/t/a.png", 10, 20, 0, 0),
                new Photo("Gallery", "content://media/external/images/media/7", 30, 40, 7, 0),
                new Photo("KakaoTalk", "/t/b.png", 50, 60, 0, 0)));
        // Two rows with the same title come back as two entries, and the other title's row stays
        // out.
        assertEquals(Set.of("KakaoTalk /t/a.png 10x20 #0", "KakaoTalk /t/b.png 50x60 #0"), find("KakaoTalk"));
        assertEquals(Set.of("Gallery content://media/external/images/media/7 30x40 #7"), find("Gallery"));
        // The rows live in a file named photo.db, not in an in-memory database.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("photo.db").isFile());

        repository.clearPhotos();
        // The size is 3x4 here against 30x40 before, so the read below proves the new row replaced
        // the old one.
        repository.savePhotos(Arrays.asList(new Photo("Gallery", "content://media/external/images/media/7", 3, 4, 7, 0)));
        assertEquals(Set.of("Gallery content://media/external/images/media/7 3x4 #7"), find("Gallery"));
        // The clear also removed the other title's rows, so this title now reads back empty.
        assertEquals(Set.of(), find("KakaoTalk"));
    }

    /** Rows read back for title, each as "title path WxH #contentId"; seqs must be positive and distinct. */
    private Set<String> find(String title) {
        AtomicReference<List<Photo>> result = new AtomicReference<>();
        // result::set acts as the Callback and stores the list when the main looper runs it.
        repository.findPhotosByTitle(title, result::set);
        // Without this wait the callback would not have run yet and result would still be null.
        AppStart.settle(() -> result.get() != null);
        Set<String> rows = new TreeSet<>();
        Set<Integer> seqs = new TreeSet<>();
        for (Photo photo : result.get()) {
            // seqs.add returns false on a repeat, so a duplicate seq fails here as well as a
            // non-positive one.
            assertTrue("seq " + photo.getSeq(), photo.getSeq() > 0 && seqs.add(photo.getSeq()));
            rows.add(photo.getTitle() + " " + photo.getPath() + " " + photo.getWidth() + "x" + photo.getHeight() + " #" + photo.getContentId());
        }
        // Equal sizes show that no two photos printed alike, so the set hides no duplicate row.
        assertEquals(rows.size(), result.get().size());
        return rows;
    }
}

/*
 * Runs the app on a desktop JVM. main stores the folder in a system property and runs start as a
 * one-method JUnit request, so Robolectric sets up the Android runtime before start reads that
 * property. The helpers run in sequence: copyIntoStorage fills the emulated storage; launch grants
 * permissions, starts MainActivity and waits until loading ends; describe turns the visible tabs
 * or the toast into text. The tests use the same helpers, settle above all, to wait for background
 * work.
 */
package com.beldaren.snsviewer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beldaren.snsviewer.ui.MainActivity;
import com.beldaren.snsviewer.ui.gallery.PhotoListFragment;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here, where Robolectric is its host: copies a folder into the emulated external
 * storage, grants the storage permissions, starts MainActivity and prints what the screen shows.
 * Run it with `mvn test-compile exec:exec@start -Dfolder=PATH`. It is not a test; the tests reuse
 * its steps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    public static void main(String[] args) {
        // start reads the property, not the argument, because JUnit builds the test instance
        // itself.
        System.setProperty("folder", args[0]);
        // Request.method runs only start, under this class's Robolectric runner.
        Result result = new JUnitCore().run(Request.method(AppStart.class, "start"));
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exits with 1 on any failure, so a calling script can tell that the start failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        // A missing folder property gives null here, and Paths.get throws.
        copyIntoStorage(Paths.get(System.getProperty("folder")));
        System.out.print(describe(launch()));
    }

    /** Copies every file under folder into external storage, keeping its relative path. */
    public static void copyIntoStorage(Path folder) throws IOException {
        Path storage = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> files = Files.walk(folder)) {
            // The cast lets the Stream drive a for-each loop through its iterator; directories
            // themselves are skipped and created on demand below.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Example: folder/a/b.png lands at storage/a/b.png.
                Path target = storage.resolve(folder.relativize(file).toString());
                Files.createDirectories(target.getParent());
                // With no copy options, an existing target throws FileAlreadyExistsException, so
                // copying the same folder twice into one storage fails.
                Files.copy(file, target);
            }
        }
    }

    /** Starts MainActivity with both storage permissions granted and waits for its scan and tabs. */
    public static MainActivity launch() {
        // Granted before the activity is built, so it starts with both permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup drives the activity through create, start and resume, and makes it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Done means the main progress bar is gone, there is one PhotoListFragment per tab, and
        // each of those has a view whose own progress bar is gone.
        settle(() -> {
            List<Fragment> tabs = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(fragment -> fragment instanceof PhotoListFragment).collect(Collectors.toList());
            return activity.findViewById(R.id.progressbar).getVisibility() == View.GONE
                    && tabs.size() == ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount()
                    && tabs.stream().allMatch(tab -> tab.getView() != null
                            && tab.getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        });
        return activity;
    }

    /** Runs the main looper, letting background threads work, until done holds (10 s at most). */
    public static void settle(BooleanSupplier done) {
        // A wall-clock deadline: after 10 s settle returns even if done is still false, leaving
        // the caller's checks to fail.
        long end = System.currentTimeMillis() + 10_000;
        do {
            // Runs main looper tasks due within 100 ms of looper time, which delivers callbacks
            // that the disk thread has posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep gives background threads time to work, since idling the looper
                // does not run them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        // One more idle after done holds, so work posted just before that point also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The toolbar title, then each tab's title with the photos its grid holds, or the toast shown. */
    public static String describe(MainActivity activity) {
        StringBuilder screen = new StringBuilder("Toolbar: " + activity.getSupportActionBar().getTitle() + "\n");
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // A hidden tab bar or no tabs means the screen showed its empty state, and the latest
        // toast is reported instead.
        if (tabs.getVisibility() != View.VISIBLE || tabs.getTabCount() == 0) {
            return screen.append("Empty view: ").append(ShadowToast.getTextOfLatestToast()).append("\n").toString();
        }
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Fragments are matched to tabs by title, not by position.
            CharSequence title = tabs.getTabAt(i).getText();
            int photos = 0;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PhotoListFragment && title.toString().equals(((PhotoListFragment) fragment).title)) {
                    RecyclerView.Adapter<?> grid = ((RecyclerView) fragment.requireView().findViewById(R.id.listRecyclerView)).getAdapter();
                    // A grid with no adapter yet counts as 0 photos; if several fragments share a
                    // title, the last one wins.
                    photos = grid == null ? 0 : grid.getItemCount();
                }
            }
            // Produces a line such as "Tab Screenshots: 3 photos".
            screen.append("Tab ").append(title).append(": ").append(photos).append(" photos\n");
        }
        return screen.toString();
    }
}

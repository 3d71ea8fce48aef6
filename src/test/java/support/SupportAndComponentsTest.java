/*
 * Tests support code under Robolectric. A Firebase ComponentRuntime built by hand wires the
 * heartbeat and version-info components, which are then resolved through get, so each depends only
 * on what its container was given. The other tests call Version, the null and cast checks, and the
 * collection, string and math helpers directly with worked inputs.
 */
package support;

import static org.junit.Assert.*;

import android.content.Context;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRuntime;
import heartbeat.HeartBeatController;
import heartbeat.HeartBeatInfo;
import heartbeat.HeartBeatInfo.HeartBeatResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import support.collections.CollectionsKt;
import support.intrinsics.Checks;
import support.intrinsics.TypeCasts;
import support.intrinsics.marker.MutableCollectionMarker;
import support.math.MathUtils;
import support.text.StringsKt;
import version.KotlinVersionProvider;
import version.Library;
import version.LibraryInfoProvider;
import version.VersionInfo;
import version.VersionInfoImpl;

@RunWith(RobolectricTestRunner.class)
public class SupportAndComponentsTest {

    /**
     * A fixed name and version pair, enough to register as a Library component.
     */
    private static Library library(final String name, final String version) {
        return new Library() {
            @Override public String getName() { return name; }
            @Override public String getVersion() { return version; }
        };
    }

    private static HeartBeatInfo heartBeat(Context context) {
        // Runs component work on the calling thread, uses no registrars, and supplies only the
        // Context and the heartbeat component, so get resolves HeartBeatInfo from these alone.
        ComponentContainer runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class), HeartBeatController.getComponent());
        return runtime.get(HeartBeatInfo.class);
    }

    @Test
    public void heartBeatIsReportedOncePerTagAndDay() {
        Context context = RuntimeEnvironment.getApplication();
        HeartBeatInfo info = heartBeat(context);
        // The first tag also takes the day's global beat; a second only its own.
        assertEquals(HeartBeatResult.COMBINED, info.getHeartBeatResult("fire-a"));
        assertEquals(HeartBeatResult.SDK, info.getHeartBeatResult("fire-b"));
        // Asking again with a tag already reported today gives NONE.
        assertEquals(HeartBeatResult.NONE, info.getHeartBeatResult("fire-a"));
        // Beats persist in SharedPreferences: a fresh container sees them.
        assertEquals(HeartBeatResult.NONE, heartBeat(context).getHeartBeatResult("fire-b"));
    }

    @Test
    public void versionStringHoldsRegisteredAndProviderLibraries() {
        // Two libraries go into the set of Library components alongside VersionInfoImpl's
        // component.
        ComponentContainer runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.intoSet(library("lib-a", "1.0"), Library.class),
                Component.intoSet(library("lib-b", "2.1"), Library.class),
                VersionInfoImpl.getComponent());
        VersionInfo info = runtime.get(VersionInfo.class);
        // Added after creation: the provider is read on every call.
        LibraryInfoProvider.getInstance().registerLibrary(library("lib-provided", "3.2"));
        // Entries are name/version separated by spaces; containsAll leaves their order free.
        List<String> pairs = Arrays.asList(info.getVersionString().split(" "));
        assertTrue(pairs.toString(), pairs.containsAll(Arrays.asList("lib-a/1.0", "lib-b/2.1", "lib-provided/3.2")));
    }

    @Test
    public void versionOrdersByPackedComponentsAndRejectsOutOfRange() {
        // 2.0.0 must beat 1.255.255, so the major part outranks any minor and patch; 255 is the
        // top allowed value, since a minor of 256 throws below.
        assertTrue(new Version(2, 0, 0).compareTo(new Version(1, 255, 255)) > 0);
        assertTrue(new Version(1, 3, 9).compareTo(Version.CURRENT) < 0);
        // Equality is by value: CURRENT is 1.3.72, matching the string from KotlinVersionProvider.
        assertEquals(Version.CURRENT, new Version(1, 3, 72));
        assertNotEquals(Version.CURRENT, new Version(1, 3, 73));
        assertEquals("1.3.72", KotlinVersionProvider.getKotlinVersion());
        assertThrows(IllegalArgumentException.class, () -> new Version(1, 256, 0));
    }

    @Test
    public void nullChecksNameTheCulpritAndHideCheckerFrames() {
        IllegalArgumentException e =
                assertThrows(IllegalArgumentException.class, () -> Version.CURRENT.compareTo(null));
        // The message names the class, method and parameter that received null.
        assertTrue(e.getMessage(), e.getMessage().contains("support.Version.compareTo, parameter other"));
        // The top frame is Version itself, not the checking helper.
        assertEquals(Version.class.getName(), e.getStackTrace()[0].getClassName());
        IllegalStateException s = assertThrows(IllegalStateException.class,
                () -> Checks.checkExpressionValueIsNotNull(null, "make()"));
        // The message is the given expression followed by must not be null.
        assertEquals("make() must not be null", s.getMessage());
    }

    @Test
    public void asMutableCollectionRejectsMarkedAndNonCollections() {
        List<String> plain = new ArrayList<>();
        // A plain list passes through as the same instance.
        assertSame(plain, TypeCasts.asMutableCollection(plain));
        // A real ArrayList that carries the marker interface is still refused.
        class Marked extends ArrayList<String> implements MutableCollectionMarker {}
        ClassCastException e =
                assertThrows(ClassCastException.class, () -> TypeCasts.asMutableCollection(new Marked()));
        assertTrue(e.getMessage().endsWith(" cannot be cast to kotlin.collections.MutableCollection"));
        // TypeCasts' frames are filtered out: the trace starts at the caller.
        assertEquals(getClass().getName(), e.getStackTrace()[0].getClassName());
        // A value that is not a collection at all is refused too.
        assertThrows(ClassCastException.class, () -> TypeCasts.asMutableCollection("text"));
    }

    @Test
    public void toListTrimsBySizeAndSizeOrDefaultNeedsACollection() {
        List<String> empty = CollectionsKt.toList(new ArrayList<String>());
        assertEquals(Collections.emptyList(), empty);
        // An empty input gives an empty list that refuses additions.
        assertThrows(UnsupportedOperationException.class, () -> empty.add("x"));
        List<String> one = CollectionsKt.toList(new HashSet<>(Collections.singleton("a")));
        assertEquals(Collections.singletonList("a"), one);
        // One element gives a single-element list, also unmodifiable.
        assertThrows(UnsupportedOperationException.class, () -> one.add("b"));
        List<String> source = new ArrayList<>(Arrays.asList("a", "b"));
        List<String> copy = CollectionsKt.toList(source);
        source.add("c");
        // The result is a copy: adding c to the source afterwards leaves it at a, b.
        assertEquals(Arrays.asList("a", "b"), copy);
        Iterable<String> lazy = () -> Arrays.asList("x", "y").iterator();
        // An Iterable that is not a Collection is walked through its iterator.
        assertEquals(Arrays.asList("x", "y"), CollectionsKt.toList(lazy));
        assertEquals(3, CollectionsKt.sizeOrDefault(source, 7));
        // source now has three items, so its size is used; lazy is no Collection, so the default 7
        // comes back.
        assertEquals(7, CollectionsKt.sizeOrDefault(lazy, 7));
    }

    @Test
    public void stringsApplyDefaultArgumentMasks() {
        // Mask 0 keeps every passed argument, so ignoreCase true matches he against Hello.
        assertTrue(StringsKt.startsWith("Hello", "he", true, 0, null));
        // Bit 2 of startsWith's mask resets ignoreCase to false.
        assertFalse(StringsKt.startsWith("Hello", "he", true, 2, null));
        // From index 1 with case ignored, the first a or A is at 3.
        assertEquals(3, StringsKt.indexOf("abcABC", 'a', 1, true, 0, null));
        // Bit 2 resets startIndex to 0, bit 4 ignoreCase to false.
        assertEquals(0, StringsKt.indexOf("abcABC", 'A', 4, true, 2, null));
        // Mask 4 resets only ignoreCase, so from index 1 there is no lowercase a and the result is
        // -1.
        assertEquals(-1, StringsKt.indexOf("abcABC", 'a', 1, true, 4, null));
        // Also works on a CharSequence that is not a String; A first appears at 3.
        assertEquals(3, StringsKt.indexOf(new StringBuilder("abcABC"), 'A', 0, false, 0, null));
    }

    @Test
    public void maxPicksTheLarger() {
        assertEquals(5, MathUtils.max(5, 3));
        assertEquals(5, MathUtils.max(3, 5));
    }
}

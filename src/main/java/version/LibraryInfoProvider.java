/*
 * Keeps one global set of Library entries that any code can add to and read. The copy-on-write set
 * copies its array on each add, so readers on other threads never see a half-done change and never
 * need a lock.
 */
package version;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Process-wide registry of libraries reported after the container's registered ones. */
public final class LibraryInfoProvider {
  private static final LibraryInfoProvider INSTANCE = new LibraryInfoProvider();

  // Thread-safe and kept in insertion order; readers iterate without locking.
  private final Set<Library> libraries = new CopyOnWriteArraySet<>();

  private LibraryInfoProvider() {}

  public static LibraryInfoProvider getInstance() {
    return INSTANCE;
  }

  /** Adds a library; adding the same instance again has no effect. */
  public void registerLibrary(Library library) {
    // Duplicates are judged by Library.equals, so two distinct but equal objects also count as
    // one.
    libraries.add(library);
  }

  /** A read-only live view, so registerLibrary stays the only way to add. */
  public Set<Library> getLibraries() {
    return Collections.unmodifiableSet(libraries);
  }
}

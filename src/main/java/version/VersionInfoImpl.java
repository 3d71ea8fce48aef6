/*
 * Produces space-separated name/version pairs. The container's libraries are formatted once at
 * construction, and the libraries reported by LibraryInfoProvider follow them, reread on every
 * call. VersionFactory supplies both inputs when Firebase builds the component declared by
 * getComponent.
 */
package version;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Builds a version string from the registered libraries, followed by those reported by
 * {@link LibraryInfoProvider}.
 */
public class VersionInfoImpl implements VersionInfo {

  private final String versionString;
  private final LibraryInfoProvider infoProvider;

  VersionInfoImpl(Set<Library> libraries, LibraryInfoProvider infoProvider) {
    this.versionString = formatLibraries(libraries);
    this.infoProvider = infoProvider;
  }

  public static Component<VersionInfo> getComponent() {
    Component.Builder<VersionInfo> builder = Component.builder(VersionInfo.class);
    builder.add(Dependency.setOf(Library.class));
    builder.factory(VersionFactory.getInstance());
    return builder.build();
  }

  /** Formats the libraries as space-separated {@code name/version} pairs. */
  private static String formatLibraries(Set<Library> libraries) {
    StringBuilder result = new StringBuilder();
    for (Iterator<Library> librariesIterator = libraries.iterator();
        librariesIterator.hasNext(); ) {
      Library library = librariesIterator.next();
      result.append(library.getName()).append('/').append(library.getVersion());
      // Adds a separator only between entries. Libraries a 1 and b 2 give a/1 b/2, one library
      // gives a/1, and an empty set gives an empty string. The order follows the set's iterator.
      if (librariesIterator.hasNext()) {
        result.append(' ');
      }
    }
    return result.toString();
  }

  @Override
  public String getVersionString() {
    // With no provider libraries, the cached string is returned unchanged, with no trailing space.
    // Otherwise a/1 plus provider library c 3 gives a/1 c/3.
    if (this.infoProvider.getLibraries().isEmpty()) {
      return versionString;
    }
    return versionString + " " + formatLibraries(this.infoProvider.getLibraries());
  }
}

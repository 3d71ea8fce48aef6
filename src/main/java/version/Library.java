/*
 * Asks implementations only for the two getters. Their equals decides what counts as a duplicate
 * in LibraryInfoProvider's set.
 */
package version;

/**
 * A library's name and version, registered into a set through the component container or added
 * to {@link LibraryInfoProvider}.
 */
public interface Library {
  String getName();

  String getVersion();
}

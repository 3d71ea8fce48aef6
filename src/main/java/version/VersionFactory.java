/*
 * Stateless singleton factory that builds VersionInfoImpl from every Library registered in the
 * container.
 */
package version;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** Component factory that creates a {@link VersionInfoImpl}. */
final class VersionFactory implements ComponentFactory<VersionInfo> {
  private static final VersionFactory INSTANCE = new VersionFactory();

  private VersionFactory() {}

  public static ComponentFactory<VersionInfo> getInstance() {
    return INSTANCE;
  }

  @Override
  public VersionInfo create(ComponentContainer container) {
    // The library set is formatted by the constructor right away, while the provider's libraries
    // are read again on each getVersionString call.
    return new VersionInfoImpl(container.setOf(Library.class), LibraryInfoProvider.getInstance());
  }
}

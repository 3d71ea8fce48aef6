package version;

import com.google.firebase.components.e_2;
import com.google.firebase.components.g_2;

/** Component factory that creates a {@link VersionInfoImpl}. */
final class VersionFactory implements g_2 {
  private static final VersionFactory INSTANCE = new VersionFactory();

  private VersionFactory() {}

  public static g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(e_2 container) {
    // Registered libraries arrive as a set and are formatted once; provider libraries are read
    // later, on each call.
    return new VersionInfoImpl(container.b(Library.class), LibraryInfoProvider.getInstance());
  }
}

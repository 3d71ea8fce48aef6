package version;

/** Provides the version string of an optional runtime class, if it is on the classpath. */
public final class KotlinVersionProvider {

  /**
   * Returns the runtime version as a String.
   *
   * @return the version, or null if its class is not found.
   */
  public static String getKotlinVersion() {
    try {
      return h.d_2.f.toString();
    } catch (NoClassDefFoundError e) {
      return null;
    }
  }
}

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
      return support.Version.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      return null;
    }
  }
}

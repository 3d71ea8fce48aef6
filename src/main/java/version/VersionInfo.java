package version;

/** Reports the versions of the libraries in use. */
public interface VersionInfo {
  /** Returns space-separated {@code name/version} pairs. */
  String getVersionString();
}

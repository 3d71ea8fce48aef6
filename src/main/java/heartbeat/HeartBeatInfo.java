package heartbeat;

/**
 * Provides the HeartBeat information for a tag.
 */
public interface HeartBeatInfo {
  /**
   * The possible heartbeat states, each with a numeric code.
   */
  enum HeartBeatResult {
    /**
     * Codes act as bit flags: SDK is 1, GLOBAL is 2, and COMBINED is 1|2 = 3.
     */
    NONE(0),
    SDK(1),
    GLOBAL(2),
    COMBINED(3);

    private final int code;

    HeartBeatResult(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * Retrieves the current {@link HeartBeatResult} for the given <code>tag</code>.
   */
  HeartBeatResult getHeartBeatResult(String tag);
}

/*
 * Limits heartbeats to one a day per key by storing the last send time in private
 * SharedPreferences. Each public check reads and, when it returns true, writes within a single
 * call under the instance lock, so two threads sharing one instance cannot both get true for the
 * same key in one day. Every create opens the same named preferences file.
 */
package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the time of the last heartbeat per tag, and of the last global one, in SharedPreferences.
 */
final class HeartBeatStorage {
  private static final String PREFERENCES_NAME = "heartbeat.HeartBeatStorage";
  // Tags get a prefix so no tag can collide with the global key.
  private static final String GLOBAL_KEY = "global";
  private static final String SDK_KEY_PREFIX = "sdk:";
  /**
   * Equals 86,400,000 ms.
   */
  private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;

  private final SharedPreferences preferences;

  private HeartBeatStorage(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  static HeartBeatStorage create(Context context) {
    return new HeartBeatStorage(
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
  }

  /** True, recording now, if tag had no beat yet or its last one is at least a day old. */
  synchronized boolean hasSdkBeat(String tag, long now) {
    return shouldBeat(SDK_KEY_PREFIX + tag, now);
  }

  /** True, recording now, if no global beat was recorded yet or the last is at least a day old. */
  synchronized boolean hasGlobalBeat(long now) {
    return shouldBeat(GLOBAL_KEY, now);
  }

  /**
   * Example: with a last beat at 1000, now = 1000 + 86,399,999 returns false; one millisecond
   * later the gap equals ONE_DAY_MILLIS and a new beat is recorded.
   */
  private boolean shouldBeat(String key, long now) {
    // A time ahead of now (the clock was set back) counts as not yet a day old.
    if (preferences.contains(key) && now - preferences.getLong(key, 0) < ONE_DAY_MILLIS) {
      return false;
    }
    // apply updates the in-memory value at once and writes to disk in the background, so a check
    // made right after already sees now.
    preferences.edit().putLong(key, now).apply();
    return true;
  }
}

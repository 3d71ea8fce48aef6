/*
 * Answers, for a tag, which heartbeats HeartBeatStorage reports. It asks the storage one yes-or-no
 * question for the tag and one for the global beat, both at the same timestamp, and folds the two
 * answers into one of four results. The Firebase component from getComponent requires a Context,
 * and its factory builds the controller, and with it the storage, from that Context.
 */
package heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/** HeartBeat controller that provides HeartBeat info for tags from {@link HeartBeatStorage}. */
public class HeartBeatController implements HeartBeatInfo {

  private HeartBeatStorage storage;

  HeartBeatController(Context ctx) {
    storage = HeartBeatStorage.create(ctx);
  }

  public static Component<HeartBeatInfo> getComponent() {
    Component.Builder<HeartBeatInfo> builder = Component.builder(HeartBeatInfo.class);
    builder.add(Dependency.required(Context.class));
    builder.factory(HeartBeatFactory.getInstance());
    return builder.build();
  }

  @Override
  public HeartBeatResult getHeartBeatResult(String tag) {
    // One timestamp feeds both checks, so they judge the same instant.
    long now = System.currentTimeMillis();

    boolean hasSdkBeat = storage.hasSdkBeat(tag, now);
    boolean hasGlobalBeat = storage.hasGlobalBeat(now);

    // Both true gives COMBINED (code 3, which is SDK's 1 plus GLOBAL's 2). Exactly one true gives
    // GLOBAL or SDK, and neither gives NONE (0).
    if (hasSdkBeat && hasGlobalBeat) {
      return HeartBeatResult.COMBINED;
    } else if (hasGlobalBeat) {
      return HeartBeatResult.GLOBAL;
    } else if (hasSdkBeat) {
      return HeartBeatResult.SDK;
    } else {
      return HeartBeatResult.NONE;
    }
  }
}

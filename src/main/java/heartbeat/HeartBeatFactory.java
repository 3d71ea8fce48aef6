package heartbeat;

import android.content.Context;

import com.google.firebase.components.e_2;
import com.google.firebase.components.g_2;

/** Component factory that creates a {@link HeartBeatController}. */
final class HeartBeatFactory implements g_2 {
  /**
   * Stateless, so one shared instance serves every container; the private constructor keeps it the
   * only one.
   */
  private static final HeartBeatFactory INSTANCE = new HeartBeatFactory();

  private HeartBeatFactory() {}

  public static g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(e_2 container) {
    return new HeartBeatController(container.a(Context.class));
  }
}

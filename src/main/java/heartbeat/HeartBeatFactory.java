/*
 * Stateless singleton factory that the Firebase component runtime calls to build a
 * HeartBeatController.
 */
package heartbeat;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** Component factory that creates a {@link HeartBeatController}. */
final class HeartBeatFactory implements ComponentFactory<HeartBeatInfo> {
  private static final HeartBeatFactory INSTANCE = new HeartBeatFactory();

  private HeartBeatFactory() {}

  public static ComponentFactory<HeartBeatInfo> getInstance() {
    return INSTANCE;
  }

  @Override
  public HeartBeatInfo create(ComponentContainer container) {
    // Needs Context registered in the container, as HeartBeatController.getComponent declares.
    // Each call creates a new controller and a new storage.
    return new HeartBeatController(container.get(Context.class));
  }
}

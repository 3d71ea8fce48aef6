package events;

import com.google.firebase.events.EventHandler;

import java.util.concurrent.Executor;

/**
 * Subscribes handlers to events of a given type.
 */
public interface Subscriber {
  /**
   * Subscribes {@code handlerCallback} to events of class {@code type}, using
   * {@code handlerExecutor}.
   */
  <T> void subscribe(
      Class<T> type, Executor handlerExecutor, EventHandler<? super T> handlerCallback);
}

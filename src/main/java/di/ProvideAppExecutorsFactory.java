/*
 * Dagger factory for AppExecutors built on AppModule. Both get() and the static method call the
 * module each time, and the module constructs a new AppExecutors on each call. A null result would
 * throw a NullPointerException with the message below.
 */
package di;

import com.velnerio.hoteldfs.persistence.db.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAppExecutorsFactory implements Factory<AppExecutors> {
  private final AppModule module;

  public ProvideAppExecutorsFactory(AppModule module) {
    this.module = module;
  }

  public static AppExecutors provideAppExecutors(AppModule module) {
    AppExecutors appExecutors = module.provideAppExecutors();
    Preconditions.checkNotNull(appExecutors, "Cannot return null from a non-@Nullable @Provides method");
    return appExecutors;
  }

  public static ProvideAppExecutorsFactory create(AppModule module) {
    return new ProvideAppExecutorsFactory(module);
  }

  @Override
  public AppExecutors get() {
    return provideAppExecutors(this.module);
  }
}

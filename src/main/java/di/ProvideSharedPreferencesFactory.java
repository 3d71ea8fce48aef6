/*
 * Dagger factory for SharedPreferences: each get() fetches a Context and asks AppModule for the
 * private snsviewer preferences. It throws a NullPointerException if the module returns null.
 */
package di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  private final AppModule module;

  public ProvideSharedPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvideSharedPreferencesFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ProvideSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(AppModule module, Context context) {
    SharedPreferences preferences = module.provideSharedPreferences(context);
    Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }

  @Override
  public SharedPreferences get() {
    // The context provider is consulted on every get(). The platform's getSharedPreferences hands
    // back the same instance for the same file name, so repeated calls share one preferences
    // object.
    return provideSharedPreferences(this.module, this.contextProvider.get());
  }
}

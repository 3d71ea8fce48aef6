/*
 * Dagger factory that supplies the Context: each get() takes the Application from its provider and
 * runs it through AppModule.
 */
package di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideContextFactory
  implements Factory<Context>
{
  private final Provider<Application> applicationProvider;
  private final AppModule module;
  
  public ProvideContextFactory(AppModule module, Provider<Application> applicationProvider)
  {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }
  
  public static ProvideContextFactory create(AppModule module, Provider<Application> applicationProvider)
  {
    return new ProvideContextFactory(module, applicationProvider);
  }
  
  public static Context provideContext(AppModule module, Application application)
  {
    // The module's return value is not used. The argument itself is returned, which gives the same
    // result because the module hands back its input unchanged.
    module.provideContext(application);
    // The null check therefore guards the Application that came from the provider: a null there
    // throws a NullPointerException.
    Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }
  
  @Override
  public Context get()
  {
    return provideContext(this.module, this.applicationProvider.get());
  }
}

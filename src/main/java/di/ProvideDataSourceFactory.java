/*
 * Dagger factory for PhotoDataSource. Each get() pulls the executors and the database from their
 * providers and hands both to AppModule, which builds the source from the database's DAO. A null
 * result is rejected with a NullPointerException. Nothing is cached here, so every call goes back
 * to the module.
 */
package di;

import com.velnerio.hoteldfs.persistence.db.AppExecutors;
import com.velnerio.hoteldfs.persistence.db.PhotoDatabase;
import com.velnerio.hoteldfs.persistence.db.source.PhotoDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDataSourceFactory implements Factory<PhotoDataSource> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final AppModule module;

  private final Provider<PhotoDatabase> photoDatabaseProvider;

  public ProvideDataSourceFactory(AppModule module, Provider<AppExecutors> appExecutorsProvider, Provider<PhotoDatabase> photoDatabaseProvider) {
    this.module = module;
    this.appExecutorsProvider = appExecutorsProvider;
    this.photoDatabaseProvider = photoDatabaseProvider;
  }

  public static ProvideDataSourceFactory create(AppModule module, Provider<AppExecutors> appExecutorsProvider,
                                                Provider<PhotoDatabase> photoDatabaseProvider) {
    return new ProvideDataSourceFactory(module, appExecutorsProvider, photoDatabaseProvider);
  }

  public static PhotoDataSource provideDataSource(AppModule module, AppExecutors appExecutors, PhotoDatabase database) {
    PhotoDataSource dataSource = module.provideDataSource(appExecutors, database);
    Preconditions.checkNotNull(dataSource, "Cannot return null from a non-@Nullable @Provides method");
    return dataSource;
  }

  @Override
  public PhotoDataSource get() {
    // Java evaluates arguments left to right, so the executors provider is queried before the
    // database provider on every call.
    return provideDataSource(this.module, this.appExecutorsProvider.get(), this.photoDatabaseProvider.get());
  }
}

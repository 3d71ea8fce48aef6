package di;

import app.photo.repository.PhotoRepository;

import com.velnerio.hoteldfs.persistence.db.source.PhotoDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the PhotoRepository; unscoped, so each get resolves the data source and calls the
 * module again.
 */
public final class ProvideImageLoaderFactory
  implements Factory<PhotoRepository>
{
  private final Provider<PhotoDataSource> dataSourceProvider;
  private final AppModule module;
  
  public ProvideImageLoaderFactory(AppModule module, Provider<PhotoDataSource> dataSourceProvider)
  {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }
  
  public static ProvideImageLoaderFactory create(AppModule module, Provider<PhotoDataSource> dataSourceProvider)
  {
    return new ProvideImageLoaderFactory(module, dataSourceProvider);
  }
  
  /**
   * A null repository from the companion create method fails here with the standard Dagger
   * message.
   */
  public static PhotoRepository provideImageLoader(AppModule module, PhotoDataSource dataSource)
  {
    PhotoRepository repository = module.provideImageLoader(dataSource);
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
  
  @Override
  public PhotoRepository get()
  {
    return provideImageLoader(this.module, this.dataSourceProvider.get());
  }
}

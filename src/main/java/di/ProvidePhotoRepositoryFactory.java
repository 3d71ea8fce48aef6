/*
 * Gives the injector a PhotoRepository by asking its provider for a PhotoDataSource and passing
 * that to AppModule.providePhotoRepository. get is the path the injector takes. The static create
 * and providePhotoRepository let a caller build the factory, or run the module step directly,
 * without an instance. The result is null-checked but not cached here.
 */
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
public final class ProvidePhotoRepositoryFactory
  implements Factory<PhotoRepository>
{
  /**
   * Resolved at each get rather than at construction, so no data source is requested until a
   * repository is.
   */
  private final Provider<PhotoDataSource> dataSourceProvider;
  private final AppModule module;
  
  public ProvidePhotoRepositoryFactory(AppModule module, Provider<PhotoDataSource> dataSourceProvider)
  {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }
  
  /**
   * Does the same as the constructor, offered as a static entry point.
   */
  public static ProvidePhotoRepositoryFactory create(AppModule module, Provider<PhotoDataSource> dataSourceProvider)
  {
    return new ProvidePhotoRepositoryFactory(module, dataSourceProvider);
  }
  
  /**
   * A null repository from the companion create method fails here with the standard Dagger
   * message.
   */
  public static PhotoRepository providePhotoRepository(AppModule module, PhotoDataSource dataSource)
  {
    PhotoRepository repository = module.providePhotoRepository(dataSource);
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
  
  @Override
  public PhotoRepository get()
  {
    return providePhotoRepository(this.module, this.dataSourceProvider.get());
  }
}

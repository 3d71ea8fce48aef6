/*
 * Dagger factory for PhotoDatabase: each get() takes a Context from its provider and asks
 * AppModule for the database, throwing a NullPointerException if none comes back. Whether the same
 * database comes back each time depends on PhotoDatabase.getDatabase, not on this class.
 */
package di;

import android.content.Context;

import com.velnerio.hoteldfs.persistence.db.PhotoDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePhotoDatabaseFactory implements Factory<PhotoDatabase> {
  private final Provider<Context> contextProvider;

  private final AppModule module;

  public ProvidePhotoDatabaseFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvidePhotoDatabaseFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ProvidePhotoDatabaseFactory(module, contextProvider);
  }

  public static PhotoDatabase providePhotoDatabase(AppModule module, Context context) {
    PhotoDatabase database = module.providePhotoDatabase(context);
    Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }

  @Override
  public PhotoDatabase get() {
    // The Context is fetched from its provider on every call instead of being kept in a field.
    return providePhotoDatabase(this.module, this.contextProvider.get());
  }
}

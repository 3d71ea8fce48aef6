/*
 * Tells the injector that the activity serves as its own view and that the presenter is built
 * around that view, so the presenter reports back to the very activity that holds it.
 */
package com.beldaren.snsviewer.ui.detail;

import dagger.Module;
import dagger.Provides;

@Module
public final class DetailActivityModule {
    /**
     * Binds the activity itself as the DetailView.
     */
    @Provides
    public final DetailView provideView(DetailActivity activity) {
        return activity;
    }

    /**
     * Each call builds a new DetailPresenterImpl.
     */
    @Provides
    public final DetailPresenter providePresenter(DetailView view) {
        return new DetailPresenterImpl(view);
    }
}

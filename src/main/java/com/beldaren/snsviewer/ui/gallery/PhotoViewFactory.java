package com.beldaren.snsviewer.ui.gallery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the fragment from the provider as the view. The provider is resolved on each get().
 */
public final class PhotoViewFactory implements Factory<PhotoListView> {
    @Override
    public PhotoListView get() {
        return provideView(module, activity.get());
    }

    /**
     * Throws NullPointerException if the module returns null. The module performs the cast to
     * PhotoListView.
     */
    public static PhotoListView provideView(PhotoListModule module, PhotoListFragment activity) {
        return Preconditions.checkNotNull(
                ((PhotoListView) (module.provideView(activity))), "Cannot return null from a non-@Nullable @Provides method");
    }

    private final PhotoListModule module;

    private final Provider<PhotoListFragment> activity;

    public PhotoViewFactory(PhotoListModule module, Provider<PhotoListFragment> activity) {
        this.module = module;
        this.activity = activity;
    }
}

/*
 * A provider of PhotoListView that asks the module for the view built from the current fragment.
 * Because the module returns the fragment itself, each get() yields whatever fragment the provider
 * currently supplies.
 */
package com.beldaren.snsviewer.ui.gallery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoViewFactory implements Factory<PhotoListView> {
    @Override
    public PhotoListView get() {
        // The fragment provider is read afresh on each call.
        return provideView(module, fragment.get());
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static PhotoListView provideView(PhotoListModule module, PhotoListFragment fragment) {
        return Preconditions.checkNotNull(
                module.provideView(fragment), "Cannot return null from a non-@Nullable @Provides method");
    }

    private final PhotoListModule module;

    private final Provider<PhotoListFragment> fragment;

    public PhotoViewFactory(PhotoListModule module, Provider<PhotoListFragment> fragment) {
        this.module = module;
        this.fragment = fragment;
    }
}

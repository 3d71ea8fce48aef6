/*
 * Dagger factory for MainView: it takes the activity from its provider and passes it to the
 * module's provideView, which returns that same activity as the view.
 */
package com.beldaren.snsviewer.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewFactory implements Factory<MainView> {
    private final MainActivityModule module;
    private final Provider<MainActivity> activity;

    public ViewFactory(MainActivityModule module, Provider<MainActivity> activity) {
        this.module = module;
        this.activity = activity;
    }

    @Override
    public MainView get() {
        return provideView(module, activity.get());
    }

    public static MainView provideView(MainActivityModule instance, MainActivity activity) {
        // Throws a NullPointerException with this message if provideView returns null.
        return Preconditions.checkNotNull(instance.provideView(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}

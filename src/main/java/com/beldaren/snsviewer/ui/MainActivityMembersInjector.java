/*
 * Dagger members injector that fills MainActivity's public presenter and adRequest fields from the
 * providers given at construction.
 */
package com.beldaren.snsviewer.ui;

import com.google.android.gms.ads.AdRequest;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    private final Provider<MainPresenter> presenter;
    private final Provider<AdRequest> adRequest;

    public MainActivityMembersInjector(Provider<MainPresenter> presenter, Provider<AdRequest> adRequest) {
        this.presenter = presenter;
        this.adRequest = adRequest;
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // Each call takes values from the providers through get; whether that is a new object
        // depends on how each provider is scoped.
        injectPresenter(instance, presenter.get());
        injectAdRequest(instance, adRequest.get());
    }

    /**
     * The static setters assign straight to the activity's fields, so those fields cannot be
     * private.
     */
    public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectAdRequest(MainActivity instance, AdRequest adRequest) {
        instance.adRequest = adRequest;
    }
}

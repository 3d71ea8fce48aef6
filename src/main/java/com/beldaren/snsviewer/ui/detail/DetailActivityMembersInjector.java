/*
 * Assigns a DetailActivity's presenter and ad request from two providers. injectMembers reads each
 * provider and passes the value to a static setter; the setters can also be called on their own.
 */
package com.beldaren.snsviewer.ui.detail;

import com.google.android.gms.ads.AdRequest;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills DetailActivity's public injected fields directly.
 */
public final class DetailActivityMembersInjector implements MembersInjector<DetailActivity> {
    /**
     * Providers are held rather than their values, so each injection gets whatever the provider
     * yields at that moment.
     */
    private final Provider<AdRequest> adRequest;
    private final Provider<DetailPresenter> presenter;

    public DetailActivityMembersInjector(Provider<AdRequest> adRequest, Provider<DetailPresenter> presenter) {
        this.adRequest = adRequest;
        this.presenter = presenter;
    }

    @Override
    public void injectMembers(DetailActivity instance) {
        // Same order as the app component: the ad request first, then the presenter. Each
        // provider is read once per injection.
        setAdRequest(instance, adRequest.get());
        setPresenter(instance, presenter.get());
    }

    /**
     * Static, so a single field can be set without building an injector.
     */
    public static void setAdRequest(DetailActivity instance, AdRequest adRequest) {
        instance.adRequest = adRequest;
    }

    public static void setPresenter(DetailActivity instance, DetailPresenter presenter) {
        instance.presenter = presenter;
    }
}

/*
 * Fills the two injected fields of a PhotoListFragment, adRequest and presenter. injectMembers
 * takes a fresh value from each provider on every call. The static helpers set a single field
 * directly, so those fields must stay visible to this package.
 */
package com.beldaren.snsviewer.ui.gallery;

import com.google.android.gms.ads.AdRequest;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoListMembersInjector implements MembersInjector<PhotoListFragment> {
    private final Provider<AdRequest> adRequestProvider;

    private final Provider<PhotoListPresenter> presenterProvider;

    public PhotoListMembersInjector(Provider<AdRequest> adRequestProvider,
                                    Provider<PhotoListPresenter> presenterProvider) {
        this.adRequestProvider = adRequestProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(PhotoListFragment instance) {
        // The ad request is set before the presenter; neither value is checked for null.
        instance.adRequest = adRequestProvider.get();
        instance.presenter = presenterProvider.get();
    }

    public static void injectAdRequest(PhotoListFragment instance,
                                       AdRequest adRequest) {
        instance.adRequest = adRequest;
    }

    public static void injectPresenter(PhotoListFragment instance,
                                       PhotoListPresenter presenter) {
        instance.presenter = presenter;
    }
}

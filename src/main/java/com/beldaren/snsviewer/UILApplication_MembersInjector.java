/*
 * Sets the dispatching injector field on UILApplication, either from a provider through
 * injectMembers or directly through the static method.
 */
package com.beldaren.snsviewer;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class UILApplication_MembersInjector implements MembersInjector<UILApplication> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    public UILApplication_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
    }

    @Override
    public void injectMembers(UILApplication instance) {
        injectAndroidInjector(instance, androidInjectorProvider.get());
    }

    /**
     * Static so the component can pass an injector it builds on the spot without first wrapping it
     * in a provider.
     */
    public static void injectAndroidInjector(UILApplication instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.injector = androidInjector;
    }
}

/*
 * Application subclass that builds the Dagger component at startup and receives the dispatching
 * injector from it. It then hands that injector to activities and fragments that ask for
 * injection. It also publishes itself and its application context in static fields, which can be
 * read directly or through the Companion getters.
 */
package com.beldaren.snsviewer;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.beldaren.snsviewer.component.DaggerUILApplicationComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

public final class UILApplication extends MultiDexApplication implements HasAndroidInjector {
    public DispatchingAndroidInjector<Object> injector;

    // 생성자로 생성하지 않음
    public static UILApplication  instance;
    public static Context appContext;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final UILApplication getInstance(){
            return UILApplication.instance;
        }
        
        public final Context getAppContext(){
            return UILApplication.appContext;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must finish before any activity is created: androidInjector returns the field this call
        // fills, and that field is null until then.
        DaggerUILApplicationComponent.builder()
                .application(this)
                .build()
                .inject(this);

        UILApplication.instance = this;
        UILApplication.appContext = this.getApplicationContext();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return this.injector;
    }
}

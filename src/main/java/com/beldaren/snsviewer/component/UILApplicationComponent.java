/*
 * Contract for the root component: the builder needs the Application before build, and inject
 * fills the application's injector.
 */
package com.beldaren.snsviewer.component;

import android.app.Application;

import com.beldaren.snsviewer.UILApplication;

public interface UILApplicationComponent {
    public interface Builder {
        UILApplicationComponent.Builder application(Application application);

        UILApplicationComponent build();
    }

    void inject(UILApplication application);
}

/*
 * Dagger injector for MainActivity, created per activity instance through its nested factory type.
 */
package di;

import com.beldaren.snsviewer.ui.MainActivity;

import dagger.android.AndroidInjector;

public abstract interface MainActivitySubcomponent extends AndroidInjector<MainActivity>
{
    public static abstract interface MainActivitySubcomponentFactory extends AndroidInjector.Factory<MainActivity> {}
}

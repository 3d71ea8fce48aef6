/*
 * Dagger injector for DetailActivity, created per activity instance through its nested factory
 * type.
 */
package di;

import com.beldaren.snsviewer.ui.detail.DetailActivity;

import dagger.android.AndroidInjector;

public abstract interface DetailActivitySubcomponent extends AndroidInjector<DetailActivity>
{
    public static abstract interface DetailActivitySubcomponentFactory extends AndroidInjector.Factory<DetailActivity> {}
}

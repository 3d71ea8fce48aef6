/*
 * Dagger injector for PhotoListFragment, created per fragment instance through its nested factory
 * type.
 */
package di;

import com.beldaren.snsviewer.ui.gallery.PhotoListFragment;

import dagger.android.AndroidInjector;

public abstract interface FragmentSubcomponent extends AndroidInjector<PhotoListFragment>
{
    public static abstract interface FragmentSubcomponentFactory extends AndroidInjector.Factory<PhotoListFragment> {}
}

/*
 * Builds the app-wide object graph and the per-screen injectors. The builder takes the
 * Application, creates an AppModule and runs initialize, which turns module factory methods into
 * cached providers for context, shared preferences, executors, database, data source and
 * repository. inject(UILApplication) gives the application a DispatchingAndroidInjector whose map
 * ties MainActivity, PhotoListFragment and DetailActivity to subcomponent factories. When one of
 * those classes asks for injection, its factory makes a subcomponent bound to that instance. The
 * subcomponent builds a view and a presenter from its own module and sets them, along with an ad
 * request, on the instance.
 */
package com.beldaren.snsviewer.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.beldaren.snsviewer.UILApplication;
import com.beldaren.snsviewer.UILApplication_MembersInjector;
import com.beldaren.snsviewer.ui.MainActivity;
import com.beldaren.snsviewer.ui.MainActivityMembersInjector;
import com.beldaren.snsviewer.ui.MainActivityModule;
import com.beldaren.snsviewer.ui.MainPresenter;
import com.beldaren.snsviewer.ui.MainView;
import com.beldaren.snsviewer.ui.PresenterFactory;
import com.beldaren.snsviewer.ui.ViewFactory;
import com.beldaren.snsviewer.ui.detail.DetailActivity;
import com.beldaren.snsviewer.ui.detail.DetailActivityMembersInjector;
import com.beldaren.snsviewer.ui.detail.DetailActivityModule;
import com.beldaren.snsviewer.ui.detail.DetailPresenter;
import com.beldaren.snsviewer.ui.detail.DetailPresenterFactory;
import com.beldaren.snsviewer.ui.detail.DetailView;
import com.beldaren.snsviewer.ui.detail.DetailViewFactory;
import com.beldaren.snsviewer.ui.gallery.PhotoListFragment;
import com.beldaren.snsviewer.ui.gallery.PhotoListMembersInjector;
import com.beldaren.snsviewer.ui.gallery.PhotoListModule;
import com.beldaren.snsviewer.ui.gallery.PhotoListPresenter;
import com.beldaren.snsviewer.ui.gallery.PhotoListPresenterFactory;
import com.beldaren.snsviewer.ui.gallery.PhotoListView;
import com.beldaren.snsviewer.ui.gallery.PhotoViewFactory;
import com.velnerio.hoteldfs.persistence.db.AppExecutors;
import com.velnerio.hoteldfs.persistence.db.PhotoDatabase;
import com.velnerio.hoteldfs.persistence.db.source.PhotoDataSource;

import app.photo.repository.PhotoRepository;

import di.AppModule;
import di.DetailActivitySubcomponent;
import di.FragmentSubcomponent;
import di.MainActivitySubcomponent;
import di.ProvideAdRequestFactory;
import di.ProvideAppExecutorsFactory;
import di.ProvideContextFactory;
import di.ProvideDataSourceFactory;
import di.ProvidePhotoRepositoryFactory;
import di.ProvidePhotoDatabaseFactory;
import di.ProvideSharedPreferencesFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Instances come only from builder(); each instance holds its own singletons, so two components
 * would hold two repositories.
 */
public final class DaggerUILApplicationComponent implements UILApplicationComponent {
    private Provider<Application> application;
    private Provider<SharedPreferences> sharedPreferences;

    /**
     * Each of these wraps its factory in DoubleCheck, so the first get builds the value and later
     * calls return that same instance.
     */
    private Provider<AppExecutors> appExecutorsProvider;
    private Provider<PhotoDatabase> photoDatabaseProvider;
    private Provider<PhotoDataSource> dataSourceProvider;
    private Provider<PhotoRepository> photoRepositoryProvider;

    /**
     * These are not cached: every get returns a new factory and every create returns a new
     * subcomponent, so each injected activity or fragment gets its own subcomponent.
     */
    private Provider<MainActivitySubcomponent.MainActivitySubcomponentFactory> mainActivitySubcomponentFactoryProvider;
    private Provider<FragmentSubcomponent.FragmentSubcomponentFactory> fragmentSubcomponentFactoryProvider;
    private Provider<DetailActivitySubcomponent.DetailActivitySubcomponentFactory> detailActivitySubcomponentFactoryProvider;
    private Provider<Context> context;
    /**
     * Kept past construction because each subcomponent calls the ad request provider on it at
     * injection time.
     */
    private final AppModule appModule;

    /**
     * Builds a fresh dispatching injector on each call rather than storing one, then assigns it
     * through the static members injector.
     */
    private final UILApplication injectUILApplication(UILApplication instance) {
        UILApplication_MembersInjector.injectAndroidInjector(instance, this.createDispatchingInjector());
        return instance;
    }

    @Override
    public void inject(UILApplication instance) {
        injectUILApplication(instance);
    }

    public static UILApplicationComponent.Builder builder() {
        return new DaggerUILApplicationComponent.DaggerUILApplicationComponentBuilder();
    }

    /**
     * The class-keyed map comes from createInjectorMap; the empty second map means there are no
     * string-keyed factories, so only the three mapped classes can be injected this way.
     */
    private final DispatchingAndroidInjector<Object> createDispatchingInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(this.createInjectorMap(), Collections.emptyMap());
    }

    private final void initialize(AppModule appModule, Application application) {
        // These anonymous providers reach the outer instance only when called, so their position
        // in this method does not matter.
        this.mainActivitySubcomponentFactoryProvider = new Provider<MainActivitySubcomponent.MainActivitySubcomponentFactory>() {
            @Override
            public MainActivitySubcomponent.MainActivitySubcomponentFactory get() {
                return new DaggerUILApplicationComponent.MainActivitySubcomponentFactoryImpl();
            }
        };

        this.fragmentSubcomponentFactoryProvider = new Provider<FragmentSubcomponent.FragmentSubcomponentFactory>() {
            @Override
            public FragmentSubcomponent.FragmentSubcomponentFactory get() {
                return new DaggerUILApplicationComponent.FragmentSubcomponentFactoryImpl();
            }
        };

        this.detailActivitySubcomponentFactoryProvider = new Provider<DetailActivitySubcomponent.DetailActivitySubcomponentFactory>() {
            @Override
            public DetailActivitySubcomponent.DetailActivitySubcomponentFactory get() {
                return new DaggerUILApplicationComponent.DetailActivitySubcomponentFactoryImpl();
            }
        };

        // Wraps the builder's Application so the context factory can take it as a provider.
        this.application = InstanceFactory.create(application);
        this.context = DoubleCheck.provider(ProvideContextFactory.create(appModule, this.application));

        // Each create call captures the provider fields as they are now, so a field must be
        // assigned before any line that passes it; moving the data source line above the database
        // line would hand it a null provider.
        this.sharedPreferences = DoubleCheck.provider(ProvideSharedPreferencesFactory.create(appModule, this.context));
        this.appExecutorsProvider = DoubleCheck.provider(ProvideAppExecutorsFactory.create(appModule));
        this.photoDatabaseProvider = DoubleCheck.provider(ProvidePhotoDatabaseFactory.create( appModule, this.context));
        // The data source needs both executors and the database, and the repository below needs
        // the data source, giving the chain context, database, data source, repository.
        this.dataSourceProvider = DoubleCheck.provider(ProvideDataSourceFactory.create(appModule, this.appExecutorsProvider, this.photoDatabaseProvider));
        this.photoRepositoryProvider = DoubleCheck.provider(ProvidePhotoRepositoryFactory.create(appModule, this.dataSourceProvider));

    }

    /**
     * Built anew on each call; the builder is sized for exactly the three entries below, and each
     * value is the uncached factory provider for that class.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> createInjectorMap() {
        MapBuilder mapBuilder = MapBuilder.newMapBuilder(3);
        mapBuilder.put(MainActivity.class, this.mainActivitySubcomponentFactoryProvider);
        mapBuilder.put(PhotoListFragment.class, this.fragmentSubcomponentFactoryProvider);
        mapBuilder.put(DetailActivity.class, this.detailActivitySubcomponentFactoryProvider);
        return mapBuilder.build();
    }

    /**
     * Only reached from the builder, which has already checked that the application is set.
     */
    private DaggerUILApplicationComponent(AppModule appModule, Application application) {
        this.appModule = appModule;
        this.initialize(appModule, application);
    }

    /**
     * Rejects a null fragment with a NullPointerException, then pairs the fragment with a new
     * PhotoListModule.
     */
    private final class FragmentSubcomponentFactoryImpl implements FragmentSubcomponent.FragmentSubcomponentFactory {
        @Override
        public FragmentSubcomponent create(PhotoListFragment instance) {
            Preconditions.checkNotNull(instance);
            return new DaggerUILApplicationComponent.FragmentSubcomponentImpl(new PhotoListModule(), instance);
        }
    }

    /**
     * Lives for one fragment injection and keeps the fragment so the view factory can wrap it.
     */
    private final class FragmentSubcomponentImpl implements FragmentSubcomponent {
        private final PhotoListFragment fragment;
        private final PhotoListModule photoListModule;

        /**
         * Sets a newly built presenter, then an ad request from the shared AppModule; the two
         * activities take the ad request first instead.
         */
        private final PhotoListFragment injectPhotoListFragment(PhotoListFragment instance) {
            PhotoListMembersInjector.injectPresenter(instance, this.photoListPresenter());
            PhotoListMembersInjector.injectAdRequest(instance, ProvideAdRequestFactory.provideAdRequest(DaggerUILApplicationComponent.this.appModule));
            return instance;
        }

        /**
         * The view is built from this fragment, while shared preferences and the repository come
         * from the outer cached providers, so every list presenter shares one of each.
         */
        private final PhotoListPresenter photoListPresenter() {
            return PhotoListPresenterFactory.providePresenter(this.photoListModule, this.photoListView(), DaggerUILApplicationComponent.this.sharedPreferences.get(), DaggerUILApplicationComponent.this.photoRepositoryProvider.get());
        }

        private final PhotoListView photoListView() {
            return PhotoViewFactory.provideView(this.photoListModule, this.fragment);
        }

        @Override
        public void inject(PhotoListFragment fragment) {
            this.injectPhotoListFragment(fragment);
        }

        private FragmentSubcomponentImpl( PhotoListModule photoListModule, PhotoListFragment fragment) {
            this.fragment = fragment;
            this.photoListModule = photoListModule;
        }
    }

    /**
     * Same pattern as the fragment factory: a null check, then a new module for each activity.
     */
    private final class MainActivitySubcomponentFactoryImpl implements MainActivitySubcomponent.MainActivitySubcomponentFactory {
        @Override
        public MainActivitySubcomponent create(MainActivity instance) {
            Preconditions.checkNotNull(instance);
            return new DaggerUILApplicationComponent.MainActivitySubcomponentImpl(new MainActivityModule(), instance);
        }
    }

    private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
        private final MainActivity activity;
        private final MainActivityModule mainModule;

        /**
         * Sets the ad request first, then a presenter whose view wraps this activity.
         */
        private final MainActivity injectMainActivity(MainActivity instance) {
            MainActivityMembersInjector.injectAdRequest(instance, ProvideAdRequestFactory.provideAdRequest(DaggerUILApplicationComponent.this.appModule));
            MainActivityMembersInjector.injectPresenter(instance, this.mainPresenter());
            return instance;
        }

        /**
         * Uses the same preferences and repository instances as the photo list presenters.
         */
        private final MainPresenter mainPresenter() {
            return PresenterFactory.providePresenter(this.mainModule, this.mainView(), DaggerUILApplicationComponent.this.sharedPreferences.get(), DaggerUILApplicationComponent.this.photoRepositoryProvider.get());
        }

        private final MainView mainView() {
            return ViewFactory.provideView(this.mainModule, this.activity);
        }

        @Override
        public void inject(MainActivity activity) {
            this.injectMainActivity(activity);
        }


        private MainActivitySubcomponentImpl( MainActivityModule mainModule, MainActivity activity) {
            this.activity = activity;
            this.mainModule = mainModule;
        }
    }

    /**
     * Null check, then a subcomponent with a new DetailActivityModule for this activity.
     */
    private final class DetailActivitySubcomponentFactoryImpl implements DetailActivitySubcomponent.DetailActivitySubcomponentFactory {
        @Override
        public DetailActivitySubcomponent create(DetailActivity instance) {
            Preconditions.checkNotNull(instance);
            return new DaggerUILApplicationComponent.DetailActivitySubcomponentImpl(new DetailActivityModule(), instance);
        }
    }

    private final class DetailActivitySubcomponentImpl implements DetailActivitySubcomponent {
        private final DetailActivity activity;
        private final DetailActivityModule detailModule;

        private final DetailActivity injectDetailActivity(DetailActivity instance) {
            DetailActivityMembersInjector.setAdRequest(instance, ProvideAdRequestFactory.provideAdRequest(DaggerUILApplicationComponent.this.appModule));
            DetailActivityMembersInjector.setPresenter(instance, this.detailPresenter());
            return instance;
        }

        /**
         * Unlike the other presenters, this one takes only its view, with no preferences or
         * repository.
         */
        private final DetailPresenter detailPresenter() {
            return DetailPresenterFactory.providePresenter(this.detailModule, this.detailView());
        }

        private final DetailView detailView() {
            return DetailViewFactory.provideView(this.detailModule, this.activity);
        }

        @Override
        public void inject( DetailActivity activity) {
            this.injectDetailActivity(activity);
        }

        private DetailActivitySubcomponentImpl( DetailActivityModule detailModule, DetailActivity activity) {
            this.activity = activity;
            this.detailModule = detailModule;

        }
    }

    /**
     * Holds the Application until build; build creates a new AppModule each time, so separate
     * builds share nothing.
     */
    private static final class DaggerUILApplicationComponentBuilder implements UILApplicationComponent.Builder {
        private Application application;

        @Override
        public UILApplicationComponent build() {
            // Throws IllegalStateException when application was never called, so the component
            // cannot be built without an Application.
            Preconditions.checkBuilderRequirement(this.application, Application.class);
            return new DaggerUILApplicationComponent(new AppModule(), this.application);
        }

        /**
         * A null argument throws NullPointerException here, before build runs.
         */
        public DaggerUILApplicationComponent.DaggerUILApplicationComponentBuilder setApplication(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        /**
         * Interface entry point; delegates to setApplication and returns this builder for
         * chaining.
         */
        @Override
        public Builder application( Application application) {
            this.setApplication(application);
            return this;
        }
    }
}

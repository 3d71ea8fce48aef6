/*
 * Hosts the main screen: it styles the toolbar title, gets storage permissions before asking the
 * injected presenter to load data, loads a banner ad, and carries out the MainView callbacks by
 * switching the progress bar, the empty image or a tabbed pager of titles. Every view lookup goes
 * through findCachedViewById, which shares one lazily built map. The presenter and ad request
 * fields must be injected before onCreate reaches checkPermissions and loadBannerAd. Back needs a
 * second press within two seconds to leave.
 */
package com.beldaren.snsviewer.ui;

import android.Manifest;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.beldaren.snsviewer.BaseActivity;
import com.beldaren.snsviewer.R;
import com.beldaren.snsviewer.logging.ErrorLogger;
import com.beldaren.snsviewer.imageconfig.ImageConfig.AppUtil;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public final class MainActivity extends BaseActivity implements MainView {
    private final String LOG_TAG = MainActivity.class.getName();

    /**
     * Starts at 0, so the first press always shows the toast, because the difference from the
     * current time is far above the interval.
     */
    private long lastBackPressTime;

    // 戻るボタンを二度押しで終了とみなす間隔 (ミリ秒)
    private final long backPressInterval = 2000L;

    @Inject
    public MainPresenter presenter;

    @Inject
    public AdRequest adRequest;

    /**
     * Created on first lookup, not at construction.
     */
    private HashMap<Integer, View> viewCache;

    private void applyCustomFont(TextView tv, Activity activity) {
        String customFont = "Fonts/Philosopher-Bold.ttf";
        // The typeface is loaded from assets again on every call.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), customFont);
        tv.setTypeface(typeface);
    }

    /**
     * Styles only the first child TextView whose text equals the toolbar title. The title must be
     * set before this call or nothing matches and the font stays unchanged.
     */
    private void applyToolbarFont(Toolbar toolbar, Activity activity) {
        int cnt = toolbar.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (Objects.equals(textView.getText(), toolbar.getTitle())) {
                    applyCustomFont(textView, activity);
                    return;
                }
            }
        }
    }

    private void checkPermissions() {
        // When access is already granted, data loads right away with no dialog.
        if (AppUtil.hasPermissions()) {
            presenter.loadData();
        } else {
            //Dexter:パーミッションのリクエストを処理するユーティリティ
            Dexter.withContext(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    //パーミッションリクエストダイアログの結果を処理する
                    if (report.getGrantedPermissionResponses().size() == 2) {
                        presenter.loadData();
                    } else {
                        finish();
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    //パーミッションリクエストダイアログが表示される前に呼び出される
                    token.continuePermissionRequest();
                    ErrorLogger.instance.logMessage(LOG_TAG, "onPermissionRationaleShouldBeShown");
                }
            }).check();
        }
    }

    private void loadBannerAd() {
        AdView adView = (AdView) findCachedViewById(R.id.adView);
        adView.loadAd(adRequest);
    }

    private void setupViewPager(ArrayList<String> titleList) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        TitlePagerAdapter titlePagerAdapter = new TitlePagerAdapter(fragmentManager, titleList);
        ViewPager viewPager = (ViewPager) findCachedViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findCachedViewById(R.id.tab_layout);
        // Keeps the selected tab in step with swipes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Using the page count as the limit keeps every page's fragment alive, for example 3 for
        // three titles.
        viewPager.setOffscreenPageLimit(titlePagerAdapter.getCount());
        viewPager.setAdapter(titlePagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void showTitles(ArrayList<String> titleList) {
        setupViewPager(titleList);
    }

    @Override
    public void showProgress() {
        ProgressBar progressbar = (ProgressBar) findCachedViewById(R.id.progressbar);
        progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        ProgressBar progressbar = (ProgressBar) findCachedViewById(R.id.progressbar);
        progressbar.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        TabLayout tabLayout = (TabLayout) findCachedViewById(R.id.tab_layout);
        tabLayout.setVisibility(View.GONE);
        ImageView emptyImage = (ImageView) findCachedViewById(R.id.emptyImage);
        emptyImage.setVisibility(View.VISIBLE);
        this.showToast(this, getString(R.string.msg_empty_picture));
    }

    // 一度取得したビューをキャッシュして返す
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public MainPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        long diffTime = curTime - lastBackPressTime;
        // A negative difference (the clock moved back) or one over 2000 ms resets the timer and
        // shows the hint. For example, presses at 10,000 and 11,500 ms differ by 1,500, so the
        // second one closes the screen. Exactly 2,000 also counts as a second press.
        if (0L > diffTime || backPressInterval < diffTime) {
            lastBackPressTime = curTime;
            Toast.makeText(getApplicationContext(), getString(R.string.close_string), Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedViewById call, or lookups return null and
        // that null is cached.
        setContentView(R.layout.activity_main);

        // Called only for its side effect; the returned instance is not kept.
        FirebaseAnalytics.getInstance(this);

        MobileAds.initialize(this);

        Toolbar toolbar = (Toolbar) findCachedViewById(R.id.toolbar);
        // Must come before applyToolbarFont, which matches the child view by this title text.
        toolbar.setTitle(getString(R.string.app_name));
        applyToolbarFont(toolbar, this);
        setSupportActionBar(toolbar);

        // This can call presenter.loadData synchronously, before the banner ad starts loading.
        checkPermissions();

        loadBannerAd();
    }
}

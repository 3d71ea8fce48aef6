/*
 * Shows the photo that the list screen handed in, and forwards save and delete taps to the
 * injected presenter, which answers through the DetailView methods this activity implements. The
 * photo is read from the intent once in onCreate, so the image load and both button handlers work
 * on that same instance. The presenter and ad request must already be set when onCreate reaches
 * loadBannerAd and before any tap. Save outcomes become toasts. A delete ends the activity with
 * RESULT_OK and the photo under the data key, which is how the list learns what to drop.
 */
package com.beldaren.snsviewer.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.beldaren.snsviewer.BaseActivity;
import com.beldaren.snsviewer.R;
import com.beldaren.snsviewer.imageconfig.ImageConfig;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import javax.inject.Inject;

import kr.co.swkim.tageditor.persistence.db.entry.Photo;

/**
 * Shows one photo from the list screen with save and delete buttons and a banner ad underneath.
 * A delete hands the photo back to the list as the result.
 */
public final class DetailActivity extends BaseActivity implements DetailView {
    /**
     * Public so DetailActivityMembersInjector.setPresenter can assign it directly; both button
     * handlers read it at tap time.
     */
    @Inject
    public DetailPresenter presenter;

    /**
     * Read only by loadBannerAd at the end of onCreate, so it must be injected by then.
     */
    @Inject
    public AdRequest adRequest;

    // The photo the list screen passed in under the social key.
    private Photo photo;

    private void loadBannerAd() {
        // If activity_detail has no view with this id, findViewById returns null and loadAd below
        // throws.
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest);
    }

    @Override
    public void showSaved(String where) {
        // where fills the format argument of msg_saved, so the toast names the path or uri the
        // presenter chose.
        this.showToast(this, getString(R.string.msg_saved, where));
    }

    @Override
    public void showSaveFailed() {
        this.showToast(this, getString(R.string.msg_save_failed));
    }

    @Override
    public void closeDeleted(Photo photo) {
        // The list screen removes the photo it gets back under the data key.
        setResult(Activity.RESULT_OK, new Intent().putExtra(ImageConfig.AppUtil.getDataKey(), photo));
        // finish comes after setResult so that this result is the one delivered when the activity
        // closes.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // The intent must carry a Photo under the social key; a missing one is null here and
        // photo.getPath below throws.
        photo = getIntent().getParcelableExtra(ImageConfig.ConfigKeys.INSTANCE.getSocialKey());

        // The whole photo is shown, scaled down to fit without cropping.
        ImageView imageView = (ImageView) findViewById(R.id.detailImage);
        // The path may be a plain file path or a content uri, the same two forms that deletePhoto
        // tells apart.
        Glide.with(this).load(photo.getPath()).apply(ImageConfig.OptionsFactory.createCenterInsideOptions()).into(imageView);

        findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the field set in onCreate, not a fresh read of the intent.
                presenter.savePhoto(photo);
            }
        });

        findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deletePhoto(photo);
            }
        });

        // Loaded last, after setContentView has made the ad view available.
        loadBannerAd();
    }
}

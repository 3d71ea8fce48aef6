/*
 * Base activity that gets Dagger injection and a fade transition on creation, and offers a short
 * toast helper.
 */
package com.beldaren.snsviewer;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dagger.android.AndroidInjection;

public class BaseActivity extends AppCompatActivity {
    public final void showToast(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so fields are set first; the concrete subclass needs its own
        // entry in the injector map, or this call throws.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}

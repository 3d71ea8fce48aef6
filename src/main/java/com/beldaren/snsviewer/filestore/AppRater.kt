/*
 * Builds a market: details uri from the calling activity's package name and starts a VIEW intent
 * for it, so the same code serves any application id.
 */
package com.beldaren.snsviewer.filestore

import android.app.Activity
import android.content.Intent
import android.net.Uri

object AppRater {

    // Opens this app's page in the store app.
    fun rateApp(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    }
}

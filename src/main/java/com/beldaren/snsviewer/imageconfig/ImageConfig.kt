/*
 * Holds shared image and app settings: Glide request options, a version check, log tags, setting
 * key names, and helpers for permissions and the device id. The two factories build a fresh
 * RequestOptions on each call and differ only in centerCrop versus centerInside. The permission
 * and device-id helpers read through the shared application context.
 */
package com.beldaren.snsviewer.imageconfig

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldaren.snsviewer.R
import com.beldaren.snsviewer.UILApplication
import java.security.MessageDigest

class ImageConfig {

    companion object OptionsFactory {
        val key = "YOUR_KEY_HERE"
        val instKey = "inst"

        fun createCenterCropOptions(): RequestOptions {
            // ALL caches both the original and the transformed image on disk; RGB_565 uses 2 bytes
            // per pixel against 4 for ARGB_8888, and ic_noimage shows when a load fails.
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .encodeFormat(Bitmap.CompressFormat.JPEG)
                .format(DecodeFormat.PREFER_RGB_565)
                .error(R.drawable.ic_noimage);
            return options
        }

        fun createCenterInsideOptions(): RequestOptions {
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerInside()
                .encodeFormat(Bitmap.CompressFormat.JPEG)
                .format(DecodeFormat.PREFER_RGB_565)
                .error(R.drawable.ic_noimage);
            return options
        }

        fun isAndroid11OrLater(): Boolean {
            // Build.VERSION_CODES.R is API level 30.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        }

        // Log tags are cut to at most 23 characters
        fun getLogTag(o: Any): String {
            var cls = o.javaClass.simpleName
            // For example, a 30-character class name keeps its first 23 characters, and shorter
            // names are returned unchanged.
            if (cls.length > 23) {
                cls = cls.substring(0, 23)
            }
            return cls
        }
    }

    object ConfigKeys {
        val rateKey = "RATE"
        val colNumKey = "COL_NUM"
        val socialKey = "SOCIAL"
        val imagePositionKey = "IMAGE_POSITION"
    }

    object AppUtil {
        // Both storage permissions must be granted; one alone is not enough to scan.
        @JvmStatic
        fun hasPermissions(): Boolean {
            // all stops at the first permission not granted, and the checks run against the
            // application context.
            return arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).all {
                ContextCompat.checkSelfPermission(UILApplication.appContext, it) == PackageManager.PERMISSION_GRANTED
            }
        }

        // Key of the title in a fragment's arguments and of the photo in the detail screen's result.
        @JvmStatic
        fun getDataKey(): String {
            return "DATA"
        }

        // The ad SDK's test id for this device: the MD5 of its ANDROID_ID in upper-case hex.
        @JvmStatic
        fun getTestDeviceId(): String {
            val androidId = Settings.Secure.getString(UILApplication.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
            // A missing ANDROID_ID is hashed as an empty string; each of the 16 digest bytes
            // becomes two hex digits, giving 32 characters.
            return MessageDigest.getInstance("MD5").digest(androidId.toByteArray()).joinToString("") { "%02X".format(it) }
        }
    }
}

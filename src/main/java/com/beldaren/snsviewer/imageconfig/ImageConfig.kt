package com.beldaren.snsviewer.imageconfig

import android.graphics.Bitmap
import android.os.Build
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldaren.snsviewer.R

class ImageConfig {

    companion object OptionsFactory {
        val key = "YOUR_KEY_HERE"
        val instKey = "inst"

        fun createCenterCropOptions(): RequestOptions {
            // Caches source and transformed images, writes cached results as JPEG and prefers
            // RGB_565, which uses 2 bytes per pixel instead of 4.
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .encodeFormat(Bitmap.CompressFormat.JPEG)
                .format(DecodeFormat.PREFER_RGB_565)
                .error(R.drawable.ic_noimage);
            return options
        }

        fun createCenterInsideOptions(): RequestOptions {
            // Same as the center-crop options, except the image is scaled to fit without cropping.
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerInside()
                .encodeFormat(Bitmap.CompressFormat.JPEG)
                .format(DecodeFormat.PREFER_RGB_565)
                .error(R.drawable.ic_noimage);
            return options
        }

        fun isAndroid11OrLater(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        }

        // Log tags are cut to at most 23 characters
        fun getLogTag(o: Any): String {
            var cls = o.javaClass.simpleName
            if (cls.length > 23) {
                // For example, a 30-character class name keeps its first 23 characters.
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
}

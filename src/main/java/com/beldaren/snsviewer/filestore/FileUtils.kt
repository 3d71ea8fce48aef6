/*
 * Copies files into app storage or the shared Download/snsviewer media folder, and reads image and
 * folder facts for scanning. copyToMediaStore chains two helpers: openSourceStream reads a content
 * URI or a plain path, and insertMediaUri creates a new entry whose output stream receives a
 * channel copy. Every resolver and directory lookup goes through the shared application context,
 * and the object keeps no state of its own.
 */
package com.beldaren.snsviewer.filestore

import android.content.ContentValues
import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.beldaren.snsviewer.UILApplication
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {

    @Throws(IOException::class)
    fun copyFile(src: String, dst: String) {
        FileInputStream(src).use { fis ->
            FileOutputStream(dst).use { fos ->
                val fic = fis.channel
                val foc = fos.channel
                fic.transferTo(0, fic.size(), foc)
            }
        }
    }

    fun copyToMediaStore(sourceFilePath: String, destFileName: String): String {

        // The source is opened first, so a missing source fails before a media entry is made.
        val fis = openSourceStream(sourceFilePath)
        val uri = insertMediaUri(destFileName)
        val resolver = UILApplication.appContext.contentResolver
        val fos = resolver.openOutputStream(uri!!) as FileOutputStream

        val fic = fis.channel
        val foc = fos.channel
        // The channels are taken before the use blocks, and the nesting closes the output stream
        // first and then the input once the copy ends.
        fis.use { fos.use { fic.transferTo(0, fic.size(), foc) } }

        return uri.toString()
    }

    /**
     * 画像の横幅と縦幅を読取る
     *
     * @param imagePath 画像ファイルのパス
     * @return 読取状況
     */
    fun readImageBounds(imagePath: String): BitmapFactory.Options {

        val options = BitmapFactory.Options()
        try {
            // With inJustDecodeBounds set, decodeFile only fills the size and MIME fields and
            // builds no bitmap; any exception is swallowed, so callers must check those fields
            // themselves.
            options.inJustDecodeBounds = true

            // decode処理
            BitmapFactory.decodeFile(imagePath, options)
        } catch (e: Exception) {
        }


        return options
    }

    fun getAppDownloadDirectory(): String {
        val prefixPath =
            UILApplication.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // The folder lies under the app's own Download directory, e.g. …/files/Download/snsviewer,
        // and mkdir creates only this last level.
        val path = prefixPath.toString() + "/snsviewer"

        val directory = File(path)
        if (!directory.exists()) {
            directory.mkdir()
        }
        return path
    }

    fun openSourceStream(sourceFilePath: String): FileInputStream {
        if (sourceFilePath.startsWith("content")) {
            val resolver = UILApplication.appContext.contentResolver
            return resolver.openInputStream(Uri.parse(sourceFilePath)) as FileInputStream
        } else {
            return FileInputStream(sourceFilePath)
        }
    }

    @Throws(Exception::class)
    fun listFilesRecursively(parentDir: File): List<File> {
        val fileList = mutableListOf<File>()
        // listFiles gives null for a non-directory, so such a parent yields an empty list;
        // subdirectories are walked in listing order and are never added themselves.
        parentDir.listFiles()?.forEach { file ->
            if (file.isDirectory) {
                fileList.addAll(listFilesRecursively(file))
            } else {
                if (file.length() == 0L) {
                    //ファイル容量0はScan対象にしない
                } else {
                    fileList.add(file)
                }
            }
        }
        return fileList
    }

    fun insertMediaUri(destFileName: String): Uri? {
        val resolver = UILApplication.appContext.contentResolver
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, destFileName)
        // Every entry gets the image/jpg MIME type and the relative path Download/snsviewer,
        // whatever its name; insert returns null if no row is made.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
        values.put(
            MediaStore.MediaColumns.RELATIVE_PATH,
            Environment.DIRECTORY_DOWNLOADS + "/snsviewer"
        )
        return resolver.insert(MediaStore.Files.getContentUri("external"), values)
    }

    fun scanMediaFile(context: Context, filepath: String) {
        try {
            val file = File(filepath)
            // With null MIME types and no callback, the scan's completion is never reported; any
            // exception is printed and ignored.
            MediaScannerConnection.scanFile(
                context, arrayOf(file.toString()), null,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

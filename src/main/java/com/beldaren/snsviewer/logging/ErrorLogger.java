/*
 * Provides one shared logger whose exception method writes the throwable's message to Logcat,
 * prints a stack trace and records the throwable with Firebase Crashlytics.
 */
package com.beldaren.snsviewer.logging;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class ErrorLogger {
    /**
     * The constructor is private, so this field is the only instance callers can use.
     */
    public static final ErrorLogger instance = new ErrorLogger();

    private ErrorLogger() {
    }

    /**
     * タグとメッセージを受け取りますが、何も出力しません。
     *
     * @param message メッセージ
     */
    public final void logMessage(final String tag, final String message) {
    }

    /**
     * 例外をログに出力し、Crashlytics に記録します。
     *
     * @param e ログ出力する exception
     */
    public final void logException(final String tag, final Throwable e) {
        try {
            String message = e.getMessage();
            // メッセージが null の場合は catch 側で処理する
            if (message == null) {
                // A null message jumps to the catch block, so no Logcat line is written, the new
                // NullPointerException's trace is printed instead of e's, and e is still recorded.
                throw new NullPointerException();
            }
            Log.e(tag, message);
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The original throwable is recorded on both paths, never the caught exception.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}

/*
 * Copies a database file bundled in the app assets to the app's database path, once. If the target
 * already exists, the copy is skipped and success is reported at once. Otherwise the asset is
 * streamed into a temporary file beside the target on RxJava's io scheduler, the file is renamed
 * into place, and the rename result is delivered to the callback on the Android main thread. An
 * IOException during the copy reports false instead of throwing.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.database;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies a prebuilt database from the app assets into the app's database directory.
 */
public class DatabaseCopier {

    private static final String TAG = "d";

    private Disposable disposable;

    public void copyDatabase(Context context, String fileName) {
        // Runs the same asynchronous copy with no one notified of the result.
        copyDatabaseAsync(context, fileName, null);
    }

    public void copyDatabaseAsync(Context context, String fileName, CopyCallback callback) {
        if (databaseExists(context, fileName)) {
            // Here the callback runs synchronously on the caller's thread, not on the main thread
            // through Rx.
            if (callback != null) callback.onCopied(true);
            return;
        }

        // Only the latest subscription is kept in this field.
        disposable = Observable.create((ObservableOnSubscribe<Boolean>) emitter -> streamAssetToDatabase(context, fileName, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(copied -> notifyCallback(callback, copied));
    }

    private void streamAssetToDatabase(Context context, String fileName, ObservableEmitter<Boolean> emitter) throws Exception {

        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(context.getAssets().open(fileName));

            // database file name is the part of the asset path after the last separator
            File databaseFile = context.getDatabasePath(databaseFileName(fileName));

            File parentFile = databaseFile.getParentFile();
            // Creates the database directory, which may not exist before any database has been
            // opened.
            if (!parentFile.exists()) parentFile.mkdirs();
            // Written to a file of its own and renamed once whole, so no reader opens a part.
            File partFile = File.createTempFile(databaseFile.getName(), ".part", parentFile);

            outputStream = new BufferedOutputStream(new FileOutputStream(partFile));

            byte buffer[] = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            // Closing before the rename flushes the buffered bytes, so the renamed file is
            // complete.
            outputStream.close();
            // Emits true only if the rename into the final database path succeeded.
            emitter.onNext(partFile.renameTo(databaseFile));

        } catch (IOException e) {
            e.printStackTrace();
            // The caller sees false, and the exception is not passed on.
            emitter.onNext(false);
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    private static void notifyCallback(CopyCallback callback, Boolean copied) throws Exception {
        if (callback != null) callback.onCopied(copied);
    }

    private boolean databaseExists(Context context, String fileName) {
        File databaseFile = context.getDatabasePath(databaseFileName(fileName));
        // Existence is the only check, so a file already present is never replaced.
        return databaseFile != null && databaseFile.exists();
    }

    private String databaseFileName(String fileName) {
        return fileName.contains(File.separator) ? //eg 'databases/chords.db'
                fileName.substring(fileName.lastIndexOf(File.separator) + 1, fileName.length()) : fileName;
    }

    private void closeQuietly(Closeable inputStream) {
        try {
            if (inputStream != null) inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface CopyCallback {
        void onCopied(boolean copied);
    }
}

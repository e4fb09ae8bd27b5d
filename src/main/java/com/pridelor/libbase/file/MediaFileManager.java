/*
 * Deletes, renames and shares local image and video files, keeping the system MediaStore in step
 * and informing observers through two UnPeekLiveData fields. Delete and rename each start from a
 * MaterialDialog and do the file work on a new background thread. They then post the old path, and
 * for deletes the paths now gone from disk, for UI code to react to. Sharing first runs
 * MediaScannerConnection on each path to get a content Uri, then opens a system chooser whose
 * result comes back as a broadcast. One static ShareCallbackReceiver, registered on the
 * application context, forwards the chosen app's name to ShareTracker.
 */
package com.pridelor.libbase.file;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriPermission;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.pridelor.libbase.R;
import com.pridelor.libbase.bridge.UnPeekLiveData;
import com.pridelor.libbase.event.ShareTracker;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.AppVersionUtils;
import com.pridelor.libbase.utils.MediaStoreHelper;
import com.pridelor.libbase.utils.ToastUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 本地媒体文件管理类
 */
public class MediaFileManager {
    private static final String TAG = "O000000o";
    /**
     * An eagerly built singleton, so the LiveData fields below are shared by every caller of
     * getInstance.
     */
    private static final MediaFileManager INSTANCE = new MediaFileManager();
    private static final String SHARE_TITLE = "share";
    /**
     * Receives the first path of each delete batch, and the old path after each rename attempt.
     * Values are posted from background threads via postValue.
     */
    public UnPeekLiveData<String> deletedPath = new UnPeekLiveData<>();
    /**
     * After a delete batch, receives only those paths of the batch that no longer exist on disk,
     * so observers can drop exactly what was removed.
     */
    public UnPeekLiveData<List<String>> deletedPaths = new UnPeekLiveData<>();

    public static MediaFileManager getInstance() {
        return INSTANCE;
    }

    /**
     * 判断是否有Uri权限
     */
    // 判断是否已经获取了对该URI的持久权限
    public boolean hasPersistedPermission(Context context, Uri uri) {
        // Scans the app's persisted grants for an exact Uri match, and the first match decides.
        // The result is true only if that grant has both read and write, so a read-only grant
        // gives false. No match, including an empty list, gives false.
        List<UriPermission> persistedPermissions = context.getContentResolver().getPersistedUriPermissions();
        for (UriPermission permission : persistedPermissions) {
            if (permission.getUri().equals(uri)) {
                return permission.isReadPermission() && permission.isWritePermission();
            }
        }
        return false;
    }


    /**
     * 获取图片Uri,只做获取不做创建
     */
    public static Uri findImageUri(Context context, String path) {
        // Looks up the image row whose DATA column equals the path exactly, and builds a content
        // Uri from its _ID. For example, id 42 gives EXTERNAL_CONTENT_URI followed by /42. A null
        // cursor or no matching row returns null, and nothing is created.
        Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.ImageColumns.DATA + "=?", new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) { // 查询到已存在的图片
            long id = cursor.getLong(0);
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        } else {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
        }
        return null;
    }

    /**
     * 删除文件
     */
    public void deleteFile(Context context, String path) {
        // Wraps the single path in a one-item list, so it goes through the same confirm-and-delete
        // flow as a batch.
        List<String> paths = new ArrayList<>();
        paths.add(path);
        confirmDelete(context, paths);
    }

    /**
     * 删除文件列表
     */
    public void confirmDelete(Context context, List<String> paths) {
        // Nothing is deleted until the user taps the positive button; cancel just closes the
        // dialog. The lambda returns null because the Kotlin callback expects a Unit result.
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.title(0, "确定要删除该文件？");
        dialog.message(0, "文件删除后，无法恢复哦", null);
        dialog.positiveButton(0, "删除", (action) -> {
            deleteFilesAsync(dialog, paths, context, action);
            return null;
        });
        dialog.negativeButton(0, "取消", null);
        dialog.show();
    }

    /**
     * Dismisses the dialog on the caller's thread, then deletes on a new thread so file and
     * MediaStore work stays off the UI thread. Every path through the for(;;) body ends in break,
     * so it runs at most once. That break lets the Android 11+ branch skip the direct deletion
     * below. pathList is a fresh ArrayList, so later changes to the caller's list do not reach
     * this thread.
     */
    private Unit deleteFilesAsync(MaterialDialog dialog, List paths, Context context, MaterialDialog action) {
        dialog.dismiss();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Null or empty input does nothing and posts nothing to either LiveData field.
                if (paths != null && !paths.isEmpty())
                    for (ArrayList<String> pathList = new ArrayList<>(paths); ; ) {
                        // On Android 11 and above, when some paths cannot be deleted by the app, they
                        // are handed to MediaStoreHelper for a system request instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // If this returns null or an empty list, control falls through to the
                            // direct deletion loop for every path.
                            List<String> unauthorizedPaths = MediaStoreHelper.getInstance().getUnauthorizedPaths(context, pathList);
                            if (unauthorizedPaths != null && !unauthorizedPaths.isEmpty()) {
                                for (String filePath : pathList) {
                                    if (!unauthorizedPaths.contains(filePath)) {
                                        delete(context, filePath);
                                    }
                                }
                                // onSuccess and onFailure post the same values. filterMissingFiles
                                // re-checks the disk, so paths the user refuses simply stay out of
                                // deletedPaths. Paths handed to this request are not passed to
                                // delete here.
                                MediaStoreHelper.getInstance().requestDelete(context, unauthorizedPaths, new MediaStoreHelper.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        deletedPath.postValue(pathList.get(0));
                                        deletedPaths.postValue(filterMissingFiles(pathList));
                                    }

                                    @Override
                                    public void onFailure() {
                                        deletedPath.postValue(pathList.get(0));
                                        deletedPaths.postValue(filterMissingFiles(pathList));
                                    }
                                });
                                // Leaves the loop so the direct deletion below does not run again
                                // over the whole list.
                                break;
                            }
                        }
                        // Otherwise each file is deleted directly, with its MediaStore row.
                        for (String filePath : pathList) {
                            delete(context, filePath);
                        }
                        // Only the first path goes to deletedPath, even for a batch. For example,
                        // with [a.mp4, b.png], deletedPath gets a.mp4, while deletedPaths gets
                        // whichever of the two no longer exist.
                        deletedPath.postValue(pathList.get(0));
                        deletedPaths.postValue(filterMissingFiles(pathList));
                        break;
                    }
            }
        }).start();
        return null;
    }

    /**
     * 筛选出已不存在的文件
     */
    private List<String> filterMissingFiles(List<String> paths) {
        // Keeps the paths whose File no longer exists, in input order. Null input gives an empty
        // list, never null. For example, [a, b] where only b was removed gives [b].
        List<String> missingFiles = new ArrayList<>();
        if (paths != null) {
            for (String filePath : paths) {
                File file = new File(filePath);
                if (!file.exists()) {
                    missingFiles.add(filePath);
                }
            }
        }
        return missingFiles;
    }


    /**
     * Deletes each path right away on the calling thread, with no dialog and nothing posted to the
     * LiveData fields. A null or empty list is ignored.
     */
    public void deleteFiles(Context context, List<String> paths) {
        if (paths != null && !paths.isEmpty())
            for (String path : paths) {
                delete(context, path);
            }
    }

    /**
     * Tries the file first and logs the result; any exception is printed and swallowed. The
     * finally block then removes the MediaStore row that matches the exact path either way, so a
     * stale entry is cleared even if the file was already gone. isImageFile picks the images table
     * or the video table.
     */
    public void delete(Context context, String path) {
        try {
            boolean result = FileUtils.deleteLocalFile(path);
            QLog.d(TAG, "deleteFile boolean:" + result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isImageFile(path)) {
                context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{path});
            } else {
                context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{path});
            }
        }
    }

    /**
     * A case-sensitive suffix test: photo.jpg counts as an image, but photo.JPG does not, so
     * callers treat it as video.
     */
    public static boolean isImageFile(String path) {
        return (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") ||
                path.endsWith(".gif") || path.endsWith(".svg") || path.endsWith(".psd") ||
                path.endsWith(".raw") || path.endsWith(".webp") || path.endsWith(".bmp") ||
                path.endsWith(".tiff") || path.endsWith(".tga") || path.endsWith(".wmf"));
    }

    /**
     * Only asks the scanner to index the files. The completion callback is onScanCompleted, which
     * does nothing, so no share sheet opens from here.
     */
    public void shareFiles(Context context, List<String> paths) {
        if (context == null) {
            return;
        }
        if (paths != null && !paths.isEmpty()) {
            MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), new String[]{"image/*", "video/*"},
                    (path, uri) -> onScanCompleted(path, uri));
        }
    }

    public void shareFile(Context context, String path) {
        if (context == null) {
            return;
        }
        // The callback receives the indexed Uri, and that Uri, not the file path, is what goes
        // into the share intent.
        String[] videoTypes = new String[]{"video/mp4", "image/png"};

        MediaScannerConnection.scanFile(context, new String[]{path}, videoTypes,
                (pathc, uri) -> startShareIntent(path, context, pathc, uri));
    }

    /**
     * Runs on the scanner callback once the file is indexed. The MIME type comes from the original
     * path: an image suffix gives image/png, and anything else gives video/mp4. The chooser's
     * IntentSender sends a broadcast back to this package naming the picked component, which
     * ShareCallbackReceiver reports.
     */
    private static void startShareIntent(String path, Context context, String pathc, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (isImageFile(path)){
            intent.setType("image/png");
        }else {
            intent.setType("video/mp4");
        }
        // The action is the package name with shareCallBack appended, matching the IntentFilter in
        // registerShareCallback. setPackage limits the broadcast to this app.
        Intent calllBackIntent = new Intent(context.getPackageName() + "shareCallBack");
        calllBackIntent.setPackage(context.getPackageName());
        PendingIntent flagIntent;
        // From Android 12 on, a PendingIntent must declare its mutability. FLAG_MUTABLE lets the
        // chooser fill in the chosen component before the broadcast is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flagIntent = PendingIntent.getBroadcast(context, 0, calllBackIntent,
                    PendingIntent.FLAG_MUTABLE);
        } else {
            flagIntent = PendingIntent.getBroadcast(context, 0, calllBackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Intent chooserIntent = Intent.createChooser(intent, "share",
                flagIntent.getIntentSender());
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the chooser.
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Registered just before the chooser opens; after the first call, this returns early and
        // the existing receiver is reused.
        registerShareCallback(context);
        context.startActivity(chooserIntent);
    }

    /**
     * Starts one scan per path, and shares only after every callback has added its Uri to the same
     * uris list.
     */
    public void shareMultipleVideos(Context context, List<String> paths) {
        if (context == null) {
            return;
        }
        if (paths == null || paths.isEmpty()) {
            return;
        }
        final ArrayList<Uri> uris = new ArrayList<>();   //链接地址

        String[] videoTypes = new String[]{"video/mp4", "image/png"};
        for (String path : paths) {
            MediaScannerConnection.scanFile(context, new String[]{path}, videoTypes,
                    (pathc, uri) -> collectAndShareMedia(uris, paths, context, pathc, uri));
        }

    }

    private static void collectAndShareMedia(ArrayList<Uri> uris, List paths, Context context, String path, Uri uri) {
        uris.add(uri);
        // The chooser opens only when the number of collected Uris reaches paths.size(). For
        // example, with three paths, the first two callbacks only add, and the third sends. The
        // MIME type is picked from the path of that last callback alone.
        if (uris.size() == paths.size()) {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            if (isImageFile(path)){
                intent.setType("image/png");
            }else {
                intent.setType("video/mp4");
            }
            Intent calllBackIntent = new Intent(context.getPackageName() + "shareCallBack");
            calllBackIntent.setPackage(context.getPackageName());
            PendingIntent flagIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flagIntent = PendingIntent.getBroadcast(context, 0, calllBackIntent,
                        PendingIntent.FLAG_MUTABLE);
            } else {
                flagIntent = PendingIntent.getBroadcast(context, 0, calllBackIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Intent chooserIntent = Intent.createChooser(intent, "share",
                    flagIntent.getIntentSender());
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            registerShareCallback(context);
            context.startActivity(chooserIntent);
        }
    }

    /**
     * Same collect-then-share flow as shareMultipleVideos, but the list is always typed image/png.
     */
    public void shareImages(Context context, List<String> paths) {
        if (context == null) {
            return;
        }
        if (paths == null || paths.isEmpty()) {
            return;
        }
        final ArrayList<Uri> uris = new ArrayList<>();   //链接地址

        String[] videoTypes = new String[]{"image/png"};
        for (String path : paths) {
            MediaScannerConnection.scanFile(context, new String[]{path}, videoTypes,
                    (pathc, uri) -> collectAndShareImages(uris, paths, context, pathc, uri));
        }
    }

    private static void collectAndShareImages(ArrayList<Uri> uris, List paths, Context context, String path, Uri uri) {
        uris.add(uri);
        if (uris.size() == paths.size()) {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.setType("image/png");
            Intent calllBackIntent = new Intent(context.getPackageName() + "shareCallBack");
            calllBackIntent.setPackage(context.getPackageName());
            PendingIntent flagIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flagIntent = PendingIntent.getBroadcast(context, 0, calllBackIntent,
                        PendingIntent.FLAG_MUTABLE);
            } else {
                flagIntent = PendingIntent.getBroadcast(context, 0, calllBackIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Unlike the other two share paths, this one starts the chooser without
            // FLAG_ACTIVITY_NEW_TASK.
            Intent chooserIntent = Intent.createChooser(intent, "share",
                    flagIntent.getIntentSender());
            registerShareCallback(context);
            context.startActivity(chooserIntent);
        }
    }



    /**
     * Scan completion for shareFiles ends here, with no further action.
     */
    private static void onScanCompleted(String path, Uri uri) {

    }

    //注册分享事件(分享回调)
    private static ShareCallbackReceiver shareReceiver;

    /**
     * Registers at most one receiver per process: once shareReceiver is set, later calls return
     * early. It registers on the application context, so the receiver is not tied to the activity
     * that shared. On Android 13 and above it is registered as not exported, so only broadcasts
     * from inside the app reach it.
     */
    private static void registerShareCallback(Context context) {
        if (context == null || shareReceiver != null) {
            return;
        }
        // Sets the static field and the local variable in one step; the static field is what
        // blocks a second registration.
        ShareCallbackReceiver shareCallbackReceiver = shareReceiver = new ShareCallbackReceiver();
        IntentFilter filter = new IntentFilter(context.getPackageName() + "shareCallBack");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getApplicationContext().registerReceiver(shareCallbackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(shareCallbackReceiver, filter);
        }
        QLog.d(TAG, "注册分享回调广播");
    }

    //取消事件注册
    public static void unregisterShareCallback(Context context, ShareCallbackReceiver shareCallbackReceiver) {
        // A null context or a null receiver is ignored. Any exception from unregisterReceiver is
        // logged and swallowed. The static shareReceiver field is left unchanged.
        if (context == null) {
            return;
        }
        if (shareCallbackReceiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(shareCallbackReceiver);
        } catch (Exception e) {
            QLog.d(TAG, "广播注销异常 : " + e.getMessage());
        }
    }

    /**
     * Handles the chooser's callback broadcast. It reads the chosen component, looks up an app
     * name from its package, and uses a fixed label when the lookup returns null. It then reports
     * that name through ShareTracker.
     */
    public static class ShareCallbackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ComponentName componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);// 得到目标组件
            String packageName = componentName.getPackageName();
            String appNameByPackage = AppVersionUtils.getAppNameByPackage(context, packageName);
            if (appNameByPackage == null)
                appNameByPackage = "未知";
            QLog.d(TAG, "分享到 : " + appNameByPackage);
            ShareTracker.getInstance().reportShare(context,appNameByPackage);
        }
    }

    /**
     * Shows an input dialog prefilled with the name without its extension. The rename runs from
     * the input callback, which is why the positive button gets no listener of its own.
     */
    public void renameFile(Context context, String path) throws Throwable {
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.title(0, "重命名");
        String fileName = FileUtils.getFileNameWithoutExtension(path);
        if (fileName.startsWith(".")){
            // replaceFirst takes a regex, in which . matches any character. The name is known to
            // start with a dot, so that dot is what gets removed; for example, .clip becomes clip.
            // buildNewPath adds the dot back later.
            fileName = fileName.replaceFirst(".","");
        }
        DialogInputExtKt.input(dialog, "请输入文件名", null, fileName, null, 8193, null, true, false, (inputDialog, name) -> renameInBackground(path, context, inputDialog, name));
        dialog.negativeButton(0, "取消", null);
        dialog.positiveButton(0, "重命名", null);
        dialog.show();
    }

    /**
     * Builds the new path and moves the file on a new thread. If the target already exists, a
     * toast is shown and both files are left alone. On success, the new file is scanned, and the
     * old path is cleaned up in deleteAndNotify. If the move fails and the source is already gone,
     * the stale MediaStore row is removed. deletedPath always gets the old path at the end, and
     * again after a successful scan.
     */
    private Unit renameInBackground(String finalOldPath, Context context, MaterialDialog dialog, CharSequence name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String finalNewPath = buildNewPath(finalOldPath, name.toString());
                if (FileUtils.isPathExists(finalNewPath)) {
                    ToastUtils2.showToast(context, context.getString(R.string.text_name_has_use));
                } else {
                    boolean isSucceed = FileUtils.moveFile(finalOldPath, finalNewPath);
                    if (isSucceed) {
                        scanAndDelete(context, finalOldPath, finalNewPath);
                    } else {
                        boolean oldPathExists = FileUtils.isPathExists(finalOldPath);
                        if (!oldPathExists) {
                            //移动失败且原文件已不存在时，清理原文件的媒体库记录
                            delete(context, finalOldPath);
                        }
                    }
                }
                deletedPath.postValue(finalOldPath);
            }
        }).start();
        return null;
    }

    /**
     * Indexes the new path as video/mp4, then removes the old path through delete once the scan
     * reports back.
     */
    public void scanAndDelete(Context context, String finalOldPath, String finalNewPath) {
        MediaScannerConnection.scanFile(context, new String[]{finalNewPath}, new String[]{"video/mp4"},
                (pathc, uri) -> deleteAndNotify(context, finalOldPath, pathc, uri));
    }

    /**
     * The file at finalOldPath has already been moved, so delete here mainly clears its old
     * MediaStore row. The scanned path and Uri are not used.
     */
    private void deleteAndNotify(Context context, String finalOldPath, String pathc, Uri uri) {
        delete(context, finalOldPath);
        deletedPath.postValue(finalOldPath);
    }

    /**
     * Keeps the old folder and extension, swaps in the typed name, and re-adds a leading dot if
     * the old file name had one. For example, with parent /a and extension mp4, the name trip
     * gives /a/trip.mp4, or /a/.trip.mp4 when the old name began with a dot.
     */
    private String buildNewPath(String finalOldPath, String name) {
        String prefix = FileUtils.getFileName(finalOldPath);
        if (prefix.startsWith(".")) {
            name = "." + name;
        }
        String finalNewPath = FileUtils.getParentPath(finalOldPath) + File.separator + name +
                "." + FileUtils.getFileExtension(finalOldPath);
        return finalNewPath;
    }
}

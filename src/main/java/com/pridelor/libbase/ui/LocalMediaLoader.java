package com.pridelor.libbase.ui;

import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the device's images from MediaStore, newest first: one folder with all of them, then one
 * per album (bucket).
 */
public class LocalMediaLoader {
    private final Application application;
    private final PictureSelectionConfig config;

    public LocalMediaLoader(Application application, PictureSelectionConfig config) {
        this.application = application;
        this.config = config;
    }

    public List<LocalMediaFolder> loadFolders() {
        // IMAGE reads the images table. ALL reads the files table, narrowed to images and videos
        // below.
        Uri table = config.mimeType == MimeTypes.IMAGE ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        String selection = config.mimeType == MimeTypes.IMAGE ? null
                : MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + "," + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
        // Read by index below (0 id, 1 path, 2 album name), so keep this order.
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
        LocalMediaFolder all = new LocalMediaFolder("All");
        // Keeps albums in order of their newest item, since rows come newest first.
        Map<String, LocalMediaFolder> albums = new LinkedHashMap<>();
        // Newest added first, so each folder's first item is its cover.
        try (Cursor cursor = application.getContentResolver().query(table, columns, selection, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor gives no folders.
            while (cursor != null && cursor.moveToNext()) {
                LocalMedia media = new LocalMedia(cursor.getString(1), ContentUris.withAppendedId(table, cursor.getLong(0)));
                all.getImages().add(media);
                // A null album name is a valid map key, so all such files share one folder named
                // null.
                String bucket = cursor.getString(2);
                LocalMediaFolder album = albums.get(bucket);
                if (album == null) {
                    album = new LocalMediaFolder(bucket);
                    albums.put(bucket, album);
                }
                album.getImages().add(media);
            }
        }
        List<LocalMediaFolder> folders = new ArrayList<>();
        // With no media at all the list is empty, rather than holding an empty "All" folder.
        if (all.getImageCount() > 0) {
            folders.add(all);
            folders.addAll(albums.values());
        }
        return folders;
    }
}

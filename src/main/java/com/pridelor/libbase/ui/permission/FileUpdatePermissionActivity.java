/*
 * Turns a list of file paths into MediaStore content URIs, asks the user through the system
 * write-request dialog for access to them, and reports the outcome through MediaStoreHelper's
 * granted and denied notifications. start() passes the paths as a string-list extra; onCreate
 * resolves each path to a URI and launches the request; onWriteRequestResult gets the answer,
 * deletes each URI when access was granted, and finishes. uriList is shared state: onCreate fills
 * it before launching, and the result callback reads it.
 */
package com.pridelor.libbase.ui.permission;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.R;
import com.pridelor.libbase.file.MediaFileManager;
import com.pridelor.libbase.utils.MediaStoreHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求修改和删除数据权限。
 */
public class FileUpdatePermissionActivity extends BaseActivity {
    private static final int REQUEST_CODE = 112;
    private static final String TAG = "FileUpdatePermissionActivity";
    private ArrayList<Uri> uriList;
    /**
     * Registered as a field initializer, so it runs during construction, before the activity is
     * started, which is when AndroidX requires launchers to be registered.
     */
    private final ActivityResultLauncher<IntentSenderRequest> writeRequestLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result ->
                    onWriteRequestResult(result)
            );

    public static void start(@NonNull Context context, @NonNull List<String> updateFileList) {
        Intent intent = new Intent(context, FileUpdatePermissionActivity.class);
        // The extra needs an ArrayList, so the list is copied. FLAG_ACTIVITY_NEW_TASK lets callers
        // start this from a non-activity context.
        intent.putStringArrayListExtra("updateFileList", new ArrayList<>(updateFileList));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void onWriteRequestResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // One grant covers every URI in the request, so all of them are deleted in a single
            // pass.
            for (Uri uri : uriList) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStoreHelper.getInstance().delete(this, uri);
                }
            }
            MediaStoreHelper.getInstance().notifyPermissionGranted();
        } else {
            MediaStoreHelper.getInstance().notifyPermissionDenied();
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparency);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Below Android 11 createWriteRequest does not exist: nothing can be asked, which is
        // reported as a denial.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            MediaStoreHelper.getInstance().notifyPermissionDenied();
            finish();
            return;
        }
        List<String> updateFileList = intent.getStringArrayListExtra("updateFileList");

        uriList = new ArrayList<>();
        if (updateFileList != null && !updateFileList.isEmpty()) {
            for (String filePath : updateFileList) {
                Uri uri;
                // Image files are resolved with getImageUri and every other path with getMediaUri.
                // Paths that yield no URI are left out of the request.
                if (MediaFileManager.isImageFile(filePath)) {
                    uri = MediaStoreHelper.getImageUri(this, new File(filePath));
                } else {
                    uri = MediaStoreHelper.getMediaUri(this, new File(filePath));
                }
                if (uri != null) {
                    uriList.add(uri);
                }
            }
            // When no path resolved, the activity finishes without launching a request and without
            // calling either notify method.
            if (uriList.isEmpty()) {
                finish();
                return;
            }
            // The returned PendingIntent's IntentSender is wrapped for the launcher, so the user's
            // answer arrives in onWriteRequestResult.
            PendingIntent pendingIntent = MediaStore.createWriteRequest(getContentResolver(), uriList);
            IntentSenderRequest request =
                    new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();
            writeRequestLauncher.launch(request);
        } else {
            finish();
        }

        // A tap on the content area closes the activity.
        findViewById(R.id.cl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUpdatePermissionActivity.this.finish();
            }
        });
    }
}

package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.link;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;

/**
 * Opens a web or store link in the app that handles it; an empty link opens nothing.
 */
public class LinkOpener {

    public static void open(AppCompatActivity activity, String url) {
        if (activity == null || StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // With no app to handle the link, startActivity would throw, so the link is dropped
        // without a message.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}

/*
 * Purchase screen built on PayExecuteActivity. Its two static helpers launch it with an int
 * position extra and, optionally, a song name extra.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity;

import android.content.Context;
import android.content.Intent;

import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;

public class PurchaseActivity extends PayExecuteActivity {
    private final static String TAG = "PurchaseActivity";

    public static String EXTRA_POSITION = "extra_position";
    public static String EXTRA_SONG_NAME = "extra_song_name";


    public static void start(Context context, int position) {
        Intent i = new Intent(context, PurchaseActivity.class);
        i.putExtra(EXTRA_POSITION, position);
        context.startActivity(i);
    }
    /**
     * Adds the song name only when StringUtils finds it non-empty, so a reader asking for
     * EXTRA_SONG_NAME gets null when none was given.
     */
    public static void startWithSongName(Context context, int position, String songName) {
        Intent i = new Intent(context, PurchaseActivity.class);
        i.putExtra(EXTRA_POSITION, position);
        if (!StringUtils.isEmpty(songName)){
            i.putExtra(EXTRA_SONG_NAME, songName);
        }
        context.startActivity(i);
    }
}

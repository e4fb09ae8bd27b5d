package com.minovex.promotion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/** Broadcasts inside the process only, to the receivers registered here. */
public final class LocalBroadcaster {
    private static LocalBroadcaster instance;
    private final Context context;
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    /**
     * These are parallel lists: filters.get(i) belongs to receivers.get(i), so add and remove them
     * together.
     */
    private final List<IntentFilter> filters = new ArrayList<>();

    private LocalBroadcaster(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocalBroadcaster getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcaster(context);
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
        filters.add(filter);
    }

    /**
     * A receiver registered twice loses only its first registration.
     */
    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        int i = receivers.indexOf(receiver);
        if (i >= 0) {
            receivers.remove(i);
            filters.remove(i);
        }
    }

    public void sendBroadcast(Intent intent) {
        // Matches are copied under the lock and called outside it, so onReceive may register or
        // unregister. Only actions are matched, and receivers run on the sending thread.
        List<BroadcastReceiver> matched = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < receivers.size(); i++) {
                if (filters.get(i).hasAction(intent.getAction())) {
                    matched.add(receivers.get(i));
                }
            }
        }
        for (BroadcastReceiver r : matched) {
            r.onReceive(context, intent);
        }
    }
}

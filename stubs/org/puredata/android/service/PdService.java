// Plain stand-in for libpd's PdService (the service that runs Pure Data's native audio on the
// microphone and speaker; not rebuilt): it binds, and keeps whether audio was started.
package org.puredata.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;

public class PdService extends Service {
    private final PdBinder binder = new PdBinder();
    private boolean initialised;
    private boolean running;

    public class PdBinder extends Binder {
        public PdService getService() {
            return PdService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public synchronized void initAudio(int sampleRate, int inChannels, int outChannels, float bufferMillis)
            throws IOException {
        if (sampleRate <= 0 || inChannels < 0 || outChannels < 0) {
            throw new IOException("bad audio parameters");
        }
        initialised = true;
    }

    /**
     * Only records running when initAudio succeeded; libpd's service also starts audio processing
     * as a foreground service with a notification.
     */
    public synchronized void startAudio(Intent intent, int icon, String title, String description) {
        running = initialised;
    }

    public synchronized void stopAudio() {
        running = false;
    }

    public synchronized boolean isRunning() {
        return running;
    }
}

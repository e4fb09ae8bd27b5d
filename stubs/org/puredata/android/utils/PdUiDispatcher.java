// Stand-in for libpd's PdUiDispatcher (Pure Data; not served): hands each message the engine
// sends under a name to the listeners of that name, on the main thread.
package org.puredata.android.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.puredata.core.PdListener;
import org.puredata.core.PdReceiver;

public class PdUiDispatcher extends PdListener.Adapter implements PdReceiver {
    private final Map<String, List<PdListener>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public synchronized void addListener(String symbol, PdListener listener) {
        List<PdListener> list = listeners.get(symbol);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(symbol, list);
        }
        list.add(listener);
    }

    public synchronized void release() {
        listeners.clear();
    }

    @Override
    public void print(String s) {
    }

    /**
     * Only floats reach listeners here; libpd's dispatcher also forwards bangs, symbols, lists and
     * messages.
     */
    @Override
    public synchronized void receiveFloat(final String source, final float x) {
        List<PdListener> list = listeners.get(source);
        if (list == null) {
            return;
        }
        for (final PdListener listener : list) {
            handler.post(() -> listener.receiveFloat(source, x));
        }
    }
}

// Plain stand-in for libpd's PdBase (Pure Data is a native audio engine listening to the
// microphone; not rebuilt): a patch opens when its file exists, messages to the engine are
// accepted, and the engine sends nothing back by itself.
package org.puredata.core;

import java.io.File;
import java.io.IOException;

public final class PdBase {
    private static PdReceiver receiver;
    private static int patches;

    private PdBase() {
    }

    public static void setReceiver(PdReceiver pdReceiver) {
        receiver = pdReceiver;
    }

    public static int openPatch(File file) throws IOException {
        if (!file.isFile()) {
            throw new IOException("no patch: " + file);
        }
        return ++patches;
    }

    public static void closePatch(int handle) {
        if (patches > 0) {
            patches--;
        }
    }

    public static void release() {
        receiver = null;
    }

    /**
     * The name and value are ignored here; libpd delivers the value to the receiver of that name.
     */
    public static int sendFloat(String receiverName, float x) {
        return patches > 0 ? 0 : -1;
    }
}

// Stand-in for libpd (Pure Data; not served): what the engine sends its messages to.
package org.puredata.core;

public interface PdReceiver extends PdListener {
    void print(String s);
}

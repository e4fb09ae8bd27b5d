// Stand-in for libpd (Pure Data, a native audio engine on the microphone; not served): the
// listener of one receiver name.
package org.puredata.core;

public interface PdListener {
    void receiveBang(String source);

    void receiveFloat(String source, float x);

    void receiveSymbol(String source, String symbol);

    void receiveList(String source, Object... args);

    void receiveMessage(String source, String symbol, Object... args);

    class Adapter implements PdListener {
        @Override
        public void receiveBang(String source) {
        }

        @Override
        public void receiveFloat(String source, float x) {
        }

        @Override
        public void receiveSymbol(String source, String symbol) {
        }

        @Override
        public void receiveList(String source, Object... args) {
        }

        @Override
        public void receiveMessage(String source, String symbol, Object... args) {
        }
    }
}

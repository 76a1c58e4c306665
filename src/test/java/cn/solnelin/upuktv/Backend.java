package cn.solnelin.upuktv;

import java.io.IOException;
import stubs.BackendStub;

/** Starts the backend stand-in on loopback once and points the app's base setting (upuktv.base) at it. */
public final class Backend {
    private static BackendStub stub;

    private Backend() {}

    public static synchronized String start() {
        try {
            // Port 0 lets the system choose a free port, and the one stub is shared by every test
            // in the JVM.
            if (stub == null) stub = BackendStub.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String base = "http://127.0.0.1:" + stub.port();
        // This is set on every call, so a test that points the base elsewhere puts it back by
        // calling start again.
        System.setProperty("upuktv.base", base);
        return base;
    }
}

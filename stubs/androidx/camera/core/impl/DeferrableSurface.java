// Stand-in for the camera library's DeferrableSurface: a termination future and surface counts.
package androidx.camera.core.impl;

import android.util.Log;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class DeferrableSurface {
    public static final AtomicInteger n = new AtomicInteger();
    public static final AtomicInteger m = new AtomicInteger();
    public final Object a = new Object();
    public boolean c;
    public int b;
    public final Future e;

    public DeferrableSurface(Future termination) {
        e = termination;
        n.incrementAndGet();
    }

    public void e(int alive, int inUse, String message) {
        Log.d("DeferrableSurface", message + ": alive " + alive + ", in use " + inUse);
    }
}

// Stand-in for the camera library's class of this name: keeps the list it is given and the last error it is told.
package androidx.camera.core.impl;

import java.util.List;

public final class X_2 {
    public final List list;
    public String message;
    public Throwable cause;

    public X_2(List list) {
        this.list = list;
    }

    public void J(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }
}

// Stand-in for Firebase's FirebaseApp: apps registered by name.
package com.google.firebase;

import java.util.HashMap;

public final class FirebaseApp {
    static final HashMap apps = new HashMap();

    public static FirebaseApp initializeApp(String name) {
        FirebaseApp app = new FirebaseApp();
        // A name that is already registered is silently replaced. Firebase throws
        // IllegalStateException instead.
        apps.put(name, app);
        return app;
    }

    public static FirebaseApp getInstance(String name) {
        FirebaseApp app = (FirebaseApp) apps.get(name);
        if (app == null) {
            throw new IllegalStateException("No app " + name);
        }
        return app;
    }
}

// Stand-in for the Flutter Firebase core plugin: looks up an app by name.
package io.flutter.plugins.firebase.core;

import com.google.firebase.FirebaseApp;
import tasks.TaskSource;

public final class FlutterFirebaseCorePlugin {
    public static void g(TaskSource source, String name) {
        try {
            source.setResult(FirebaseApp.getInstance(name));
        } catch (Exception e) {
            source.setException(e);
        }
    }
}

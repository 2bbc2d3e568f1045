// Stand-in for the Flutter Firebase plugin registry: completes a task for an app.
package io.flutter.plugins.firebase.core;

import com.google.firebase.FirebaseApp;
import tasks.TaskSource;

public final class FlutterFirebasePluginRegistry {
    public static void b(FirebaseApp app, TaskSource source) {
        source.setResult(app);
    }
}

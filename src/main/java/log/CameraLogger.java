/*
 * Static helper that writes error messages to the Android log under a tag.
 */
package log;

import android.util.Log;

public final class CameraLogger {
    private CameraLogger() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}

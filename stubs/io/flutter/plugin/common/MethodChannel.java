// Stand-in for Flutter's MethodChannel: the Result the Flutter host implements.
package io.flutter.plugin.common;

public final class MethodChannel {
    /**
     * Lacks Flutter's notImplemented method.
     */
    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);
    }
}

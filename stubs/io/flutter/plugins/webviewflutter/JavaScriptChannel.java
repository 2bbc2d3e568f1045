// Stand-in for the Flutter WebView plugin's JavaScriptChannel: a named channel that hands messages on.
package io.flutter.plugins.webviewflutter;

import util.ValueConsumer;

public final class JavaScriptChannel {
    public final String name;
    final ValueConsumer receiver;

    public JavaScriptChannel(String name, ValueConsumer receiver) {
        this.name = name;
        this.receiver = receiver;
    }

    public static void a(JavaScriptChannel channel, String message) {
        channel.receiver.accept(message);
    }
}

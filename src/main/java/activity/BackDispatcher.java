/*
 * Wraps a Runnable so it can be registered as the default-priority back callback on a platform
 * OnBackInvokedDispatcher, and remembers the dispatcher it was last attached to.
 */
package activity;

import android.window.OnBackInvokedDispatcher;

public final class BackDispatcher {
    public final Runnable onBack;
    public OnBackInvokedDispatcher dispatcher;

    public BackDispatcher(Runnable onBack) {
        this.onBack = onBack;
    }

    public void attach(OnBackInvokedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, onBack::run);
    }
}

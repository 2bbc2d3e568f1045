/*
 * An Activity that delays attaching back callbacks until it exists: BackDispatchers added before
 * onCreate wait in a list, and ones added afterwards attach at once.
 */
package activity;

import android.app.Activity;
import android.os.Bundle;
import java.util.ArrayList;

public class ComponentHost extends Activity {
    boolean created;
    final ArrayList waiting = new ArrayList();

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // Set before the list drains, so any later add attaches directly instead of waiting.
        created = true;
        for (Object back : waiting) {
            ((BackDispatcher) back).attach(getOnBackInvokedDispatcher());
        }
        // Cleared so the list holds only dispatchers not yet attached.
        waiting.clear();
    }

    public static void addObserverForBackInvoker(ComponentHost host, BackDispatcher back) {
        if (host.created) {
            back.attach(host.getOnBackInvokedDispatcher());
        } else {
            host.waiting.add(back);
        }
    }
}

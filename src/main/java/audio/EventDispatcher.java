/*
 * Pairs a PlayerHolder, through which EventTask reaches the player's analytics, with an Android
 * Handler.
 */
package audio;

import android.os.Handler;
import player.PlayerHolder;

public final class EventDispatcher {
    public final PlayerHolder owner;
    public final Handler handler;

    public EventDispatcher(PlayerHolder owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }
}

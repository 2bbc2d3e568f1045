/*
 * A mutable slot for the Player; EventTask reads it when it runs.
 */
package player;

public final class PlayerHolder {
    public Player player;
}

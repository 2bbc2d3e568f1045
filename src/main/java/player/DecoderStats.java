/*
 * An empty type with no fields or behavior of its own.
 */
package player;

public final class DecoderStats {
}

/*
 * Precondition checks that throw when the condition is false: checkArgument and require throw
 * IllegalArgumentException, checkState IllegalStateException, and only require carries a message.
 */
package util;

public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean ok) {
        if (!ok) {
            throw new IllegalStateException();
        }
    }

    public static void require(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }
}

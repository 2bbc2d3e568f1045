/*
 * A marker type with no fields or behavior.
 */
package transform;

public final class SessionInfo {
}

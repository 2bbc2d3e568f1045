/*
 * Two-valued activity state; isActive is true only for ACTIVE.
 */
package work;

public enum WorkState {
    INACTIVE, ACTIVE;

    public boolean isActive() {
        return this == ACTIVE;
    }
}

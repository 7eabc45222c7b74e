/*
 * Three permission states, each mapped by intValue to a fixed integer: UNKNOWN 1, GRANTED 2,
 * DECLINED 3.
 */
package app.split;

public enum PermissionState {
    GRANTED,
    DECLINED,
    UNKNOWN;

    public int intValue() {
        switch (this) {
            case UNKNOWN:
                return 1;
            case GRANTED:
                return 2;
            case DECLINED:
                return 3;
            // None of the three constants reaches this branch.
            default:
                return 0;
        }
    }
}

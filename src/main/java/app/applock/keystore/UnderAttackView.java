package app.applock.keystore;

/**
 * The screen shown while unlocking is blocked after too many wrong attempts; it takes no calls.
 */
public interface UnderAttackView {
}

/*
 * Setter contract for the lock state: SDK level, failed attempt count, lock time and PIN code.
 */
package app.applock.keystore;

public interface LockStateWriter {
    void setSdkVersion(int value);

    void setFailedAttempts(int value);

    void setLockedAt(long value);

    void setPinCode(String value);
}

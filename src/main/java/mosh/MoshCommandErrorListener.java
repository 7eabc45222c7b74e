/*
 * Callback that takes an error as its type, code and message.
 */
package mosh;

public interface MoshCommandErrorListener {
    void onError(int errorType, int errorCode, String errorMessage);
}

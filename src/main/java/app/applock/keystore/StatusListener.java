package app.applock.keystore;

/**
 * Lifecycle callbacks: bind and unbind, show and hide, pause and resume, error, timeout and close.
 */
public interface StatusListener {
    void close();

    void onBind();

    void onError();

    void onHide();

    void onPause();

    void onResume();

    void onShow();

    void onTimeout();

    void onUnbind();

}

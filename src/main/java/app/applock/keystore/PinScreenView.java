package app.applock.keystore;

public interface PinScreenView {
    void onAccept();

    void onCancel();

    void onDone();

    void onRetry();

    void setChecked(boolean checked);

    void setEnabled(boolean enabled);

    void showTitle(String title);
}

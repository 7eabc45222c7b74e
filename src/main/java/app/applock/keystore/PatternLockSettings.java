package app.applock.keystore;

import java.util.List;

public interface PatternLockSettings {
    void onCleared();

    void onPatternRecorded(List pattern);

    void onReset();

    boolean isComplete();

    boolean isErrorState();

    boolean isInputEnabled();

    boolean isPatternLocked();

    boolean isPatternValid(List pattern);

    boolean isTactileEnabled();

    void setEnabled(boolean enabled);

    void setPatternVisible(boolean visible);
}

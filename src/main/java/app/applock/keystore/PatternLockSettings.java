/*
 * Pattern lock settings: set, save and match a pattern given as a list of cells, reset to an empty
 * pattern, and read enabled, confirmed and active flags.
 */
package app.applock.keystore;

import java.util.List;

public interface PatternLockSettings {
    void resetToEmptyPattern();

    void setConfirmed(boolean confirmed);

    void savePattern();

    boolean matchesPattern(List patternCells);

    void setPattern(List patternCells);

    void setLockEnabled(boolean lockEnabled);

    boolean isLockEnabled();

    boolean needsConfirmation();

    boolean isActive();

    boolean hasCustomPattern();

    boolean isActiveAndConfirmed();
}

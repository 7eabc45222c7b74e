package mosh;

/**
 * Gets the output of the command that starts the mosh server; returns whether it was usable.
 */
public interface MoshCommandResultListener {
    boolean onResult(String output);
}

/*
 * Synchronizer that can also be handed another Synchronizer through setSynchronizer.
 */
package sync4;

public interface SynchronizerProxy extends Synchronizer {
    void setSynchronizer(Synchronizer synchronizer);
}

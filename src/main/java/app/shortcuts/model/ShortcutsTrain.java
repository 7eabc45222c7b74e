/*
 * Holds a train's id, its array of shortcut strings and a numeric order. Only the id and the order
 * have setters.
 */
package app.shortcuts.model;

import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel;

public class ShortcutsTrain {
    private long id;
    private String[] shortcuts;
    private double order;

    public String[] getShortcuts() {
        return shortcuts;
    }

    public long getId(){
        return id;
    }

    public double getOrder() {
        return order;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrder(double order) {
        this.order = order;
    }

    public ShortcutsTrain(long id, String[] shortcuts, double order) {
        this.id = id;
        // The array is kept by reference, so later changes to the caller's array show through
        // getShortcuts.
        this.shortcuts = shortcuts;
        this.order = order;
    }

    public ShortcutsTrain(ShortcutsTrainDBModel model) {
        this(model.getId(), model.getShortcuts(), model.getOrder());
    }
}

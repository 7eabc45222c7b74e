package app.ui.common;

/**
 * One entry of the in-app notification list: its id, title, text, display time, whether it was
 * seen, its kind (the message's action) and the label of its action button, if any.
 */
public abstract class NotificationBase {

    private final int id;
    private final String title;
    private final String description;
    private final String time;
    private final boolean showed;
    private final String type;
    private final String buttonName;

    protected NotificationBase(int id, String title, String description, String time, boolean showed, String type, String buttonName) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.time = time;
        this.showed = showed;
        this.type = type;
        this.buttonName = buttonName;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

    public boolean isShowed() {
        return showed;
    }

    public String getType() {
        return type;
    }

    public String getButtonName() {
        return buttonName;
    }
}

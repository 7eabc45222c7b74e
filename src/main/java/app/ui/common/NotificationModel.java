/*
 * Holds one notification's id, title, description, time, shown flag, type and optional button
 * label. The values go to NotificationBase and are also kept in this class's own fields, which the
 * overridden getters return. Equality and hashing cover all seven fields, so two instances with
 * the same values match in sets and maps.
 */
package app.ui.common;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationModel extends NotificationBase {

    private final int id;
    private final String title;
    private final String description;
    private final String time;
    private boolean showed;
    private final String type;
    private final String buttonName;

    /**
     * title, description, time and type must be non-null and the checks throw otherwise;
     * buttonName may be null. The super call runs before the checks, so NotificationBase receives
     * the values unchecked.
     */
    public NotificationModel(int id, String title, String description, String time, boolean showed, String type, String buttonName) {
        super(id, title, description, time, showed, type, buttonName);
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(type, "type");

        this.id = id;
        this.title = title;
        this.description = description;
        this.time = time;
        this.showed = showed;
        this.type = type;
        this.buttonName = buttonName;
    }

    @Override
    public String getButtonName() {
        return buttonName;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean isShowed() {
        return showed;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Renders every field in declaration order, for example NotificationModel(id=3, title=...,
        // showed=false, ..., buttonName=null).
        return "NotificationModel(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", time=" + this.time + ", showed=" + this.showed + ", type=" + this.type + ", buttonName=" + this.buttonName + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NotificationModel)) {
            return false;
        } else {
            NotificationModel notificationModel = (NotificationModel) other;

            // Fields are compared in declaration order and the first mismatch returns false.
            // Intrinsics.areEqual is null-safe, so two null buttonName values count as equal.
            if (this.id != notificationModel.id) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, notificationModel.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.description, notificationModel.description)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.time, notificationModel.time)) {
                return false;
            }
            if (this.showed != notificationModel.showed) {
                return false;
            }
            if (!Intrinsics.areEqual(this.type, notificationModel.type)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.buttonName, notificationModel.buttonName)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Combines the fields as
        // ((((((id*31+title)*31+description)*31+time)*31+showed)*31+type)*31+buttonName) using
        // each part's hash, with showed counting as 1 or 0. Only buttonName is null-guarded,
        // adding 0 when absent, because the constructor rejects null for the other strings; int
        // overflow simply wraps.
        int hashCode = Integer.hashCode(this.id);
        int hashCode2 = this.title.hashCode();
        int hashCode3 = this.description.hashCode();
        int hashCode4 = this.time.hashCode();
        boolean showedValue = this.showed;
        int showedHash = showedValue ? 1 : 0;
        if (showedValue) {
            showedHash = 1;
        }
        int hashCode5 = this.type.hashCode();
        String buttonNameValue = this.buttonName;
        return (((((((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31) + showedHash) * 31) + hashCode5) * 31) + (buttonNameValue == null ? 0 : buttonNameValue.hashCode());
    }
}

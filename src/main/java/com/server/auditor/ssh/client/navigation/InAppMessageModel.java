/*
 * Immutable record of a single in-app message: id, action flags, seen state, type, creation time,
 * text, button label, action and optional attributes. Value equality, hashing and toString cover
 * all eleven fields.
 */
package com.server.auditor.ssh.client.navigation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InAppMessageModel {
    private final int id;
    private final boolean forceToDoAction;
    private final boolean isDismissible;
    private final boolean isSeen;
    private final String type;
    private final String createdAt;
    private final String title;
    private final String body;
    private final String buttonName;
    private final String action;
    private final InAppMessageAttributes attributes;

    /**
     * createdAt, title, body and action must be nonnull, and a null in any of them throws. type,
     * buttonName and attributes may be null.
     */
    public InAppMessageModel(int id, boolean forceToDoAction, boolean isDismissible, boolean isSeen, String type, String createdAt, String title, String body, String buttonName, String action, InAppMessageAttributes attributes) {
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(action, "action");
        this.id = id;
        this.forceToDoAction = forceToDoAction;
        this.isDismissible = isDismissible;
        this.isSeen = isSeen;
        this.type = type;
        this.createdAt = createdAt;
        this.title = title;
        this.body = body;
        this.buttonName = buttonName;
        this.action = action;
        this.attributes = attributes;
    }

    /**
     * Defaulting constructor. When bit 1024 of mask is set, attributes is replaced by null
     * whatever was passed, and marker is ignored. With mask 0 the call is identical to the main
     * constructor.
     */
    public InAppMessageModel(int id, boolean forceToDoAction, boolean isDismissible, boolean isSeen, String type, String createdAt, String title, String body, String buttonName, String action, InAppMessageAttributes attributes, int mask, DefaultConstructorMarker marker) {
        this(id, forceToDoAction, isDismissible, isSeen, type, createdAt, title, body, buttonName, action, (mask & 1024) != 0 ? null : attributes);
    }

    public final String getAction() {
        return this.action;
    }

    public final InAppMessageAttributes getAttributes() {
        return this.attributes;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getButtonName() {
        return this.buttonName;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final boolean getForceToDoAction() {
        return this.forceToDoAction;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isSeen() {
        return this.isSeen;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InAppMessageModel)) return false;
        InAppMessageModel o = (InAppMessageModel) other;
        // Every field takes part, including isDismissible and type, which have no getters here.
        // Nullable fields compare through areEqual, so two nulls count as equal.
        return this.id == o.id
                && this.forceToDoAction == o.forceToDoAction
                && this.isDismissible == o.isDismissible
                && this.isSeen == o.isSeen
                && Intrinsics.areEqual(this.type, o.type)
                && Intrinsics.areEqual(this.createdAt, o.createdAt)
                && Intrinsics.areEqual(this.title, o.title)
                && Intrinsics.areEqual(this.body, o.body)
                && Intrinsics.areEqual(this.buttonName, o.buttonName)
                && Intrinsics.areEqual(this.action, o.action)
                && Intrinsics.areEqual(this.attributes, o.attributes);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash. Booleans
        // add 1 or 0, and the nullable type, buttonName and attributes add 0 when null, so they
        // never throw here.
        int result = Integer.hashCode(this.id);
        result = result * 31 + (this.forceToDoAction ? 1 : 0);
        result = result * 31 + (this.isDismissible ? 1 : 0);
        result = result * 31 + (this.isSeen ? 1 : 0);
        result = result * 31 + (this.type == null ? 0 : this.type.hashCode());
        // createdAt, title, body and action are hashed without null checks, which relies on the
        // constructor having rejected null for them.
        result = result * 31 + this.createdAt.hashCode();
        result = result * 31 + this.title.hashCode();
        result = result * 31 + this.body.hashCode();
        result = result * 31 + (this.buttonName == null ? 0 : this.buttonName.hashCode());
        result = result * 31 + this.action.hashCode();
        return result * 31 + (this.attributes == null ? 0 : this.attributes.hashCode());
    }

    @Override
    public String toString() {
        return "InAppMessageModel(id=" + this.id + ", forceToDoAction=" + this.forceToDoAction + ", isDismissible=" + this.isDismissible + ", isSeen=" + this.isSeen + ", type=" + this.type + ", createdAt=" + this.createdAt + ", title=" + this.title + ", body=" + this.body + ", buttonName=" + this.buttonName + ", action=" + this.action + ", attributes=" + this.attributes + ")";
    }
}

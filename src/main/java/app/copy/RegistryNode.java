/*
 * Value key naming an entity by its local id and its exact runtime class. equals and hashCode
 * agree on both, so nodes work as HashMap keys and in list contains checks.
 */
package app.copy;

import kotlin.jvm.internal.Intrinsics;

/**
 * Identifies an entity by its local id together with its type.
 */
public final class RegistryNode {
    private final long entityId;
    private final Class entityType;

    public RegistryNode(long entityId, Class entityType) {
        Intrinsics.checkNotNullParameter(entityType, "entityType");
        this.entityId = entityId;
        this.entityType = entityType;
    }

    public final long getEntityId() {
        return entityId;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else if (!(other instanceof RegistryNode)) {
            result = false;
        } else {
            RegistryNode node = (RegistryNode)other;
            // The same id with a different Class, even a subclass, is unequal.
            if (this.entityId != node.entityId) {
                result = false;
            } else if (!Intrinsics.areEqual(this.entityType, node.entityType)) {
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        int idHash = Long.hashCode(this.entityId);
        // For id 5 the hash is 5 * 31 plus the class hash, wrapping on int overflow.
        return idHash * 31 + this.entityType.hashCode();
    }

    @Override
    public String toString() {
        return "EntityRegistryNode(idOfEntity=" + this.entityId + ", entityType=" + this.entityType + ")";
    }
}

/*
 * Immutable description of one encoded field: a name plus a map from annotation type to annotation
 * instance. Instances come either from of, for a bare name, or from Builder, which collects
 * annotations and freezes a copy on build. Equality and hashing use both the name and the
 * annotations.
 */
package fieldencoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
    private final String name;
    private final Map properties;

    public static final class Builder {
        private Map properties = null;
        private final String name;

        Builder(String str) {
            this.name = str;
        }

        public FieldDescriptor build() {
            // build copies the map, so annotations added to this builder afterwards do not change
            // descriptors already built; a builder with no annotations yields the shared empty
            // map.
            return new FieldDescriptor(this.name, this.properties == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap(this.properties)));
        }

        public Builder addAnnotation(Annotation annotation) {
            if (this.properties == null) {
                this.properties = new HashMap();
            }
            // Entries are keyed by annotationType(), so a second annotation of the same type
            // replaces the first.
            this.properties.put(annotation.annotationType(), annotation);
            return this;
        }
    }

    public static Builder builder(String str) {
        return new Builder(str);
    }

    public static FieldDescriptor of(String str) {
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    public String getName() {
        return this.name;
    }

    public Annotation getAnnotation(Class cls) {
        // Returns null when no annotation of that exact type was added.
        return (Annotation) this.properties.get(cls);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        return this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties);
    }

    @Override
    public int hashCode() {
        return (this.name.hashCode() * 31) + this.properties.hashCode();
    }

    @Override
    public String toString() {
        // Lists only the annotation instances, not their type keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }

    private FieldDescriptor(String str, Map map) {
        this.name = str;
        this.properties = map;
    }
}

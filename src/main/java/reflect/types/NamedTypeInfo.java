package reflect.types;

/**
 * A classifier and type node that also exposes display and type names.
 */
public interface NamedTypeInfo extends TypeNode, Classifier {
    String getDisplayName();

    String getTypeName();
}

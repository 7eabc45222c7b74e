package reflect.types;

/**
 * Adds nothing to Annotatable; Getter, Property and TypeMember all extend it.
 */
public interface Element extends Annotatable {
}

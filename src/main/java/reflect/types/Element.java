package reflect.types;

import kotlin.reflect.KAnnotatedElement;

/**
 * Adds nothing to KAnnotatedElement; Getter, Property and TypeMember all extend it.
 */
public interface Element extends KAnnotatedElement {
}

package reflect.types;

import kotlin.Function;
import kotlin.reflect.KAnnotatedElement;

/**
 * Combines KAnnotatedElement with the Kotlin Function marker and adds no members.
 */
public interface Annotated extends KAnnotatedElement, Function {
}

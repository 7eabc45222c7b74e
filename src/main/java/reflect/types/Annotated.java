package reflect.types;

import kotlin.Function;

/**
 * Combines Annotatable with the Kotlin Function marker and adds no members.
 */
public interface Annotated extends Annotatable, Function {
}

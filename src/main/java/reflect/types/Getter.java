/*
 * A KAnnotatedElement that is also a zero-argument function returning a value from get.
 */
package reflect.types;

import kotlin.jvm.functions.Function0;

public interface Getter extends Element, Function0 {
    Object get();
}

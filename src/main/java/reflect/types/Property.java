/*
 * An annotated one-argument function whose get reads a value from a given object and exposes a
 * child property.
 */
package reflect.types;

import kotlin.jvm.functions.Function1;

public interface Property extends Element, Function1 {

    public interface PropertyChild extends Annotated, Function1 {
    }

    Object get(Object obj);

    PropertyChild getChildProperty();
}

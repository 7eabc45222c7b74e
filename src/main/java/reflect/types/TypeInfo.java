/*
 * Describes a type by its classifier, its list of bounds and whether it allows null.
 */
package reflect.types;

import java.util.List;

import kotlin.reflect.KClassifier;

public interface TypeInfo {
    KClassifier getClassifier();

    List getBounds();

    boolean isNullable();
}

/*
 * A Kotlin classifier and declaration container that also reports a display name and a type name.
 */
package reflect.types;

import kotlin.reflect.KClassifier;
import kotlin.reflect.KDeclarationContainer;

public interface NamedTypeInfo extends KDeclarationContainer, KClassifier {
    String getDisplayName();

    String getTypeName();
}

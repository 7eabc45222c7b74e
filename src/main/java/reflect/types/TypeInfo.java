package reflect.types;

import java.util.List;

/**
 * A type use: its classifier, a raw list of bounds, and whether it is nullable.
 */
public interface TypeInfo {
    Classifier getClassifier();

    List getBounds();

    boolean isNullable();
}

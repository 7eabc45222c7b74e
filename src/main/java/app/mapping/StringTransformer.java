/*
 * Adapts the abstract String transform into a Mapper by casting each input to String.
 */
package app.mapping;

import jc.Mapper;

public abstract class StringTransformer {

    private final Mapper mapper = input -> transform((String) input);

    protected StringTransformer() {
    }

    public abstract String transform(String value);
}

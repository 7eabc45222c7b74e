package safetynet;

/**
 * Wraps a single private int set once by the constructor.
 */
public class ValueHolder {

    private int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}

package util.throwable;

/**
 * Something that carries a failure.
 */
public interface ErrorHolder {
    Throwable getError();
}

package util.throwable;

public abstract class ThrowableUtils {

	/**
	 * Unwrap {@link Throwable} from {@link ErrorHolder}.
	 *
	 * @return Unwrapped {@link Throwable}
	 */
	public static Throwable unwrap(final ErrorHolder errorHolder) {
		return errorHolder.getError();
	}
}

/*
 * Static pass-throughs to android.os.Trace. Each beginSection needs a matching endSection on the
 * same thread.
 */
package trace.components;

public abstract class TraceSections {
	public static void endSection() {
		android.os.Trace.endSection();
	}

	public static void beginSection(final String sectionName) {
		android.os.Trace.beginSection(sectionName);
	}
}

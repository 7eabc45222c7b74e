/*
 * Marker subtype of EventSink with no members of its own; EventSinkFactory.create returns it.
 */
package app.analytics.sink;

public interface SinkVariant extends EventSink {
}

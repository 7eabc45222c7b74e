/*
 * Produces a Transport on demand and is held by SessionFactory.
 */
package app.sessions.factory;

import com.valmenex.terminal.transport.common.base.Transport;

public interface TransportFactory {
    Transport create();
}

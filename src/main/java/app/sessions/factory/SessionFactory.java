/*
 * Base for factories that build a BaseSession from a connection id, a SessionStorage and a
 * TransportFactory, all fixed at construction. The final create method rejects a negative id with
 * IllegalArgumentException. It then passes the three stored values unchanged to the subclass's
 * createImpl, which does the actual building.
 */
package app.sessions.factory;

import androidx.annotation.NonNull;

import com.valmenex.terminal.sessions.common.base.BaseSession;

import java.io.IOException;

import sessionstore.SessionStorage;

public abstract class SessionFactory {

    @NonNull
    private TransportFactory mCreator;

    @NonNull
    private SessionStorage mSessionStorage;
    private long mId;

    protected SessionFactory(
            long id,
            @NonNull SessionStorage storage,
            @NonNull TransportFactory transportCreator) {
        mId = id;
        mSessionStorage = storage;
        mCreator = transportCreator;
    }

    protected abstract BaseSession createImpl(
            long id,
            @NonNull SessionStorage storage,
            @NonNull TransportFactory transportCreator);

    public final BaseSession create() throws IOException {
        if (mId < 0) {
            throw new IllegalArgumentException("ID of connection can not be less or equals than 0");
        }

        return this.createImpl(mId, mSessionStorage, mCreator);
    }
}

package heartbeat;

import java.util.List;

/**
 * One user agent's usage heartbeat: the agent and the dates it was used on.
 */
abstract class AccessObjectOrBuilder {
    public abstract List getUsedDates();

    public abstract String getUserAgent();
}

/*
 * Supplies a Task whose result is the heartbeat payload.
 */
package heartbeat;

import com.google.android.gms.tasks.Task;

public interface HeartBeatTaskProvider {
    Task getHeartBeatTask();
}

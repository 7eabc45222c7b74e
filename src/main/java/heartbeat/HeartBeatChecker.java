/*
 * Reports which HeartBeatStatus applies for a given string; each status carries a fixed integer
 * code from 0 to 3.
 */
package heartbeat;

public interface HeartBeatChecker {
    HeartBeatStatus getHeartBeatType(String str);

    public enum HeartBeatStatus {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int code;

        HeartBeatStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }
}

package com.server.auditor.ssh.client.synchronization;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Constants of the sync: how the time of the last sync is written and shown.
 */
public final class SyncConstants {

    private SyncConstants() {
    }

    public static final class LastSyncTime {

        private LastSyncTime() {
        }

        /** The stored form of the last sync time, also shown for a sync before today. */
        public static final SimpleDateFormat sLastSyncFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

        /** The shown form of a last sync made today: the time of day only. */
        public static final SimpleDateFormat sLastSyncFomratToday = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    }
}

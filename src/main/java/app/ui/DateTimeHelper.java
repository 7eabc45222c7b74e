/*
 * Parses and formats timestamps for the UI and sync code. Most methods go through createUtcFormat
 * (UTC, English locale) and move between the ISO-like "yyyy-MM-dd'T'HH:mm:ss" form and the display
 * form "yyyy-MM-dd HH:mm:ss". Failure handling differs per method: some return null, one returns
 * the current time, one returns an empty string and one throws, so callers must match the variant
 * they call.
 */
package app.ui;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.synchronization.SyncConstants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import logging.ErrorLogger;

public abstract class DateTimeHelper {

    public static String parseIsoToDisplay(String isoString) {
        if (TextUtils.isEmpty(isoString)) {
            return null;
        }
        // Both patterns use UTC, so the clock time is kept and only the 'T' becomes a space; parse
        // reads from the start and ignores trailing text such as fractional seconds or a zone
        // suffix.
        SimpleDateFormat formatter = createUtcFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            Date updated = formatter.parse(isoString);
            return formatDateTime(updated);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatDateTime(Date date) {
        return createUtcFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String normalizeIsoTimestamp(String iso) {
        if (iso == null) {
            return null;
        }
        // The input is read in the display form, and an unparsable value becomes the current time,
        // so any non-null input yields a formatted timestamp.
        Date date = parseDisplayDate(iso);
        return createUtcFormat("yyyy-MM-dd'T'HH:mm:ss").format(date);
    }

    public static Date parseIsoDateUtc(String timestamp) {
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormat.parse(timestamp);
        } catch (ParseException | NullPointerException ignored) {
            return null;
        }
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    public static long parseIsoToMillis(String iso) throws ParseException {
        // Unlike the other parsers this format uses the default locale, and a parse failure
        // propagates to the caller.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.parse(iso).getTime();
    }

    private static Calendar nowCalendar() {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        return now;
    }

    public static String formatLastSyncTime(String lastSync) {
        try {
            // Any parse failure falls through to the catch and yields an empty string; a parsed
            // time from another day returns the input string unchanged.
            Date lastSyncTime = SyncConstants.LastSyncTime.sLastSyncFormat.parse(lastSync);
            Calendar lastSyncCalendar = Calendar.getInstance();
            lastSyncCalendar.setTime(lastSyncTime);
            // Compares year and day-of-year, so only the same calendar day of the current year
            // counts as today.
            Calendar now = nowCalendar();
            if (lastSyncCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && lastSyncCalendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                return SyncConstants.LastSyncTime.sLastSyncFomratToday.format(lastSyncTime);
            } else {
                return lastSync;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static CharSequence getRelativeTimeLabel(long dateTimeMillis) {
        long now = System.currentTimeMillis();

        CharSequence label =
                DateUtils.getRelativeTimeSpanString(dateTimeMillis, now, DateUtils.DAY_IN_MILLIS);

        // Only this exact English text is swapped for the localized "today" string.
        if (label.equals("0 days ago")) {
            label = TermiusApplication.getAppContext().getString(R.string.relative_day_today);
        }

        return label;
    }

    public static SimpleDateFormat createUtcFormat(String datePattern) {
        // A fresh instance per call means callers never share a SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }

    public static Date parseDisplayDate(String updated_at) {
        try {
            SimpleDateFormat inputFormat = createUtcFormat("yyyy-MM-dd HH:mm:ss");
            return inputFormat.parse(updated_at);
        } catch (ParseException ex) {
            // Falling back to now makes an unparsable value look like a current timestamp rather
            // than an error.
            return new Date();
        }
    }

    public static Long parseIsoMillisOrNull(String isoString) {
        try {
            return parseIsoToMillis(isoString);
        } catch (ParseException e) {
            // The parse failure is logged and turned into null instead of being thrown.
            ErrorLogger.INSTANCE.logException(e);
            return null;
        }
    }
}

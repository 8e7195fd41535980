/*
 * Formats a millisecond duration as colon-separated fields, dropping leading days and hours when
 * they are zero. Each field is taken from what remains after the larger units are subtracted, and
 * sub-second remainders are truncated.
 */
package melon.studio.triviaapp.util;

import java.util.concurrent.TimeUnit;

public class TimeFormatter {
    public static String formatDuration(long millis) {
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(millis - TimeUnit.DAYS.toMillis(days));
        long minutes =
                TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours));
        long seconds =
                TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.DAYS.toMillis(days)
                        - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes));

        // Examples: 90,061,000 ms gives "1:01:01:01"; 3,723,000 ms gives "1:02:03"; 65,000 ms
        // gives "01:05".
        return days > 0 ?
                String.format("%d:%02d:%02d:%02d", days, hours, minutes, seconds) :
                hours > 0 ?
                        String.format("%d:%02d:%02d", hours, minutes, seconds) :
                        String.format("%02d:%02d", minutes, seconds);
    }
}

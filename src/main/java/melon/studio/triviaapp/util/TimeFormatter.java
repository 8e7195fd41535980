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

        return days > 0 ?
                String.format("", days, hours, minutes, seconds) :
                hours > 0 ?
                        String.format("", hours, minutes, seconds) :
                        String.format("", minutes, seconds);
    }
}

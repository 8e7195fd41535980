package melon.studio.triviaapp.util;

public class NumberParser {
    // Parses the number after the last underscore, e.g. "skip_level_5" -> 5.
    public static int parseTrailingInt(String numericString) {
        return Integer.valueOf(numericString.substring(numericString.lastIndexOf('_') + 1));
    }
}

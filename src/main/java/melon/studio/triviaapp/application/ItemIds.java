/*
 * Lists the purchasable item ids in three groups and tells an id's group from its prefix. Each id
 * ends in an underscore and a number, which PurchaseDialog parses as the amount the button offers,
 * e.g. "skip_level_10" gives 10.
 */
package melon.studio.triviaapp.application;

import melon.studio.triviaapp.util.XorTransform;

public class ItemIds {
    public static final String[] revealLetterIds =
            new String[] { "reveal_letter_1", "reveal_letter_5", "reveal_letter_10", "reveal_letter_20" };
    public static final String[] removeLetterIds =
            new String[] { "remove_letter_1", "remove_letter_5", "remove_letter_10", "remove_letter_20" };
    public static final String[] skipLevelIds =
            new String[] { "skip_level_1", "skip_level_5", "skip_level_10", "skip_level_20" };
    /**
     * The three group arrays in the same order, reveal, then remove, then skip, twelve ids in all.
     */
    public static final String[] allItemIds =
            new String[] {
                    "reveal_letter_1", "reveal_letter_5", "reveal_letter_10", "reveal_letter_20",
                    "remove_letter_1", "remove_letter_5", "remove_letter_10", "remove_letter_20",
                    "skip_level_1", "skip_level_5", "skip_level_10", "skip_level_20"
            };

    // Decodes an XOR-obfuscated constant.
    public static String getDefaultValue() {
        return XorTransform.xorChars("", 0x27);
    }

    /**
     * Prefix test only, so any suffix matches; a null key throws NullPointerException.
     */
    public static boolean isRevealLetterItem(String key) {
        return key.startsWith("reveal_letter");
    }

    public static boolean isRemoveLetterItem(String key) {
        return key.startsWith("remove_letter");
    }

    public static boolean isSkipLevelItem(String key) {
        return key.startsWith("skip_level");
    }
}

/*
 * Stores game state in one private SharedPreferences file through a single eager instance:
 * power-up counts, game mode, timers, word and item indexes, and six letter strings grown one char
 * at a time. Every write is its own edit committed with commit(), which writes synchronously on
 * the calling thread. Counts change only through add and decrement, which route through private
 * setters that clamp at zero. Getters fall back to defaults when a key is absent: 1 for the mode,
 * 0 for numbers, "" for strings.
 */
package melon.studio.triviaapp.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import melon.studio.triviaapp.application.AppContext;

public class GamePrefs {
    /**
     * Created when the class is first used, so AppContext must already hold a Context; otherwise
     * the constructor throws NullPointerException.
     */
    private static final GamePrefs instance = new GamePrefs();
    private final SharedPreferences prefs;

    private GamePrefs() {
        prefs = AppContext.getContext().getSharedPreferences("melon.studio.triviaapp.APP_PREFERENCES", Context.MODE_PRIVATE);
    }

    public static GamePrefs getInstance() {
        return instance;
    }

    private void setRevealLetterCount(int count) {
        // Clamping makes a decrement at zero store 0 again: 0 - 1 = -1, stored as 0. The other two
        // count setters do the same.
        count = Math.max(0, count);
        prefs.edit().putInt("reveal_letter_count", count).commit();
    }

    private void setRemoveLetterCount(int count) {
        count = Math.max(0, count);
        prefs.edit().putInt("remove_letter_count", count).commit();
    }

    private void setSkipLevelCount(int count) {
        count = Math.max(0, count);
        prefs.edit().putInt("skip_level_count", count).commit();
    }

    public void appendRevealedLetter(char revealedLetter) {
        // Reads the stored string and writes it back with the char appended, so letters keep call
        // order and duplicates stay, e.g. "AB" plus 'C' stores "ABC". The other append methods
        // work the same on their own keys.
        String prev = getRevealedLetters();
        prefs.edit().putString("revealed_letters", prev + revealedLetter).commit();
    }

    public void setGameMode(int mode) {
        prefs.edit().putInt("game_mode", mode).commit();
    }

    public void setGameTimer(long millis) {
        prefs.edit().putLong("game_timer", millis).commit();
    }

    public int getGameMode() {
        // With no mode stored yet, the mode reads as 1, not 0.
        return prefs.getInt("game_mode", 1);
    }

    public void appendRemovedLetter(char removedLetter) {
        String prev = getRemovedLetters();
        prefs.edit().putString("removed_letters", prev + removedLetter).commit();
    }

    public void setWordIndex(int index) {
        prefs.edit().putInt("word_index", index).commit();
    }

    public void setItemTimer(long millis) {
        prefs.edit().putLong("item_timer", millis).commit();
    }

    public int getWordIndex() {
        return prefs.getInt("word_index", 0);
    }

    public void appendLetterForRemoval(char letterToRemove) {
        String prev = getLettersForRemoval();
        prefs.edit().putString("letters_for_removal", prev + letterToRemove).commit();
    }

    public void setItemIndex(int index) {
        prefs.edit().putInt("item_index", index).commit();
    }

    public int getItemIndex() {
        return prefs.getInt("item_index", 0);
    }

    public void appendItemRevealedLetter(char revealedLetter) {
        String prev = getItemRevealedLetters();
        prefs.edit().putString("item_revealed_letters", prev + revealedLetter).commit();
    }

    public void addRevealLetters(int countPurchased) {
        // No upper cap: a negative amount lowers the count, floored at 0. A sum past
        // Integer.MAX_VALUE wraps negative and is then stored as 0.
        setRevealLetterCount(getRevealLetterCount() + countPurchased);
    }

    public long getGameTimer() {
        return prefs.getLong("game_timer", 0L);
    }

    public void appendItemRemovedLetter(char removedLetter) {
        String prev = getItemRemovedLetters();
        prefs.edit().putString("item_removed_letters", prev + removedLetter).commit();
    }

    public void addRemoveLetters(int countPurchased) {
        setRemoveLetterCount(getRemoveLetterCount() + countPurchased);
    }

    public long getItemTimer() {
        return prefs.getLong("item_timer", 0L);
    }

    public void appendItemLetterForRemoval(char letterToRemove) {
        String prev = getItemLettersForRemoval();
        prefs.edit().putString("item_letters_for_removal", prev + letterToRemove).commit();
    }

    public void addSkipLevels(int countPurchased) {
        setSkipLevelCount(getSkipLevelCount() + countPurchased);
    }

    public int getRevealLetterCount() {
        return prefs.getInt("reveal_letter_count", 0);
    }

    public int getRemoveLetterCount() {
        return prefs.getInt("remove_letter_count", 0);
    }

    public int getSkipLevelCount() {
        return prefs.getInt("skip_level_count", 0);
    }

    public void decrementRevealLetterCount() {
        // Decrementing from zero leaves zero, because the setter clamps.
        setRevealLetterCount(getRevealLetterCount() - 1);
    }

    public void decrementRemoveLetterCount() {
        setRemoveLetterCount(getRemoveLetterCount() - 1);
    }

    public void decrementSkipLevelCount() {
        setSkipLevelCount(getSkipLevelCount() - 1);
    }

    public String getRevealedLetters() {
        return prefs.getString("revealed_letters", "");
    }

    public void clearRevealedLetters() {
        // Clearing stores an empty string rather than removing the key, so the getter returns ""
        // either way.
        prefs.edit().putString("revealed_letters", "").commit();
    }

    public String getRemovedLetters() {
        return prefs.getString("removed_letters", "");
    }

    public void clearRemovedLetters() {
        prefs.edit().putString("removed_letters", "").commit();
    }

    public String getLettersForRemoval() {
        return prefs.getString("letters_for_removal", "");
    }

    public void clearLettersForRemoval() {
        prefs.edit().putString("letters_for_removal", "").commit();
    }

    public String getItemRevealedLetters() {
        // The item_ keys are a second set of letter strings, kept apart from the plain ones;
        // clearing one set leaves the other untouched.
        return prefs.getString("item_revealed_letters", "");
    }

    public void clearItemRevealedLetters() {
        prefs.edit().putString("item_revealed_letters", "").commit();
    }

    public String getItemRemovedLetters() {
        return prefs.getString("item_removed_letters", "");
    }

    public void clearItemRemovedLetters() {
        prefs.edit().putString("item_removed_letters", "").commit();
    }

    public String getItemLettersForRemoval() {
        return prefs.getString("item_letters_for_removal", "");
    }

    public void clearItemLettersForRemoval() {
        prefs.edit().putString("item_letters_for_removal", "").commit();
    }
}

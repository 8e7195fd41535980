/*
 * Lists three kinds of power-up; no data or behaviour is attached to the constants.
 */
package melon.studio.triviaapp;

public enum Powerup {
    REVEAL_LETTER,
    REMOVE_LETTER,
    SKIP_LEVEL,
    ;
}

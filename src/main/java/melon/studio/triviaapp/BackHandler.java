/*
 * Contract that lets a fragment consume a back press; returning true means handled.
 */
package melon.studio.triviaapp;

public interface BackHandler {
    boolean handleBackPress();
}

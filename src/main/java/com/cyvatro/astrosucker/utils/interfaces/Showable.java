/*
 * Declares showing, hiding, session registration and a game-over-closed callback.
 */
package com.cyvatro.astrosucker.utils.interfaces;

public interface Showable {
    void show();

    void hide();

    void registerSession();

    void onGameOverClosed();
}

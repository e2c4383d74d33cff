package services;

import com.badlogic.gdx.Gdx;
import com.cyvatro.astrosucker.utils.interfaces.Showable;

/**
 * Stand-in for the ad backend, which is not rebuilt here: it shows no ads, counts the game
 * sessions it is told of and logs the close of each game over screen.
 */
public final class LocalAdBackend implements Showable {
    public int sessions;
    private boolean visible;

    @Override
    public void show() {
        visible = true;
    }

    @Override
    public void hide() {
        visible = false;
    }

    @Override
    public void registerSession() {
        sessions++;
        Gdx.app.log("AdBackend", "Session " + sessions + " registered");
    }

    @Override
    public void onGameOverClosed() {
        Gdx.app.log("AdBackend", "Game over closed after " + sessions + " sessions" + (visible ? ", ad showing" : ""));
    }
}

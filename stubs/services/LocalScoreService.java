package services;

import com.badlogic.gdx.Gdx;
import com.cyvatro.astrosucker.utils.interfaces.Stateful;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the online sign-in score service, which is not rebuilt here. reset() signs in,
 * pause() signs out, submitted scores are kept in memory and the leaderboard logs them, best first.
 */
public final class LocalScoreService implements Stateful {
    private final List<Integer> scores = new ArrayList<Integer>();
    private boolean signedIn;
    private int mode;

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void reset() {
        signedIn = true;
        Gdx.app.log("ScoreService", "Signed in (local stand-in, mode " + mode + ")");
    }

    @Override
    public void pause() {
        signedIn = false;
        Gdx.app.log("ScoreService", "Signed out");
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean isActive() {
        return signedIn;
    }

    @Override
    public void submitScore(int score) {
        scores.add(score);
        Gdx.app.log("ScoreService", "Score " + score + " submitted");
    }

    @Override
    public void showLeaderboard() {
        List<Integer> board = new ArrayList<Integer>(scores);
        Collections.sort(board, Collections.reverseOrder());
        Gdx.app.log("ScoreService", "Leaderboard: " + board);
    }
}

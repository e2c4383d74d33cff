/*
 * Tween callback that finishes a transition for its TransitionScreen. On COMPLETE it disposes the
 * game's previous screen if present, makes the owner's new screen current and activates it; every
 * other event type is ignored. It reads the owner's newScreen and paused fields directly.
 */
package com.cyvatro.astrosucker.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

final class TransitionListener implements TweenCallback {
    final TransitionScreen owner;
    
    TransitionListener(TransitionScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onEvent(int type, BaseTween<?> source) {
        switch (type) {
            // Completed: dispose the previous screen and switch to the new one
            case TweenCallback.COMPLETE:
                
                Screen oldscr = owner.game.previousScreen;
                if(oldscr != null) {
                    Gdx.app.log("TransitionScreen", "Destroying screen " + oldscr.getClass().getSimpleName());
                    oldscr.dispose();
                }
                
                owner.game.changeScreen(owner.newScreen);
                owner.newScreen.activate();
                
                // paused is set by TransitionScreen.pause() and resume(), so a pause during the
                // animation is passed on to the screen that takes over.
                if(owner.paused) {
                    owner.newScreen.pause();
                    Gdx.app.log("TransitionScreen", "Pausing screen " + owner.newScreen.getClass().getSimpleName());
                }
                
                Gdx.app.log("TransitionScreen", "Using screen " + owner.newScreen.getClass().getSimpleName());
                
                break;
                
            default:
                break;
        }
    }
}

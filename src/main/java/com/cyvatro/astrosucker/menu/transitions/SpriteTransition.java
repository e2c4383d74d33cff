/*
 * Holds two shared instances, crossFade and clearedCrossFade, created when the class is
 * initialized. ClearedCrossFadeTransition builds its timeline by calling crossFade.
 */
package com.cyvatro.astrosucker.menu.transitions;

import com.cyvatro.astrosucker.menu.Transition;

public abstract class SpriteTransition extends Transition
{
    public static final SpriteTransition crossFade;
    public static final SpriteTransition clearedCrossFade;

    static
    {
        crossFade = new CrossFadeTransition();
        clearedCrossFade = new ClearedCrossFadeTransition();
    }

    public SpriteTransition()
    {
    }
}

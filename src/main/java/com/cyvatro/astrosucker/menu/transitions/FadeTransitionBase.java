/*
 * Exposes one shared fade transition, created when this class is first initialized, for callers
 * outside this package.
 */
package com.cyvatro.astrosucker.menu.transitions;

import com.cyvatro.astrosucker.menu.Transition;

public abstract class FadeTransitionBase extends Transition
{
    public static final FadeTransitionBase fade;

    static
    {
        fade = new FadeTransition();
    }

}

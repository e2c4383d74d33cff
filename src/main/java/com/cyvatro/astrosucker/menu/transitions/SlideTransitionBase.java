/*
 * Exposes one shared slide transition, created once during class initialization, for callers
 * outside this package.
 */
package com.cyvatro.astrosucker.menu.transitions;

import com.cyvatro.astrosucker.menu.Transition;

public abstract class SlideTransitionBase extends Transition
{
    public static final SlideTransitionBase slide;

    static
    {
        slide = new SlideTransition();
    }
}

/*
 * Named transition presets re-exported from the transition classes' static instances; noTransition
 * is null, which TransitionScreen.setEffect treats as no effect, so its render() draws nothing.
 */
package com.cyvatro.astrosucker.menu;

import com.cyvatro.astrosucker.menu.transitions.FadeTransitionBase;
import com.cyvatro.astrosucker.menu.transitions.SlideTransitionBase;
import com.cyvatro.astrosucker.menu.transitions.SpriteTransition;

public interface ScreenDefaults {
    public static Transition noTransition = null;
    
    public static SlideTransitionBase slide = SlideTransitionBase.slide;
    public static SpriteTransition crossFade = SpriteTransition.crossFade;
    public static SpriteTransition clearedCrossFade = SpriteTransition.clearedCrossFade;
    public static FadeTransitionBase fade = FadeTransitionBase.fade;
    
}

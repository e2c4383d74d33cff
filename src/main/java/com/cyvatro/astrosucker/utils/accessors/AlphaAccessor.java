/*
 * Tweens the single alpha float of an AlphaValue under type 1, reading it into slot 0 and writing
 * slot 0 back.
 */
package com.cyvatro.astrosucker.utils.accessors;

import aurelienribon.tweenengine.TweenAccessor;

public final class AlphaAccessor implements TweenAccessor {
    @Override
    public final int getValues(Object obj, int i, float[] fArr) {
        AlphaValue alphaValue = (AlphaValue) obj;
        switch (i) {
            case 1:
                fArr[0] = alphaValue.alpha;
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public final void setValues(Object obj, int i, float[] fArr) {
        AlphaValue alphaValue = (AlphaValue) obj;
        // The switch only checks the type; the assignment after it runs for any type once
        // assertions are disabled.
        switch (i) {
            case 1:
                break;
            default:
                assert false;
                break;
        }
        alphaValue.alpha = fArr[0];
    }
}

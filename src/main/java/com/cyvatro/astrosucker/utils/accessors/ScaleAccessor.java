/*
 * Tweens a LutEffect's LUT index offset under type 1: getValues reads the lutIndexOffset field
 * into slot 0, and setValues passes slot 0 to setLutIndexOffset.
 */
package com.cyvatro.astrosucker.utils.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.cyvatro.astrosucker.effects.LutEffect;

public final class ScaleAccessor implements TweenAccessor {
    @Override
    public final int getValues(Object obj, int i, float[] fArr) {
        LutEffect lutEffect = (LutEffect) obj;
        switch (i) {
            case 1:
                fArr[0] = lutEffect.lutIndexOffset;
                return 1;
            // Any other type fails the assertion when assertions are enabled, and otherwise
            // reports -1 values.
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public final void setValues(Object obj, int i, float[] fArr) {
        LutEffect lutEffect = (LutEffect) obj;
        // Type 1 needs no action inside the switch, because the write happens after it.
        switch (i) {
            case 1:
                break;
            default:
                assert false;
                break;
        }
        // Written through the setter, not the field read in getValues(). With assertions off, this runs
        // for every type.
        lutEffect.setLutIndexOffset(fArr[0]);
    }
}

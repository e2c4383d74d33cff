package com.cyvatro.astrosucker.utils.accessors;

import a.a.l;

import com.cyvatro.astrosucker.effects.LutEffect;

/**
 * Exposes LutEffect.lutIndexOffset as the single value of type 1.
 */
public final class ScaleAccessor implements l {
    @Override
    public final int a(Object obj, int i, float[] fArr) {
        LutEffect lutEffect = (LutEffect) obj;
        switch (i) {
            case 1:
                fArr[0] = lutEffect.lutIndexOffset;
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public final void b(Object obj, int i, float[] fArr) {
        LutEffect lutEffect = (LutEffect) obj;
        switch (i) {
            case 1:
                break;
            default:
                assert false;
                break;
        }
        // Written through the setter, not the field read in a(). With assertions off, this runs
        // for every type.
        lutEffect.setLutIndexOffset(fArr[0]);
    }
}

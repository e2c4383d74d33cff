/*
 * Lets the Universal Tween Engine animate a TextLabel: getValues copies the current scale, offsets
 * or color channels into the engine's buffer and returns how many it wrote, and setValues writes
 * interpolated values back in the same slot order. Each type number selects the same fields in
 * both methods, so a type's count and slot order must stay matched between them.
 */
package com.cyvatro.astrosucker.utils.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.cyvatro.astrosucker.utils.TextLabel;

public class ActorAccessor implements TweenAccessor {
    @Override
    public final int getValues(Object obj, int i, float[] fArr) {
        // The cast throws ClassCastException for any target that is not a TextLabel.
        TextLabel textLabel = (TextLabel) obj;
        switch (i) {
            case 1:
                fArr[0] = textLabel.scale;
                return 1;
            case 2:
                fArr[0] = textLabel.offsetX;
                return 1;
            case 3:
                fArr[0] = textLabel.offsetY;
                return 1;
            case 4:
                fArr[0] = textLabel.color.a;
                return 1;
            case 5:
                fArr[0] = textLabel.color.r;
                return 1;
            case 6:
                fArr[0] = textLabel.color.g;
                return 1;
            case 7:
                fArr[0] = textLabel.color.b;
                return 1;
            // Type 8 moves the RGB channels together but leaves alpha out, returning 3; type 9
            // adds alpha in slot 3 and returns 4.
            case 8:
                fArr[0] = textLabel.color.r;
                fArr[1] = textLabel.color.g;
                fArr[2] = textLabel.color.b;
                return 3;
            case 9:
                fArr[0] = textLabel.color.r;
                fArr[1] = textLabel.color.g;
                fArr[2] = textLabel.color.b;
                fArr[3] = textLabel.color.a;
                return 4;
            // Type 10 tweens both offsets at once, with X in slot 0 and Y in slot 1.
            case 10:
                fArr[0] = textLabel.offsetX;
                fArr[1] = textLabel.offsetY;
                return 2;
            // Unknown types trip the assertion when assertions are enabled; otherwise -1 is
            // returned to the engine.
            default:
                assert false;
                return -1;
        }
    }

    /**
     * Reads the slots in exactly the order getValues filled them; for example, type 9 expects r,
     * g, b, a in slots 0 to 3.
     */
    @Override
    public final void setValues(Object obj, int i, float[] fArr) {
        TextLabel textLabel = (TextLabel) obj;
        switch (i) {
            default:
                assert false;
                // unknown types fall through to the scale setter
            case 1:
                textLabel.scale = fArr[0];
                return;
            case 2:
                textLabel.offsetX = fArr[0];
                return;
            case 3:
                textLabel.offsetY = fArr[0];
                return;
            case 4:
                textLabel.color.a = fArr[0];
                return;
            case 5:
                textLabel.color.r = fArr[0];
                return;
            case 6:
                textLabel.color.g = fArr[0];
                return;
            case 7:
                textLabel.color.b = fArr[0];
                return;
            case 8:
                textLabel.color.r = fArr[0];
                textLabel.color.g = fArr[1];
                textLabel.color.b = fArr[2];
                return;
            case 9:
                textLabel.color.r = fArr[0];
                textLabel.color.g = fArr[1];
                textLabel.color.b = fArr[2];
                textLabel.color.a = fArr[3];
                return;
            case 10:
                textLabel.offsetX = fArr[0];
                textLabel.offsetY = fArr[1];
                return;
        }
    }
}

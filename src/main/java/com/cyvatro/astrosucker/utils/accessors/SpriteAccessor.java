/*
 * Maps tween type numbers to libGDX Sprite properties so the tween engine can animate position,
 * scale, tint, size and rotation. getValues reads through the Sprite getters and returns the value
 * count, and setValues pushes the interpolated values through the matching setters in the same
 * slot order.
 */
package com.cyvatro.astrosucker.utils.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

public final class SpriteAccessor implements TweenAccessor {
    @Override
    public final int getValues(Object obj, int i, float[] fArr) {
        Sprite sprite = (Sprite) obj;
        // Types 7 and 8 tween X or Y alone, while type 1 moves both together.
        switch (i) {
            case 1:
                fArr[0] = sprite.getX();
                fArr[1] = sprite.getY();
                return 2;
            case 2:
                fArr[0] = sprite.getScaleX();
                fArr[1] = sprite.getScaleY();
                return 2;
            case 3:
                fArr[0] = sprite.getColor().r;
                fArr[1] = sprite.getColor().g;
                fArr[2] = sprite.getColor().b;
                fArr[3] = sprite.getColor().a;
                return 4;
            case 4:
                fArr[0] = sprite.getColor().a;
                return 1;
            case 5:
                fArr[0] = sprite.getWidth();
                fArr[1] = sprite.getHeight();
                return 2;
            case 6:
                fArr[0] = sprite.getRotation();
                return 1;
            case 7:
                fArr[0] = sprite.getX();
                return 1;
            case 8:
                fArr[0] = sprite.getY();
                return 1;
            // Unlike the other accessors, there is no assertion here: unknown types return -1, and
            // setValues ignores them.
            default:
                return -1;
        }
    }

    @Override
    public final void setValues(Object obj, int i, float[] fArr) {
        Sprite sprite = (Sprite) obj;
        switch (i) {
            case 1:
                sprite.setPosition(fArr[0], fArr[1]);
                return;
            case 2:
                sprite.setScale(fArr[0], fArr[1]);
                return;
            case 3:
                sprite.setColor(fArr[0], fArr[1], fArr[2], fArr[3]);
                return;
            // Only alpha is read for type 4, but the whole color is rewritten with RGB at 1.0, so
            // any prior tint becomes white while this tween runs.
            case 4:
                sprite.setColor(1.0f, 1.0f, 1.0f, fArr[0]);
                return;
            case 5:
                sprite.setSize(fArr[0], fArr[1]);
                return;
            case 6:
                sprite.setRotation(fArr[0]);
                return;
            case 7:
                sprite.setX(fArr[0]);
                return;
            case 8:
                sprite.setY(fArr[0]);
                return;
            default:
                return;
        }
    }
}

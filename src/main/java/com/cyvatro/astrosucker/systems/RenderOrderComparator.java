package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.cyvatro.astrosucker.ecs.Mappers;

import java.util.Comparator;

/**
 * Orders entities for drawing by material blend mode, then by transform Z, both ascending. Both
 * arguments are cast to Entity, so any other object throws ClassCastException, and each entity
 * needs a material and a transform.
 */
final class RenderOrderComparator implements Comparator {
    /**
     * Allow access to the containing SpriteRenderSystem
     */
    final SpriteRenderSystem owner;

    /**
     * Create the comparator
     * @param owningInstance an instance of the containing class
     */
    RenderOrderComparator(SpriteRenderSystem owningInstance) {
        owner = owningInstance;
    }

    /**
     * Compare the rendering layers, then the Z positions of two entities
     * @param a First entity
     * @param b Second entity
     * @return 0 if they are equal, -1 if a is lower, 1 if b is lower
     */
    @Override
    public final int compare(Object a, Object b) {
        Entity entityA = (Entity) a;
        Entity entityB = (Entity) b;

        // Compare the rendering layer of the entities first
        int aLayer = (Mappers.materials.get(entityA).blendMode - 1);
        // Both layers are offset by the same one, so the offset does not change which of them is
        // lower.
        int bLayer = (Mappers.materials.get(entityB).blendMode - 1);
        int layerResult;
        if (aLayer < bLayer) {
            layerResult = -1;
        } else
        if (aLayer > bLayer) {
            layerResult = 1;
        } else {
            layerResult = 0;
        }
        if (layerResult != 0) {
            return layerResult;
        }

        // Compare the Z position of the entities second
        int aPosition = (int) Mappers.transforms.get(entityA).position.z;
        int bPosition = (int) Mappers.transforms.get(entityB).position.z;
        int flatZResult = 0;
        if (aPosition < bPosition) {
            flatZResult = -1;
        } else
        if (aPosition > bPosition) {
            flatZResult = 1;
        } else {
            flatZResult = 0;
        }

        return flatZResult;
    }
}

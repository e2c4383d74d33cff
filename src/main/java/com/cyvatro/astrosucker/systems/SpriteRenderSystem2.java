/*
 * During the iterating pass it collects each Sprite2 entity that EntityFactory.isFrozen reports as
 * true; the family leaves out foreground, tagged and effect entities. It then draws the collected
 * entities in one loop, using each material's blend function and color. Position and rotation come
 * from the transform's previous-frame values. The batch's blend function is saved before the loop
 * and put back afterwards.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.EffectComponent;
import com.cyvatro.astrosucker.ecs.components.ForegroundComponent;
import com.cyvatro.astrosucker.ecs.components.Material;
import com.cyvatro.astrosucker.ecs.components.Sprite2;
import com.cyvatro.astrosucker.ecs.components.Tag;
import com.cyvatro.astrosucker.ecs.components.Transform;
import com.cyvatro.astrosucker.gameplay.EntityFactory;

public final class SpriteRenderSystem2 extends IteratingSystem {
   
   SpriteBatch batch;
   Array<Entity> entities = new Array<Entity>(Entity.class);
   EntityFactory game;
   
   public boolean fadeEnabled;
   public boolean fadeOut;
   
   public SpriteRenderSystem2(SpriteBatch batch, EntityFactory game) {
      super(Family.one(Sprite2.class)
            .exclude(ForegroundComponent.class, Tag.class, EffectComponent.class).get());
      this.batch = batch;
      this.game = game;
      this.fadeEnabled = false;
      this.fadeOut = false;
   }
   
   @Override
   protected final void processEntity(final Entity entity, final float deltaTime) {
      if (EntityFactory.isFrozen(entity)) entities.add(entity);
   }
   
   @Override
   public final void update(final float deltaTime) {
      // The list is rebuilt every frame; without clearing, an entity would be drawn once more for
      // every frame in which it had been collected.
      entities.clear();
      super.update(deltaTime);
      
      final int srcBlend = batch.getBlendSrcFunc();
      final int dstBlend = batch.getBlendDstFunc();
      batch.enableBlending();
      
      for (final Entity entity : entities) {
         Sprite2 sprite = Mappers.sprites.get(entity);
         // Entities that have no region yet are skipped rather than drawn.
         if (sprite.region == null) continue;
         
         Transform transform = Mappers.transforms.get(entity);
         Material material = Mappers.materials.get(entity);
         
         float width = sprite.region.getRegionWidth(),
            height = sprite.region.getRegionHeight();
         float originX = width * 0.5f,
            originY = height * 0.5f;
         // The sprite is centered on prevPosition and rotated about its middle; the rotation is
         // stored in radians, and the batch takes degrees.
         float posX = transform.prevPosition.x - originX,
            posY = transform.prevPosition.y - originY;
         float scaleX = transform.scale.x,
            scaleY = transform.scale.y;
         float angle = transform.prevRotation * MathUtils.radDeg;
         
         batch.setBlendFunction(material.srcBlend, material.dstBlend);
         if (fadeEnabled) {
            // With fading on, the color channels are multiplied by alpha, so red 1 at alpha 0.5
            // becomes 0.5. fadeOut forces the alpha passed to the batch to 0.
            batch.setColor(material.red * material.alpha,
                           material.green * material.alpha,
                           material.blue * material.alpha,
                           (fadeOut) ? 0 : material.alpha);
         } else {
            batch.setColor(material.red, material.green, material.blue, material.alpha);   
         }
         
         batch.draw(sprite.region, posX, posY, originX, originY, width, height,
            scaleX, scaleY, angle);
      }
      
      // Restores the blend mode saved before the loop, since each material may have changed it.
      batch.setBlendFunction(srcBlend, dstBlend);
   }
   
}

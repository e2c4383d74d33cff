/*
 * Tests registered pairs of entity groups for circle overlap each frame and passes each
 * overlapping pair to the handler registered for that pair. The constructor builds a fixed list of
 * rules. Each rule names a first group, a second group and a handler. update() looks both groups
 * up by name through the factory and tests every first-to-second combination against the sum of
 * their Lifetime radii. It then calls the handler with the first-group entity before the second.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.Bag;
import com.cyvatro.astrosucker.MainGame;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.Lifetime;
import com.cyvatro.astrosucker.ecs.components.Transform;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.gameplay.EntityType;
import com.cyvatro.astrosucker.utils.FastMath;

public final class CollisionSystem extends IteratingSystem {
    MainGame game;
    EntityFactory context;
    Bag pairs;

    public CollisionSystem(MainGame game, EntityFactory context) {
        super(Family.all(Transform.class, Lifetime.class).get());

        this.game = game;
        this.context = context;

        pairs = new Bag();

        // Rules are tested in the order added here, so within one frame bullet hits on enemies are
        // handled before pickups, and pickups before ship-to-enemy contact.
        pairs.add(new CollisionRule(this, EntityType.PlayerBullet.toString(), EntityType.EnemyShip.toString(), new ExplosionCollisionHandler(this, context)));
        pairs.add(new CollisionRule(this, EntityType.PlayerShip.toString(), EntityType.Bonus.toString(), new PickupCollisionHandler(this, context)));
        pairs.add(new CollisionRule(this, EntityType.PlayerShip.toString(), EntityType.EnemyShip.toString(), new CollideWithEnemyHandler(this, context)));
    }

    /**
     * Stays empty because update() below replaces the per-entity loop without calling super, so
     * the family given to the constructor is never iterated.
     */
    @Override
    protected final void processEntity(Entity entity, float deltaTime) {
        // Collisions are checked pairwise in update()
    }

    @Override
    public final void update(float deltaTime) {
        for (int i = 0; i < pairs.size(); i++) {
            CollisionRule rule = (CollisionRule)pairs.get(i);
            // Resolve all participants in this collision rule
            rule.firstEntities = rule.owner.context.groups.getEntities(rule.firstName);
            rule.secondEntities = rule.owner.context.groups.getEntities(rule.secondName);

            // With N entities in the first group and M in the second, N times M pairs are tested;
            // an empty group means no handler call for that rule.
            for (int a = 0; rule.firstEntities.size() > a; a++) {
                for (int b = 0; rule.secondEntities.size() > b; b++) {
                    Entity entityA = rule.firstEntities.get(a);
                    Entity entityB = rule.secondEntities.get(b);

                    // While a switch is pending on the game, every remaining pair is skipped
                    // without a distance test.
                    if (game.switchPending)
                        continue;

                    Transform transform1 = Mappers.transforms.get(entityA);
                    Transform transform2 = Mappers.transforms.get(entityB);

                    Lifetime lifetime1 = Mappers.lifetimes.get(entityA);
                    Lifetime lifetime2 = Mappers.lifetimes.get(entityB);

                    // The pair collides when the distance is less than the sum of both radii.
                    // Example: distance 50 with radii 20 and 40 gives 50 - 20 = 30 < 40, which is
                    // a hit.
                    if (FastMath.distance(transform1.position.x,
                            transform1.position.y,
                            transform2.position.x,
                            transform2.position.y) - lifetime1.radius < lifetime2.radius)
                        rule.handler.onCollision(entityA, entityB);
                }
            }
        }
    }
}

/*
 * Keeps a population of nebula entities. Three timers drive logging, spawning and the toggling of
 * spawnEnabled, while update retires nebulas that have moved past the removal line. countsByType
 * holds live counts for type codes 1 to 6 at indices 0 to 5: the spawn timer raises a count after
 * spawnNebula, update lowers it on removal, and canSpawn reads it to cap each type. Timers are
 * updated before the removal pass each frame, so nebulas spawned by a trigger are already in the
 * list that pass scans.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.Counter;
import com.cyvatro.astrosucker.ecs.components.Sprite2;
import com.cyvatro.astrosucker.ecs.components.Transform;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.utils.IntervalTimer;

public final class NebulaSpawningSystem extends EntitySystem {
    /**
     * Holds every nebula created by spawnNebula that update has not yet retired; pendingRemoval is
     * a scratch list refilled each update.
     */
    Array<Entity> nebulas;
    Array<Entity> pendingRemoval;

    int[] countsByType;
    /**
     * Flipped by SpawnToggleTimer and read by NebulaSpawnTimer to decide whether it may pick the
     * shorter interval.
     */
    boolean spawnEnabled;

    IntervalTimer logTimer;
    IntervalTimer spawnTimer;
    IntervalTimer toggleTimer;
    EntityFactory world;

    public NebulaSpawningSystem(final EntityFactory world) {
        this.nebulas = new Array<>();
        this.pendingRemoval = new Array<>();
        this.spawnEnabled = false;

        this.world = world;
        this.countsByType = new int[6];
        this.countsByType[0] = 0;
        this.countsByType[1] = 0;
        this.countsByType[2] = 0;
        this.countsByType[3] = 0;
        this.countsByType[4] = 0;
        this.countsByType[5] = 0;
        this.spawnEnabled = true;

        // Each timer keeps a back reference to this system and reads or writes its package-private
        // fields.
        this.logTimer = new NebulaLogTimer(this);
        this.spawnTimer = new NebulaSpawnTimer(this);
        this.toggleTimer = new SpawnToggleTimer(this);
    }

    /**
     * The upper bound is itself random in 0.25 to 0.75, so results lie in 0 to 0.75 and lean
     * toward small values; for example a bound of 0.5 gives a value in 0 to 0.5.
     */
    static float randomDelay() {
        return MathUtils.random(0f, MathUtils.random(.25f, .75f));
    }

    /**
     * Types 1 and 2 allow up to three live nebulas each, and types 3 to 6 allow one; any other
     * code returns false.
     */
    boolean canSpawn(int code) {
        boolean ret = false;
        switch (code) {
            case 1:
                ret = this.countsByType[0] < 3;
                break;
            case 2:
                ret = this.countsByType[1] < 3;
                break;
            case 3:
                ret = this.countsByType[2] <= 0;
                break;
            case 4:
                ret = this.countsByType[3] <= 0;
                break;
            case 5:
                ret = this.countsByType[4] <= 0;
                break;
            case 6:
                ret = this.countsByType[5] <= 0;
                break;
        }
        return ret;
    }

    /**
     * Creates one nebula of the given type code through the factory, adds it to nebulas and
     * returns true, or returns false for an unknown code without creating anything. It does not
     * touch countsByType, so callers must raise the count themselves, as NebulaSpawnTimer does.
     */
    boolean spawnNebula(int code) {
        switch (code) {
            case 1: {
                // MathUtils.random(int,int) includes both ends, so size is 2 or 3 and speedY
                // ranges from 1*2*2 = 4 to 10*2*3 = 60.
                float size      = MathUtils.random(2, 3);
                float speedY    = MathUtils.random(1, 10) * 2f * size;
                Entity n = this.world.createNebula(
                        1,
                        1,
                        MathUtils.random(0, 720),
                        speedY,
                        size,
                        size,
                        MathUtils.random(0f, 1f),
                        randomDelay(),
                        MathUtils.random(0f, 1f),
                        MathUtils.random(0.8f, 1f)
                );
                this.nebulas.add(n);
            } break;
            case 2: {
                float size      = MathUtils.random(2, 3);
                float speedY    = MathUtils.random(1, 10) * 2f * size;
                Entity n = this.world.createNebula(
                        2,
                        2,
                        MathUtils.random(0, 720),
                        speedY,
                        size,
                        size,
                        MathUtils.random(0f, 1f),
                        randomDelay(),
                        MathUtils.random(0f, 1f),
                        MathUtils.random(0.8f, 1f)
                );
                this.nebulas.add(n);
            } break;
            case 3: {
                float size      = MathUtils.random(2, 3);
                // Types 3 and 4 draw the factor from 10 to 20, so speedY ranges from 40 to 120.
                float speedY    = MathUtils.random(10, 20) * 2f * size;
                Entity n = this.world.createNebula(
                        1,
                        3,
                        MathUtils.random(0, 720),
                        speedY,
                        size,
                        size,
                        MathUtils.random(0f, 1f),
                        randomDelay(),
                        MathUtils.random(0f, 1f),
                        MathUtils.random(0.8f, 1f)
                );
                this.nebulas.add(n);
            } break;
            case 4: {
                float size      = MathUtils.random(2, 3);
                float speedY    = MathUtils.random(10, 20) * 2f * size;
                Entity n = this.world.createNebula(
                        2,
                        4,
                        MathUtils.random(0, 720),
                        speedY,
                        size,
                        size,
                        MathUtils.random(0f, 1f),
                        randomDelay(),
                        MathUtils.random(0f, 1f),
                        MathUtils.random(0.8f, 1f)
                );
                this.nebulas.add(n);
            } break;
            case 5: {
                float size      = MathUtils.random(3, 4);
                // Types 5 and 6 leave size out of speed: 15 to 30 times 2 times 0.5 gives speedY
                // of 15 to 30, while size is 3 or 4.
                float speedY    = MathUtils.random(15, 30) * 2f * 0.5f;
                Entity n = this.world.createNebula(
                        3,
                        5,
                        MathUtils.random(0, 720),
                        speedY,
                        size,
                        size,
                        MathUtils.random(0f, 1f),
                        randomDelay(),
                        MathUtils.random(0f, 1f),
                        MathUtils.random(0.8f, 1f)
                );
                this.nebulas.add(n);
            } break;
            case 6: {
                float size      = MathUtils.random(3, 4);
                float speedY    = MathUtils.random(15, 30) * 2f * 0.5f;
                Entity n = this.world.createNebula(
                        4,
                        6,
                        MathUtils.random(0, 720),
                        speedY,
                        size,
                        size,
                        MathUtils.random(0f, 1f),
                        randomDelay(),
                        MathUtils.random(0f, 1f),
                        MathUtils.random(0.8f, 1f)
                );
                this.nebulas.add(n);
            } break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public final void update(float delta) {
        // Timers run first, so a nebula spawned by a trigger now is already in nebulas for the
        // scan below.
        this.logTimer.update(delta);
        this.spawnTimer.update(delta);
        this.toggleTimer.update(delta);

        boolean delete;
        int type;
        // Cleared every frame so that only this frame's retirees are processed.
        this.pendingRemoval.clear();

        //PART 1: decide what to do with existing Nebulas (if anything)
        for (final Entity entity : this.nebulas) {
            // Entities the engine already has queued for removal are skipped, so they are not
            // removed or counted twice.
            if(entity.isScheduledForRemoval()) continue;

            Sprite2 sprite = Mappers.sprites.get(entity);
            Transform t    = Mappers.transforms.get(entity);

            // A nebula is retired once its position minus half its scaled region height passes
            // 1280; for example a 200 pixel region at scale 2 and y = 1500 gives 1500 - 200 =
            // 1300, so it is deleted.
            delete = (t.position.y
                    - ((sprite.region.getRegionHeight() * 0.5f) * t.scale.y)
                    > 1280f
            );

            if(delete) {
                // Removal from nebulas waits for the second loop because this loop is still
                // iterating that array.
                getEngine().removeEntity(entity);
                this.pendingRemoval.add(entity);
            }
        }

        //PART 2: remove Nebulas that have been scheduled for removal
        for (final Entity entity : this.pendingRemoval) {
            // Each nebula's Counter count is taken as its type code 1 to 6, and index type - 1 is
            // lowered, which frees a slot for canSpawn.
            type = Mappers.counters.get(entity).count;
            this.countsByType[type - 1]--;
            // Passing true makes removeValue compare by reference.
            this.nebulas.removeValue(entity, true);
        }

    }
}

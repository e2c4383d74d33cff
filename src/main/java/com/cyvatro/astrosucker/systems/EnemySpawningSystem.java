package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.gameplay.GameState;
import com.cyvatro.astrosucker.utils.FastMath;
import com.cyvatro.astrosucker.utils.IntervalTimer;

/**
 * Spawns enemies in flight.
 */
public final class EnemySpawningSystem extends EntitySystem {
    GameState context;
    // Half sizes of the enemy sprites
    Vector2 enemy1Size;
    Vector2 enemy2Size;
    Vector2 enemy3Size;
    // Scratch rectangle for the area computation
    Rectangle bounds;
    // Values derived from the area of each enemy type
    float enemy1Area;
    float enemy2Area;
    float enemy3Area;
    // Spawning timers
    IntervalTimer enemy1Timer;
    IntervalTimer enemy2Timer;
    IntervalTimer enemy3Timer;

    /**
     * Instantiates a new instance of the enemy spawning system.
     * @param factory
     */
    public EnemySpawningSystem(EntityFactory factory) {
        enemy1Size = new Vector2();
        enemy2Size = new Vector2();
        enemy3Size = new Vector2();
        bounds = new Rectangle();

        // The spawn tasks read this GameState for health, speed and delay scaling.
        context = factory.gameState;

        // Regions must already be loaded. Integer division happens before widening, so a width of
        // 99 becomes 49.
        enemy1Size.set(Assets.getRegion("enemy1").getRegionWidth() / 2, Assets.getRegion("enemy1").getRegionHeight() / 2);
        enemy2Size.set(Assets.getRegion("enemy2").getRegionWidth() / 2, Assets.getRegion("enemy2").getRegionHeight() / 2);
        enemy3Size.set(Assets.getRegion("enemy3").getRegionWidth() / 2, Assets.getRegion("enemy3").getRegionHeight() / 2);

        // Compute the area value of each enemy type once
        bounds.set(0f, 0f, enemy1Size.x, enemy1Size.y);
        // The stored value is inverseSqrt of the area, not the area itself. Half sizes of 40 by 30
        // pass an area of 1200.
        enemy1Area = (float)FastMath.inverseSqrt(bounds.area());
        // The log tag differs from the class name, so filter logs by this tag.
        Gdx.app.log("ShipSpawningTimerSystem", "Enemy1 area is " + String.format("%.2f", enemy1Area));

        bounds.set(0f, 0f, enemy2Size.x, enemy2Size.y);
        enemy2Area = (float)FastMath.inverseSqrt(bounds.area());
        Gdx.app.log("ShipSpawningTimerSystem", "Enemy2 area is " + String.format("%.2f", enemy2Area));

        bounds.set(0f, 0f, enemy3Size.x, enemy3Size.y);
        enemy3Area = (float)FastMath.inverseSqrt(bounds.area());
        Gdx.app.log("ShipSpawningTimerSystem", "Enemy3 area is " + String.format("%.2f", enemy3Area));

        // Create timer tasks that spawn the enemies
        enemy1Timer = new Enemy1SpawnTask(this, context.getSpawnDelay(2f), factory);
        enemy2Timer = new Enemy2SpawnTask(this, context.getSpawnDelay(3f), factory);
        enemy3Timer = new Enemy3SpawnTask(this, context.getSpawnDelay(4f), factory);
    }

    /**
     * Updates spawn tasks and spawns new ships when the time is due.
     */
    @Override
    public final void update(float delta) {
        // Timers advance in this fixed order every frame, and several of them can fire in the same
        // frame.
        enemy1Timer.update(delta);
        enemy2Timer.update(delta);
        enemy3Timer.update(delta);
    }
}

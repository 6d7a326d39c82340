package de.miralor.ld27.ai;

import com.badlogic.gdx.math.Vector2;

import de.miralor.ld27.TimeGame;
import de.miralor.ld27.data.Globals;
import de.miralor.ld27.entities.EntityEnemy;
import de.miralor.ld27.util.Vector2Pool;

/**
 * OrderSearchArea orders the EntityEnemy to walk around randomly for a certain time (4s by default).
 * After each random step the order waits for a third of the timeout time before stepping again.
 */
public class OrderSearchArea extends Order{
    private float timeoutTimer, timeoutTime;
    private float waitTimer;

    /**
     * Creates an instance of OrderSearchArea with a timeout of 4s.
     *
     * @param entityEnemy the EntityEnemy to control
     */
    public OrderSearchArea(EntityEnemy entityEnemy){
        this(entityEnemy, Globals.AI_SEARCH_TIMEOUT);
    }

    /**
     * Creates an instance of OrderSearchArea with a custom timeout time.
     * @param entityEnemy  the EntityEnemy to control
     * @param timeoutTime the time until the order will be completed in seconds
     */
    public OrderSearchArea(EntityEnemy entityEnemy, float timeoutTime){
        super(entityEnemy);

        this.timeoutTime = timeoutTime;
    }

    @Override
    public void startOrder(){

    }

    @Override
    public void performOrder(float delta){
        // The timer counts from the first performOrder and is never reset, so the whole search
        // lasts timeoutTime however long each wait takes.
        timeoutTimer += delta;
        if(timeoutTimer >= timeoutTime){
            setCompleted();
            return;
        }

        // Between random steps the enemy stands still. This pause is the only time the timeout
        // runs without movement.
        if(waitTimer > 0){
            waitTimer -= delta;
            return;
        }

        Vector2 dir = Vector2Pool.instance.obtain();
        // The direction is rolled again for every step.
        dir.set(TimeGame.rand.nextInt(3) - 1, TimeGame.rand.nextInt(3) - 1);
        dir.scl(delta);
        entityEnemy.move(dir);
        entityEnemy.lookAt(entityEnemy.getLevel().getDisplayX((int) (entityEnemy.getTileX() + dir.x)), entityEnemy.getLevel().getDisplayY((int) (entityEnemy.getTileY() + dir.y)));
        Vector2Pool.instance.free(dir);
        // With the default 4 s timeout the pause is 1.32 s, so about three random steps fit in one
        // search.
        waitTimer = timeoutTime * 0.33f;
    }

    @Override
    public int getPriority(){
        return 30;
    }
}

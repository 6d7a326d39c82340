package de.miralor.ld27.ai;

import com.badlogic.gdx.math.Vector2;

import de.miralor.ld27.data.Globals;
import de.miralor.ld27.entities.EntityEnemy;
import de.miralor.ld27.util.Path;
import de.miralor.ld27.util.Vector2Pool;

/**
 * OrderPatrol leads the EntityEnemy between two positions on the map. It finds the way on its own
 * using the level's path finder.
 */
public class OrderPatrol extends Order{
    private int firstX, firstY, secondX, secondY;
    private Path path;
    private int stepIdx;
    private float waitingTime, waitTimer;

    /**
     * Creates an instance of OrderPatrol. Waiting time is by default 2s.
     *
     * @param fx the x-value of the first corner
     * @param fy the y-value of the first corner
     * @param sx the x-value of the second corner
     * @param sy the y-value of the second corner
     */
    public OrderPatrol(EntityEnemy entityEnemy, int fx, int fy, int sx, int sy){
        this(entityEnemy, fx, fy, sx, sy, Globals.AI_PATROL_WAITING_TIME);
    }

    /**
     * Creates an instance of OrderPatrol.
     *
     * @param fx          the x-value of the first corner
     * @param fy          the y-value of the first corner
     * @param sx          the x-value of the second corner
     * @param sy          the y-value of the second corner
     * @param waitingTime the time to wait in seconds on the two corners
     */
    public OrderPatrol(EntityEnemy entityEnemy, int fx, int fy, int sx, int sy, float waitingTime){
        super(entityEnemy);

        this.firstX = fx;
        this.firstY = fy;
        this.secondX = sx;
        this.secondY = sy;

        this.waitingTime = waitingTime;
    }

    @Override
    public void startOrder(){
        int tileX = entityEnemy.getTileX();
        int tileY = entityEnemy.getTileY();

        stepIdx = 0;

        if(tileX == firstX && tileY == firstY){
            path = entityEnemy.getLevel().getPathFinder().findPath(tileX, tileY, secondX, secondY);
        }else{
            path = entityEnemy.getLevel().getPathFinder().findPath(tileX, tileY, firstX, firstY);
        }

        // startOrder ends the order when no route is found.
        if(path == null){
            setCompleted();
            return;
        }
    }

    @Override
    public void performOrder(float delta){
        // While waiting, nothing else runs. When the wait runs out, startOrder re-plans from the
        // current tile, which turns the patrol toward the other corner.
        if(waitTimer > 0){
            waitTimer -= delta;

            if(waitTimer <= 0){
                startOrder();
            }

            return;
        }

        int tileX = entityEnemy.getTileX();
        int tileY = entityEnemy.getTileY();

        // A missing path or step doesn't end the patrol here. It waits waitingTime and then tries
        // to plan again.
        if(path == null){
            waitTimer = waitingTime;
            return;
        }

        Path.Step step = path.getStep(stepIdx);

        if(step == null){
            waitTimer = waitingTime;
            return;
        }

        if(step.x == tileX && step.y == tileY){  // Step reached, advance to the next one
            stepIdx++;

            // Corner reached: the wait starts, and the next startOrder sends the enemy back the
            // other way. The patrol repeats and never completes on its own.
            if(stepIdx >= path.getLength()){ // Corner reached, wait before heading back
                waitTimer = waitingTime;
                return;
            }
        }else{  // Move to next step
            // Pooled vector, returned to the pool at the end of this block.
            Vector2 dir = Vector2Pool.instance.obtain();
            dir.set(step.x - tileX, step.y - tileY);
            dir.scl(delta);
            entityEnemy.move(dir);
            entityEnemy.lookAt(entityEnemy.getLevel().getDisplayX(step.x), entityEnemy.getLevel().getDisplayY(step.y));
            Vector2Pool.instance.free(dir);
        }
    }

    @Override
    public int getPriority(){
        return 40;
    }
}

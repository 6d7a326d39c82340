package de.miralor.ld27.ai;

import com.badlogic.gdx.math.Vector2;

import de.miralor.ld27.entities.EntityEnemy;
import de.miralor.ld27.util.Path;
import de.miralor.ld27.util.Vector2Pool;

/**
 * OrderGoto moves the EntityEnemy to a certain location on the map, but does nothing when it has arrived.
 */
public class OrderGoto extends Order{
    private float targetX, targetY;
    private Path path;
    private int stepIdx;

    /**
     * Creates an instance of OrderGoto
     *
     * @param entityEnemy the EntityEnemy to control
     * @param targetX     the x-location
     * @param targetY     the y-location
     */
    public OrderGoto(EntityEnemy entityEnemy, float targetX, float targetY){
        super(entityEnemy);

        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public void startOrder(){
        int sourceX = entityEnemy.getLevel().getTileX(entityEnemy.getOriginPosX());
        int sourceY = entityEnemy.getLevel().getTileY(entityEnemy.getOriginPosY());
        int targetX = entityEnemy.getLevel().getTileX(this.targetX);
        int targetY = entityEnemy.getLevel().getTileY(this.targetY);

        path = entityEnemy.getLevel().getPathFinder().findPath(sourceX, sourceY, targetX, targetY);

        // Unreachable target: the order ends at once, so a follow up can start.
        if(path == null){
            setCompleted();
            return;
        }
    }

    @Override
    public void performOrder(float delta){
        int tileX = entityEnemy.getLevel().getTileX(entityEnemy.getOriginPosX());
        int tileY = entityEnemy.getLevel().getTileY(entityEnemy.getOriginPosY());

        // Guards performOrder running without a path from startOrder.
        if(path == null){
            setCompleted();
            return;
        }

        Path.Step step = path.getStep(stepIdx);

        if(step == null){
            setCompleted();
            return;
        }

        if(step.x == tileX && step.y == tileY){  // Step reached, advance to the next one
            stepIdx++;

            // Completes on the last step tile and does nothing at the arrival point, as the class
            // promises.
            if(stepIdx >= path.getLength()){ // End of path reached
                setCompleted();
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
        return 30;
    }
}

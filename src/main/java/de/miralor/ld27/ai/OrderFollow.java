package de.miralor.ld27.ai;

import com.badlogic.gdx.math.Vector2;

import de.miralor.ld27.entities.Entity;
import de.miralor.ld27.entities.EntityEnemy;
import de.miralor.ld27.util.Path;
import de.miralor.ld27.util.Vector2Pool;

/**
 * OrderFollow orders the EntityEnemy to follow another Entity. The OrderFollow does not attack. It just
 * performs a pathfinding to the entity it is supposed to follow.
 */
public class OrderFollow extends Order{
    private Entity targetEntity;
    private float minRange, maxRange;
    private Path path;
    private int stepIdx;

    /**
     * Creates an instance of OrderFollow
     *
     * @param entityEnemy the EntityEnemy to control
     * @param target      the Entity to follow
     * @param min         at a path's end the path is re-planned while the target is closer than this
     * @param max         the order ends once the target is closer than this
     */
    public OrderFollow(EntityEnemy entityEnemy, Entity target, float min, float max){
        super(entityEnemy);
        this.targetEntity = target;
        this.minRange = min;
        this.maxRange = max;
    }

    @Override
    public void startOrder(){
        int sourceX = entityEnemy.getLevel().getTileX(entityEnemy.getOriginPosX());
        int sourceY = entityEnemy.getLevel().getTileY(entityEnemy.getOriginPosY());
        int targetX = entityEnemy.getLevel().getTileX(targetEntity.getOriginPosX());
        int targetY = entityEnemy.getLevel().getTileY(targetEntity.getOriginPosY());

        stepIdx = 0;
        path = entityEnemy.getLevel().getPathFinder().findPath(sourceX, sourceY, targetX, targetY);

        // With no route the order ends at once and its follow up takes over.
        if(path == null){
            setCompleted();
            return;
        }
    }

    @Override
    public void performOrder(float delta){
        int tileX = entityEnemy.getLevel().getTileX(entityEnemy.getOriginPosX());
        int tileY = entityEnemy.getLevel().getTileY(entityEnemy.getOriginPosY());

        // Checked again because performOrder may run before startOrder has built a path.
        if(path == null){
            setCompleted();
            return;
        }

        Path.Step step = path.getStep(stepIdx);

        if(step == null){
            setCompleted();
            return;
        }

        float dist = entityEnemy.getDistance(targetEntity);

        // Distance and path end are only checked when a step tile is reached. Between tiles the
        // enemy just keeps moving.
        if(step.x == tileX && step.y == tileY){  // Step reached, advance to the next one
            stepIdx++;

            if(dist < maxRange){  // Target within maxRange --> end order
                setCompleted();
                return;
            }

            if(stepIdx >= path.getLength()){ // End of path: recalculate while still within minRange
                // The target moved while the path was walked, so the path is re-planned from here
                // to its new tile.
                if(dist < minRange){
                    startOrder();
                    return;
                }

                setCompleted();
                return;
            }
        }else{  // Move to next step
            // Pooled vector: it is freed right after use, so it must not be kept past this block.
            Vector2 dir = Vector2Pool.instance.obtain();
            // Direction is the tile difference, scaled by frame time. For a step one tile right
            // and delta 0.016 the move is (0.016, 0).
            dir.set(step.x - tileX, step.y - tileY);
            dir.scl(delta);
            entityEnemy.move(dir);
            entityEnemy.lookAt(entityEnemy.getLevel().getDisplayX(step.x), entityEnemy.getLevel().getDisplayY(step.y));
            Vector2Pool.instance.free(dir);
        }
    }

    @Override
    public int getPriority(){
        return 50;
    }
}

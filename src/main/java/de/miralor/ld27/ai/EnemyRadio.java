/*
 * Broadcasts a call for help by handing every enemy in the level an order chain: walk to the given
 * point, search around it, then walk back.
 */
package de.miralor.ld27.ai;

import com.badlogic.gdx.utils.Array;

import de.miralor.ld27.Level;
import de.miralor.ld27.entities.Entity;
import de.miralor.ld27.entities.EntityEnemy;

public class EnemyRadio{
    private Level level;

    public EnemyRadio(Level level){
        this.level = level;
    }

    public void callHelp(float x, float y){
        Array<Entity> entities = level.getEntities();

        for(Entity entity : entities){
            if(entity instanceof EntityEnemy){
                EntityEnemy entityEnemy = (EntityEnemy) entity;
                // The return point is copied from the enemy's position now, before it moves, so it
                // heads back to where it stood when help was called.
                entityEnemy.setOrder(new OrderGoto(entityEnemy, x, y).setFollowUp(new OrderSearchArea(entityEnemy).setFollowUp(new OrderGoto(entityEnemy, entityEnemy.getPosition().x, entityEnemy.getPosition().y))));
            }
        }
    }
}

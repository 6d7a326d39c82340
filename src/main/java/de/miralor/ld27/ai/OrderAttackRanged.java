package de.miralor.ld27.ai;

import de.miralor.ld27.data.Globals;
import de.miralor.ld27.entities.Entity;
import de.miralor.ld27.entities.EntityEnemy;

/**
 * OrderAttackRanged orders the EntityEnemy to attack a certain target with a ranged weapon. When the Order is
 * executed, the EntityEnemy checks if the target is in range for a shot. If it is not, the Order adds a follow up order
 * to make the EntityEnemy follow the target into the range of its weapon.
 */
public class OrderAttackRanged extends Order{
    private Entity targetEntity;

    /**
     * Creates an instance of OrderAttackRanged
     *
     * @param entityEnemy the EntityEnemy to attack with
     * @param target      the targetEntity to attack
     */
    public OrderAttackRanged(EntityEnemy entityEnemy, Entity target){
        super(entityEnemy);

        this.targetEntity = target;
    }

    @Override
    public void startOrder(){

    }

    @Override
    public void performOrder(float delta){
        // On cooldown the order just waits, so range is only checked when a shot could actually be
        // fired.
        if(!entityEnemy.canAttack()){
            return;
        }

        float dist = entityEnemy.getDistance(targetEntity);
        // Move enemy into gunshot range
        if(dist >= Globals.AI_SHOOTING_RANGE){
            // The follow is chained to a fresh OrderAttackRanged, so after closing in the enemy
            // attacks again instead of going idle.
            setFollowUp(new OrderFollow(entityEnemy, targetEntity, Globals.AI_SHOOTING_RANGE, Globals.AI_SHOOTING_RANGE).setFollowUp(new OrderAttackRanged(entityEnemy, targetEntity)));
            setCompleted();
            return;
        }

        // The 64 limit matches OrderAttackMelee's range. Mode 1 is used up close, mode 0 from 64
        // up to just under 320.
        if(dist <= Globals.AI_MELEE_RANGE){ // Fire melee shot when close enough
            entityEnemy.attack(targetEntity.getOriginPosX(), targetEntity.getOriginPosY(), 1);
        }else{ // Fire ranged shot
            entityEnemy.attack(targetEntity.getOriginPosX(), targetEntity.getOriginPosY(), 0);
        }
    }

    @Override
    public int getPriority(){
        return 100;
    }
}

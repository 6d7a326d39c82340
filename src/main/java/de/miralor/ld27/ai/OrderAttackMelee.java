package de.miralor.ld27.ai;

import de.miralor.ld27.data.Globals;
import de.miralor.ld27.entities.Entity;
import de.miralor.ld27.entities.EntityEnemy;

/**
 * OrderAttackMelee orders the EntityEnemy to attack a certain target in melee range. Every frame the order checks if
 * the target is still in melee range. If that's the case, an attack is performed. If not, a follow up
 * order is set, that moves the enemy into melee range.
 */
public class OrderAttackMelee extends Order{

    private Entity targetEntity;

    /**
     * Creates an instance of OrderAttackMelee
     *
     * @param entityEnemy the controlled EntityEnemy
     * @param target      the Entity to attack
     */
    public OrderAttackMelee(EntityEnemy entityEnemy, Entity target){
        super(entityEnemy);

        this.targetEntity = target;
    }

    @Override
    public void startOrder(){

    }

    @Override
    public void performOrder(float delta){
        // While attacking is on cooldown, neither distance nor follow up is checked, so the order
        // can't complete during the wait.
        if(!entityEnemy.canAttack()){ // Wait until the enemy is able to attack again
            return;
        }

        float dist = entityEnemy.getDistance(targetEntity);
        // Move enemy into melee range
        if(dist > Globals.AI_MELEE_RANGE){
            // The follow ends once the target is closer than 64, and the huge minRange lets it
            // re-plan at every path end. A fresh OrderAttackMelee is chained after it, so the
            // enemy strikes again once it has closed in.
            setFollowUp(new OrderFollow(entityEnemy, targetEntity, Integer.MAX_VALUE, Globals.AI_MELEE_RANGE).setFollowUp(new OrderAttackMelee(entityEnemy, targetEntity)));
            setCompleted();
            return;
        }

        // The third argument 1 selects the same attack mode that OrderAttackRanged uses at 64 or
        // less.
        entityEnemy.attack(targetEntity.getOriginPosX(), targetEntity.getOriginPosY(), 1);
    }

    @Override
    public int getPriority(){
        return 100;
    }
}

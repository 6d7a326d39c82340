package de.miralor.ld27.ai;

import de.miralor.ld27.TimeGame;
import de.miralor.ld27.entities.EntityAlarmButton;
import de.miralor.ld27.entities.EntityEnemy;
import de.miralor.ld27.entities.EntityUsable;

/**
 * Orders the enemy to use an EntityUsable once, then completes.
 */
public class OrderUse extends Order{
    private EntityUsable target;

    /**
     * Creates an instance of OrderUse
     *
     * @param entityEnemy the EntityEnemy to control
     * @param usable      the entity to use
     */
    public OrderUse(EntityEnemy entityEnemy, EntityUsable usable){
        super(entityEnemy);
        this.target = usable;
    }

    @Override
    public void startOrder(){

    }

    @Override
    public void performOrder(float delta){
        // An alarm button is not pressed again while the alarm is already on
        if(target instanceof EntityAlarmButton && TimeGame.instance.getLevelSession().isAlarmOn()){
            setCompleted();
            return;
        }
        target.onUsed(entityEnemy);
        // Completes after a single use, so the usable is never triggered twice by one order.
        setCompleted();
    }

    @Override
    public int getPriority(){
        return 50;
    }
}

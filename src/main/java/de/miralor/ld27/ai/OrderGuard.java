package de.miralor.ld27.ai;

import de.miralor.ld27.entities.EntityEnemy;
import de.miralor.ld27.util.MathUtil;

/**
 * OrderGuard 'scans' the area around the EntityEnemy. It should be used as default order.
 */
public class OrderGuard extends Order{
    private float timer;
    private float scanStart, scanEnd;

    /**
     * Creates an instance of OrderGuard
     *
     * @param entityEnemy the EntityEnemy to control
     * @param scanStart   the shortest angle the Enemy can reach
     * @param scanEnd     the biggest angle the Enemy can reach
     */
    public OrderGuard(EntityEnemy entityEnemy, float scanStart, float scanEnd){
        super(entityEnemy);

        this.scanStart = scanStart;
        this.scanEnd = scanEnd;
    }

    @Override
    public void startOrder(){

    }

    @Override
    public void performOrder(float delta){
        // Time is kept in [0, π), so sin(timer) rises from 0 to 1 and falls back to 0.
        timer += delta;

        // One full sweep from scanStart toward scanEnd and back takes π seconds, about 3.14 s.
        if(timer >= Math.PI){
            timer = (float) (timer % Math.PI);
        }

        // The factor never goes below 0 in this range, so the rotation stays between scanStart and
        // scanEnd. It never ends on its own.
        entityEnemy.setRotation(MathUtil.interpolate(scanStart, scanEnd, (float) Math.sin(timer)));
    }

    @Override
    public int getPriority(){
        return 50;
    }
}

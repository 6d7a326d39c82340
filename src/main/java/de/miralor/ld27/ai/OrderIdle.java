package de.miralor.ld27.ai;

import com.badlogic.gdx.graphics.Color;

import de.miralor.ld27.TimeGame;
import de.miralor.ld27.data.Globals;
import de.miralor.ld27.data.Strings;
import de.miralor.ld27.effects.TextParticleEffect;
import de.miralor.ld27.entities.EntityEnemy;

/**
 * OrderIdle only randomly prints some strings. This Order has the lowest priority and gets overriden by every other order.
 */
public class OrderIdle extends Order{

    /**
     * Creates an OrderIdle
     *
     * @param entityEnemy the EntityEnemy to control
     */
    public OrderIdle(EntityEnemy entityEnemy){
        super(entityEnemy);
    }

    @Override
    public void startOrder(){

    }

    @Override
    public void performOrder(float delta){
        // Rolled once per frame. At 60 frames per second that averages about one idle message
        // every 5.5 seconds.
        if(TimeGame.rand.nextFloat() <= Globals.PROBABILITY_IDLE_MESSAGE){
            TimeGame.instance.addEffect(new TextParticleEffect(Strings.getRandomString(Strings.idleMessage), entityEnemy.getPosition(), Color.GREEN));
        }
    }

    @Override
    public int getPriority(){
        // Lowest priority of all orders, so any other order replaces it.
        return 0;
    }
}

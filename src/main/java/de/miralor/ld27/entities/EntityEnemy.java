/*
 * An AI-controlled enemy driven by one current Order. Each update runs the base living-entity
 * update, then updateAI. updateAI runs a sight check for players and grenades, performs the order,
 * and on completion switches to its follow-up or falls back to idle. setOrder is the main way to
 * replace an order: it enforces priority unless told to ignore it, aborts the old order and starts
 * the new one. Seeing a player leads to follow-and-attack chains. Hearing a sound leads to a walk
 * to the source, an area search, a return and the old order resumed, or to a detour that presses a
 * nearby alarm button. Being seen and dying trigger lose conditions on the level session.
 */
package de.miralor.ld27.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import de.miralor.ld27.Item;
import de.miralor.ld27.Level;
import de.miralor.ld27.TimeGame;
import de.miralor.ld27.ai.Order;
import de.miralor.ld27.ai.OrderAttackMelee;
import de.miralor.ld27.ai.OrderAttackRanged;
import de.miralor.ld27.ai.OrderFollow;
import de.miralor.ld27.ai.OrderGoto;
import de.miralor.ld27.ai.OrderIdle;
import de.miralor.ld27.ai.OrderSearchArea;
import de.miralor.ld27.ai.OrderUse;
import de.miralor.ld27.data.EnumItemType;
import de.miralor.ld27.data.EnumLoseCondition;
import de.miralor.ld27.data.EnumSoundType;
import de.miralor.ld27.data.Globals;
import de.miralor.ld27.data.Resources;
import de.miralor.ld27.data.Strings;
import de.miralor.ld27.effects.TextParticleEffect;

public class EntityEnemy extends EntityLiving
{
    private Order order;
    /**
     * Starts at the global default; setMaxHealth replaces it and refills health to match.
     */
    private int maxHealth = Globals.MAX_HEALTH;
    private boolean rangedFighter;

    public EntityEnemy(Level level)
    {
        super(level);
        this.sprite.setRegion(Resources.enemyStanding);
        this.sprite.setSize(64, 64);
        this.sprite.setOrigin(32, 32);

        this.order = new OrderIdle(this);
    }

    public void setMaxHealth(int maxHealth)
    {
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    @Override
    public int getMaxHealth() { return this.maxHealth; }

    /**
     * Passing true puts a gun in slot 0 and sets ammo to Integer.MAX_VALUE, so the enemy never
     * runs dry; passing false only clears the flag and leaves any gun and ammo in place.
     */
    public void setRangedFighter(boolean rangedFighter)
    {
        this.rangedFighter = rangedFighter;
        if (rangedFighter)
        {
            this.items[0] = new Item(EnumItemType.Gun);
            this.ammo = Integer.MAX_VALUE;
        }
    }

    @Override
    public void update(float delta)
    {
        super.update(delta);
        this.updateAI(delta);
    }

    public void updateAI(float delta)
    {
        this.checkSight(new Class[]{EntityPlayer.class, EntityGrenade.class});

        if (this.order != null)
        {
            this.order.performOrder(delta);
            if (this.order.isCompleted())
            {
                // The follow-up is installed with ignorePriority true, so a lower-priority step in
                // a chain, such as walking back after a search, is not refused because of the
                // finished order's priority.
                if (this.order.getFollowUp() != null)
                {
                    this.setOrder(this.order.getFollowUp(), true);
                }
                else
                {
                    // Idle is assigned directly rather than through setOrder, so startOrder is not
                    // called on it and the completed order gets no onAbort.
                    this.order = new OrderIdle(this);
                }
            }
        }
    }

    public void setOrder(Order order)
    {
        this.setOrder(order, false);
    }

    public void setOrder(Order order, boolean ignorePriority)
    {
        // A new order must have strictly higher priority than the current one: if both are
        // priority 2, the new order is dropped unless ignorePriority is true.
        if (order.getPriority() <= this.order.getPriority() && !ignorePriority) return;

        if (this.order != null) this.order.onAbort();
        this.order = order;
        order.startOrder();
    }

    public boolean canRangeFight()
    {
        return this.rangedFighter;
    }

    @Override
    public void onDeath()
    {
        super.onDeath();
        TimeGame.instance.getLevelSession().triggerLoseCondition(EnumLoseCondition.NoKills);
    }

    /**
     * Does nothing while the session alarm is already on. Otherwise, for each alarm button within
     * ALARM_SEARCH_RANGE of the enemy's centre, it queues a chain: walk to the button, use it,
     * walk back to the current spot, then resume the earlier order. Each chain goes through the
     * normal priority check.
     */
    public void activateAlarm()
    {
        if (TimeGame.instance.getLevelSession().isAlarmOn()) return;

        // Captured before the loop, so every chain ends with the order that was active before the
        // alarm, not with a chain queued for an earlier button.
        Order oldOrder = this.order;
        Array<Entity> entities = this.level.findEntitiesInRange(this.getOriginPosX(), this.getOriginPosY(), Globals.ALARM_SEARCH_RANGE);
        for (Entity entity : entities)
        {
            if (entity instanceof EntityAlarmButton)
            {
                this.setOrder(new OrderGoto(this, entity.getPosition().x, entity.getPosition().y)
                                .setFollowUp(new OrderUse(this, (EntityUsable) entity)
                                .setFollowUp(new OrderGoto(this, this.position.x, this.position.y)
                                .setFollowUp(oldOrder))));
            }
        }
    }

    @Override
    public void onSee(Entity other)
    {
        if (other instanceof EntityPlayer)
        {
            // Only an idle enemy shouts when it spots a player, but the NotSeen lose condition
            // below fires on every sighting.
            if (this.order instanceof OrderIdle)
            {
                TimeGame.instance.addEffect(new TextParticleEffect(Strings.getRandomString(Strings.enemySight), this.position, Color.RED));
            }
            TimeGame.instance.getLevelSession().triggerLoseCondition(EnumLoseCondition.NotSeen);
            // A ranged fighter shoots at once inside AI_SHOOTING_RANGE; otherwise it follows until
            // within that range and then attacks. A melee fighter follows with Integer.MAX_VALUE
            // as the first range argument until AI_MELEE_RANGE, then attacks in melee.
            if (this.canRangeFight())
            {
                float dist = this.getDistance(other);
                if (dist < Globals.AI_SHOOTING_RANGE)
                {
                    this.setOrder(new OrderAttackRanged(this, other));
                }
                else
                {
                    this.setOrder(new OrderFollow(this, other, Globals.AI_SHOOTING_RANGE, Globals.AI_SHOOTING_RANGE).setFollowUp(new OrderAttackRanged(this, other)));
                }
            }
            else
            {
                this.setOrder(new OrderFollow(this, other, Integer.MAX_VALUE, Globals.AI_MELEE_RANGE).setFollowUp(new OrderAttackMelee(this, other)));
            }
        }
        else if (other instanceof EntityGrenade)
        {
            TimeGame.instance.addEffect(new TextParticleEffect(Strings.getRandomString(Strings.grenadeSight), this.position, Color.RED));
        }
    }

    @Override
    public void onHear(Entity source, float x, float y, float dist, EnumSoundType soundType)
    {
        // Sounds made by enemies are ignored, so one enemy's gunfire does not send its allies
        // investigating.
        if (source instanceof EntityEnemy) return;

        if (soundType == EnumSoundType.Gunshot || soundType == EnumSoundType.Explosion)
            TimeGame.instance.addEffect(new TextParticleEffect(Strings.getRandomString(Strings.gunHeard), this.position, Color.RED));
        else if (soundType == EnumSoundType.BombBeep)
            TimeGame.instance.addEffect(new TextParticleEffect(Strings.getRandomString(Strings.bombOhShit), this.position, Color.RED));
        else
            TimeGame.instance.addEffect(new TextParticleEffect(Strings.getRandomString(Strings.soundHeard), this.position, Color.RED));

        boolean critical = false;
        // The case labels fall through to the last one, so all five sound types set critical;
        // every other sound type stays non-critical.
        switch (soundType)
        {
            case Gunshot:
            case Fighting:
            case SneakyKill:
            case SilencedGunshot:
            case Explosion:
                critical = true;
        }

        // Saved before the investigation replaces the current order, so the chain below can resume
        // it.
        Order oldOrder = order;
        // Example: a gunshot 500 units away only raises the alarm; a gunshot 300 away starts an
        // investigation and also raises the alarm; a footstep-like non-critical sound at any
        // distance starts only the investigation. The investigation chain is forced with
        // ignorePriority.
        if (critical && dist > 448F)
        {
            this.activateAlarm();
        }
        else
        {
            this.setOrder(new OrderGoto(this, x, y)
                            .setFollowUp(new OrderSearchArea(this)
                            .setFollowUp(new OrderGoto(this, this.position.x, this.position.y)
                            .setFollowUp(oldOrder))), true);
            // Runs after the investigation is installed, so activateAlarm saves that investigation
            // as its oldOrder and resumes it after the button is used. Its own setOrder still has
            // to beat the investigation's priority.
            if (critical) this.activateAlarm();
        }
    }

    @Override
    public float getMovementSpeed() { return 140F; }
}

/*
 * Replays a real player's recorded run as a copy from the past. The constructor takes the old
 * player's recorded state and spawn items. reset rewinds the timers, places the copy at recorded
 * position 0 and restores the spawn items. Each update replays recorded actions whose timestamps
 * have passed within the first 10 seconds, and steps position and rotation through recorded ticks
 * every TICK_TIME. It also periodically checks whether it can see a player. Drifting off the
 * recorded path, failing to repeat an action, seeing a player and dying each add Instability to
 * the level session. preRender blends between the previous and current tick so movement looks
 * smooth.
 */
package de.miralor.ld27.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import de.miralor.ld27.Item;
import de.miralor.ld27.Level;
import de.miralor.ld27.LevelSession;
import de.miralor.ld27.TimeGame;
import de.miralor.ld27.data.Globals;
import de.miralor.ld27.data.Instability;
import de.miralor.ld27.data.Strings;
import de.miralor.ld27.effects.TextParticleEffect;
import de.miralor.ld27.record.RecordedPlayerAction;
import de.miralor.ld27.record.RecordedPlayerState;
import de.miralor.ld27.util.MathUtil;

public class EntityFakePlayer extends EntityPlayer
{
    private RecordedPlayerState recState;

    private Vector2 lastPosition;
    private float lastRotation;
    private float fullTimer;
    private float tickTimer;
    private float sightTimer;
    private int ticks;
    private int actionIndex;
    private float selfSightCooldown;

    /**
     * Copied from the old player once, so every reset restores the same starting loadout.
     */
    private Item[] spawnItems = new Item[3];

    public EntityFakePlayer(Level level, EntityRealPlayer oldPlayer)
    {
        super(level);
        this.lastPosition = new Vector2();
        this.recState = oldPlayer.getRecordedState();
        for (int i = 0; i < this.spawnItems.length; i++) this.spawnItems[i] = oldPlayer.getSpawnItem(i);
    }

    @Override
    public void update(float delta)
    {
        super.update(delta);

        this.checkEntityCollisions();

        // Actions are consumed strictly in index order, at most one per update. Example: with
        // actions due at 1.00 s and 1.01 s and 0.016 s frames, the first runs on the frame
        // reaching 1.008 s and the second on the next frame.
        if (this.fullTimer < 10F)
        {
            this.fullTimer += delta;
            if (this.recState.hasAction(this.actionIndex))
            {
                RecordedPlayerAction action = this.recState.getAction(this.actionIndex);
                if (action.getTime() <= this.fullTimer)
                {
                    this.performAction(action);
                    ++this.actionIndex;
                }
            }
        }

        // ticks runs from 0 to 32 and is incremented before it is read, so recorded positions and
        // rotations 0 through 32 are used.
        if (this.ticks < 32)
        {
            this.tickTimer += delta;
            if (this.tickTimer >= Globals.TICK_TIME)
            {
                // The check runs before snapping to the next recorded point. Being pushed 128
                // units or more off the recorded position counts as instability, but the drift
                // does not build up because the copy is then snapped back onto the path.
                if (this.position.dst(this.recState.getPosition(this.ticks)) >= 128F)
                {
                    TimeGame.instance.getLevelSession().addInstability(Instability.WrongPosition);
                }

                ++this.ticks;
                // The previous position and rotation are kept for preRender's interpolation.
                this.lastPosition.set(this.position);
                this.position.set(this.recState.getPosition(this.ticks));
                this.lastRotation = this.rotation;
                this.rotation = this.recState.getRotation(this.ticks);
                // Resetting to 0 instead of subtracting TICK_TIME drops any leftover time, so
                // ticks run slightly behind real time.
                this.tickTimer = 0;
            }
        }

        // While the cooldown runs, sightTimer does not advance. reset sets the cooldown to 6
        // seconds, and onSee sets it to SELF_SIGHT_COOLDOWN.
        if (this.selfSightCooldown > 0F) this.selfSightCooldown -= delta;
        else
        {
            this.sightTimer += delta;
            if (this.sightTimer >= Globals.SIGHT_TIME)
            {
                this.checkSight(new Class[]{EntityPlayer.class});
                this.sightTimer = 0;
            }
        }
    }

    @Override
    public void onSee(Entity other)
    {
        this.selfSightCooldown = Globals.SELF_SIGHT_COOLDOWN;
        TimeGame.instance.getLevelSession().addInstability(Instability.SelfSight);
        TimeGame.instance.addEffect(new TextParticleEffect(Strings.getRandomString(Strings.selfSight), this.position, Color.YELLOW));
    }

    @Override
    public void onDeath()
    {
        // Does not call super.onDeath; a death in the replay only adds PastDeath instability.
        TimeGame.instance.getLevelSession().addInstability(Instability.PastDeath);
    }

    @Override
    public void preRender()
    {
        // Fraction of the current tick that has passed. Example: if tickTimer is half of
        // TICK_TIME, the sprite is drawn halfway between the last and the current recorded point.
        float progress = this.tickTimer / Globals.TICK_TIME;
        this.sprite.setPosition(MathUtil.interpolate(this.lastPosition.x, this.position.x, progress), MathUtil.interpolate(this.lastPosition.y, this.position.y, progress));
        this.sprite.setRotation(MathUtil.interpolate(this.lastRotation, this.rotation, progress));
    }

    /**
     * Tries to repeat one recorded action with its stored parameters and adds a specific
     * Instability if the repeat fails. The params array layout depends on the action type, and the
     * casts below rely on it.
     */
    public void performAction(RecordedPlayerAction action)
    {
        LevelSession session = TimeGame.instance.getLevelSession();
        switch (action.getActionType())
        {
            case PickupItem:
            {
                // Takes the first EntityItem of the recorded type found with range argument 3
                // around the copy. No match adds MissingItem; a match the copy refuses adds
                // InvalidPickup.
                Array<Entity> entities = this.level.findEntitiesInRangeOfTile(this.position.x, this.position.y, 3);
                EntityItem foundItem = null;
                for (int i = 0; i < entities.size; i++)
                {
                    Entity entity = entities.get(i);
                    if (entity instanceof EntityItem)
                    {
                        EntityItem entityItem = (EntityItem) entity;
                        if (entityItem.getItemType() == action.getParams()[0])
                        {
                            foundItem = entityItem;
                            break;
                        }
                    }
                }
                if (foundItem != null)
                {
                    if (this.onItemPickup(foundItem))
                    {
                        foundItem.setDead();
                    }
                    else session.addInstability(Instability.InvalidPickup);
                }
                else session.addInstability(Instability.MissingItem);
                break;
            }
            case EquipItem:
            {
                // params[0] is the slot and params[1] the expected item type. The &&
                // short-circuits, so the slot is only read after a successful equip, and a
                // different item in that slot counts as InvalidEquip.
                if (!(this.equipItem((Integer) action.getParams()[0]) && this.items[this.equippedSlot].getItemType() == action.getParams()[1])) session.addInstability(Instability.InvalidEquip);
                break;
            }
            case Attack:
            {
                // Two Float values and an Integer are passed to attack unchanged; a false result
                // counts as InvalidAttack.
                if (!this.attack((Float) action.getParams()[0], (Float) action.getParams()[1], (Integer) action.getParams()[2]))
                    session.addInstability(Instability.InvalidAttack);
                break;
            }
            case Use:
            {
                if (!this.use((Float) action.getParams()[0], (Float) action.getParams()[1])) session.addInstability(Instability.InvalidUse);
                break;
            }
            case Sneak:
            {
                this.setSneaking((Boolean) action.getParams()[0]);
                break;
            }
            case Alarm:
            {
                // The recorded alarm state is applied to the session directly, without any check.
                if ((Boolean) action.getParams()[0]) TimeGame.instance.getLevelSession().enableAlarm();
                else TimeGame.instance.getLevelSession().disableAlarm();
                break;
            }
        }
    }

    @Override
    public void reset()
    {
        super.reset();
        this.fullTimer = 0;
        this.tickTimer = 0;
        this.ticks = 0;
        this.actionIndex = 0;
        // Gives a 6-second grace period after each reset before self-sight checks begin.
        this.selfSightCooldown = 6F;

        this.position.set(this.recState.getPosition(0));
        this.lastPosition.set(this.position);

        for (int i = 0; i < this.items.length; i++) this.items[i] = this.spawnItems[i];
    }

    public RecordedPlayerState getRecordedState()
    {
        return recState;
    }
}

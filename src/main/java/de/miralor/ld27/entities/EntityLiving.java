/*
 * Base behaviour for creatures in a level: health, a three-slot inventory, ammo, sneaking,
 * movement, vision and attacks. Vision runs from checkSight through canSee to lineOfSight: a
 * distance test, then a view cone, then a walk across tiles, with onSee called for each entity
 * that passes. attack and attackMelee spawn slash, bullet, bomb, grenade or coin entities into the
 * level. A cooldown set by an attack and counted down in update blocks further attacks.
 * increaseHealth clamps health and calls onDeath once it reaches zero, and onDeath reports a win
 * condition to the level session.
 */
package de.miralor.ld27.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import de.miralor.ld27.Item;
import de.miralor.ld27.Level;
import de.miralor.ld27.TimeGame;
import de.miralor.ld27.data.EnumItemType;
import de.miralor.ld27.data.EnumSoundType;
import de.miralor.ld27.data.EnumWinCondition;
import de.miralor.ld27.data.Globals;
import de.miralor.ld27.data.Sounds;
import de.miralor.ld27.data.Strings;
import de.miralor.ld27.effects.BloodEffect;
import de.miralor.ld27.effects.TextParticleEffect;
import de.miralor.ld27.util.MathUtil;
import de.miralor.ld27.util.Vector2Pool;

public class EntityLiving extends Entity {

	/**
	 * Speed multiplier while sneaking, so a unit direction moves at 190 * 0.6 = 114 instead of
	 * 190.
	 */
	private static final float SNEAK_SPEED_PENALTY = 0.6f;

	/**
	 * getMaxHealth is overridable and runs during field initialisation, before any subclass
	 * constructor body, so an override must not depend on subclass fields.
	 */
	protected int health = getMaxHealth();
	/**
	 * Three slots indexed by equippedSlot; a null slot is empty, and attacking with an empty slot
	 * falls back to melee.
	 */
	protected Item[] items = new Item[3];
	protected int equippedSlot;
	protected int ammo;
	protected boolean sneaking;

	/**
	 * Time left before the next attack, in the same units as the update delta; any positive value
	 * makes attack return false.
	 */
	private float attackCooldown;
	/**
	 * Collects delta while walking without sneaking. It is reset only after a footstep is emitted,
	 * so progress carries over between separate walks.
	 */
	private float footstepTimer;

	public EntityLiving(Level level) {
		super(level);
	}

	public int getMaxHealth() {
		return Globals.MAX_HEALTH;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	/**
	 * Example: health 30 and v = -50 gives 30 - 50 = -20, clamped to 0, so onDeath runs. Any
	 * negative v plays the hit sound and blood, even when health is already 0.
	 */
	public void increaseHealth(int v) {
		health = MathUtil.limit(health + v, 0, getMaxHealth());
		if (v < 0) {
			Sounds.getRandomSound(Sounds.fighting).play();
			TimeGame.instance.addEffect(new BloodEffect(getOriginPosX(), getOriginPosY()));
		}
		// The isDead check keeps onDeath from running a second time when a dead entity takes more
		// damage.
		if (health == 0 && !isDead()) {
			onDeath();
		}
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public float getViewRange() {
		return 360.0f;
	}

	public float getViewAngle() {
		return 50.0f;
	}

	public float getMovementSpeed() {
		return 190.0f;
	}

	public void move(Vector2 dir) {
		// Scales the caller's vector in place, so the caller's dir is changed. Its length sets the
		// speed, and only a unit vector gives exactly getMovementSpeed.
		dir.scl(getMovementSpeed());
		if (sneaking) {
			dir.scl(SNEAK_SPEED_PENALTY);
		}
		velocity.set(dir);
	}

	public void checkSight(Class<?>[] filter) {
		Array<Entity> entities = level.getEntities();
		for (int i = 0; i < entities.size; i++) {
			Entity entity = entities.get(i);
			if (entity == this) {
				continue;
			}
			// An entity counts if it is an instance of any filter class. The break makes sure
			// onSee runs at most once per entity, even when several classes match.
			for (int j = 0; j < filter.length; j++) {
				if (filter[j].isInstance(entity)) {
					if (canSee(entity)) {
						onSee(entity);
					}
					break;
				}
			}
		}
	}

	/**
	 * Walks a ray over tile coordinates, one tile-length step at a time, for up to getViewRange /
	 * TILE_SIZE steps. With 360 and 64 px tiles that is 5.625, so the loop runs 6 times. It
	 * reports false as soon as a rounded step lands on a blocked tile.
	 */
	public boolean lineOfSight(Entity other) {
		float sourceDX = getOriginPosX();
		float sourceDY = getOriginPosY();
		float targetDX = other.getOriginPosX();
		float targetDY = other.getOriginPosY();
		int sourceTX = level.getTileX(sourceDX);
		int sourceTY = level.getTileY(sourceDY);
		int targetTX = level.getTileX(targetDX);
		int targetTY = level.getTileY(targetDY);
		Vector2 dir = Vector2Pool.instance.obtain();
		// When both entities share a tile the difference is zero and libGDX nor leaves it at zero.
		// The ray then stays put, and only the shared tile is tested before the target check ends
		// the loop.
		dir.set(targetTX - sourceTX, targetTY - sourceTY).nor();
		float x = sourceTX, y = sourceTY;
		boolean result = true;
		// step tile by tile along the view range (64 px per tile)
		for (int l = 0; l < getViewRange() / Globals.TILE_SIZE; l++) {
			x += dir.x;
			y += dir.y;
			// The blocked test runs before the target test, so a target standing on a blocked tile
			// is reported as not visible.
			if (level.isBlocked(Math.round(x), Math.round(y))) {
				result = false;
				break;
			}
			// Steps are rounded to the nearest tile, so the ray runs from centre to centre and
			// meets the target's tile. Running out of steps without a blocked tile still counts as
			// visible, because canSee checks distance first.
			if (Math.round(x) == targetTX && Math.round(y) == targetTY) {
				break;
			}
		}
		Vector2Pool.instance.free(dir);
		return result;
	}

	public boolean canSee(Entity other) {
		// All three pooled vectors must go back to the pool. toOwn is only taken inside the range
		// branch, so it is freed there.
		Vector2 ownOrigin = Vector2Pool.instance.obtain().set(position).add(getOriginX(), getOriginY());
		Vector2 otherOrigin = Vector2Pool.instance.obtain().set(other.getPosition()).add(other.getOriginX(), other.getOriginY());
		boolean result = false;
		if (ownOrigin.dst(otherOrigin) <= getViewRange()) {
			// toOwn points from the other entity toward this one. The cone accepts relative angles
			// within getViewAngle of 180, which is 130..230 with the defaults.
			Vector2 toOwn = Vector2Pool.instance.obtain().set(ownOrigin).sub(otherOrigin).nor();
			// The cone is centred on the direction rotation itself points along. With rotation 0
			// and the other entity toward +x, toOwn points toward -x, giving an angle of 180,
			// which is inside 130..230.
			float ang = toOwn.angle() - rotation;
			if (ang < 0) {
				ang += 360.0f;
			}
			ang %= 360.0f;
			if (ang >= 180.0f - getViewAngle() && ang <= 180.0f + getViewAngle() && lineOfSight(other)) {
				result = true;
			}
			Vector2Pool.instance.free(toOwn);
		}
		Vector2Pool.instance.free(ownOrigin);
		Vector2Pool.instance.free(otherOrigin);
		return result;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// The cooldown only counts down while positive, so it ends at or just below zero and
		// canAttack treats that as ready.
		if (attackCooldown > 0) {
			attackCooldown -= delta;
		}
		// Footsteps are emitted to the level only when the entity is moving and not sneaking, and
		// at most once per FOOTSTEP_TIME of accumulated movement.
		if (!sneaking && velocity.len() > 0) {
			footstepTimer += delta;
			if (footstepTimer >= Globals.FOOTSTEP_TIME) {
				level.emitSound(this, getOriginPosX(), getOriginPosY(), EnumSoundType.Footstep);
				footstepTimer = 0.0f;
			}
		}
	}
	
	public boolean canAttack() {
		if (attackCooldown <= 0) {
			return true;
		}
		return false;
	}
	
	public void onDeath() {
		// setDead runs first, so the isDead guard in increaseHealth stops any damage taken during
		// the rest of this method from re-entering onDeath.
		setDead();
		TimeGame.instance.addEffect(new TextParticleEffect(Strings.getRandomString(Strings.deathMessage), position, Color.RED));
		// Reports EliminateTarget only when this entity is the level's named win target. Any other
		// death reports ClearArea, and the session decides whether that completes anything.
		if (level.getWinCondition() == EnumWinCondition.EliminateTarget && level.getNamedEntity(level.getWinConditionParam()) == this) {
			TimeGame.instance.getLevelSession().triggerWinCondition(EnumWinCondition.EliminateTarget);
		} else {
			TimeGame.instance.getLevelSession().triggerWinCondition(EnumWinCondition.ClearArea);
		}
	}
	
	/**
	 * Does nothing by default. checkSight calls it for each filtered entity that canSee accepts.
	 */
	public void onSee(Entity entity) {
		
	}
	
	/**
	 * Does nothing by default. Subclasses override it to react to a sound.
	 */
	public void onHear(Entity source, float x, float y, float dist, EnumSoundType soundType) {
		
	}
	
	/**
	 * The target point is unused: the slash is placed from the owner's rotation. A knife doubles
	 * the slash's default 20 damage to 40. Every call succeeds and starts the melee cooldown.
	 */
	public boolean attackMelee(float x, float y) {
		EntitySlash slash = new EntitySlash(level, this);
		if (isEquipped(EnumItemType.Knife)) {
			slash.setBaseDamage(40);
		}
		level.addEntity(slash);
		attackCooldown = Globals.MELEE_COOLDOWN;
		return true;
	}

	public boolean isEquipped(EnumItemType itemType) {
		// Relies on equippedSlot being 0..2, since items has three slots.
		if (items[equippedSlot] != null && items[equippedSlot].getItemType() == itemType) {
			return true;
		}
		return false;
	}

	/**
	 * Button 0 uses the equipped item and button 1 always slashes. Guns fire a bullet toward (x,
	 * y) and emit a gunshot or silenced-gunshot sound for listeners. A bomb is dropped at the
	 * entity's position, while grenades and coins are thrown toward (x, y). These three use up the
	 * slot and set no cooldown.
	 */
	public boolean attack(float x, float y, int button) {
		if (attackCooldown > 0) {
			return false;
		}
		if (button == 0) {
			if (items[equippedSlot] == null) {
				return attackMelee(x, y);
			}
			if (isEquipped(EnumItemType.Gun) || isEquipped(EnumItemType.SilencedGun)) {
				EntityBullet bullet = new EntityBullet(level, this, new Vector2(x, y));
				level.addEntity(bullet);
				if (!isEquipped(EnumItemType.SilencedGun)) {
					level.emitSound(this, position.x + getOriginX(), position.y + getOriginY(), EnumSoundType.Gunshot);
					Sounds.getRandomSound(Sounds.gun).play();
				} else {
					level.emitSound(this, position.x + getOriginX(), position.y + getOriginY(), EnumSoundType.SilencedGunshot);
					Sounds.getRandomSound(Sounds.sgun).play();
				}
				attackCooldown = Globals.GUN_COOLDOWN;
				return true;
			} else if (isEquipped(EnumItemType.Bomb)) {
				EntityBomb bomb = new EntityBomb(level);
				bomb.getPosition().set(position);
				level.addEntity(bomb);
				items[equippedSlot] = null;
				return true;
			} else if (isEquipped(EnumItemType.Grenade)) {
				EntityGrenade grenade = new EntityGrenade(level, this, new Vector2(x, y));
				level.addEntity(grenade);
				items[equippedSlot] = null;
				return true;
			} else if (isEquipped(EnumItemType.Coins)) {
				EntityCoins coins = new EntityCoins(level, this, new Vector2(x, y));
				level.addEntity(coins);
				items[equippedSlot] = null;
				return true;
			} else if (isEquipped(EnumItemType.Knife)) {
				return attackMelee(x, y);
			}
		} else if (button == 1) {
			return attackMelee(x, y);
		}
		// Reached for buttons other than 0 and 1, or when the equipped item type has no attack
		// branch.
		return false;
	}

	public boolean use(float x, float y) {
		// Tries each usable entity within range 3 of the point and stops at the first whose onUsed
		// reports success.
		Array<Entity> entities = level.findEntitiesInRangeOfTile(x, y, 3);
		for (Entity entity : entities) {
			if (entity instanceof EntityUsable) {
				if (((EntityUsable)entity).onUsed(this)) {
					return true;
				}
			}
		}
		return false;
	}

}

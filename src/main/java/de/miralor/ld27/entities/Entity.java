/*
 * Base for level objects with a position, a per-frame velocity, rotation, a sprite and a bounding
 * box. Each update adds velocity to position, scales velocity by a per-class drop factor, then
 * pushes the entity out of solid tiles; entity-to-entity collisions are checked only where a
 * subclass calls checkEntityCollisions. Collision callbacks and the isSolidFor rules are
 * overridable hooks, and rendering copies position and rotation onto the sprite right before
 * drawing.
 */
package de.miralor.ld27.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import de.miralor.ld27.Level;
import de.miralor.ld27.TimeGame;
import de.miralor.ld27.util.AABB;
import de.miralor.ld27.util.AABBPool;
import de.miralor.ld27.util.Vector2Pool;

public abstract class Entity {

	protected Level level;
	protected Vector2 position;
	protected Vector2 velocity;
	protected float rotation;
	protected Sprite sprite;
	protected Rectangle boundingBox;
	private boolean isDead;
	
	public Entity(Level level) {
		this.level = level;
		sprite = new Sprite();
		velocity = new Vector2();
		position = new Vector2();
		// The box is relative to position and is offset by it before every collision test.
		boundingBox = new Rectangle(0, 0, 64, 64);
	}
	
	public void onCollideWith(Entity other) { }
	
	public void onCollideWith(int tileX, int tileY) { }

	/**
	 * By default an entity blocks no other entity, while every tile it overlaps blocks it.
	 */
	public boolean isSolidFor(Entity other) {
		return false;
	}
	
	public boolean isSolidFor(int tileX, int tileY) {
		return true;
	}

	public Level getLevel() {
		return level;
	}
	
	public void setTilePos(int tileX, int tileY) {
		position.set(level.getDisplayX(tileX), level.getDisplayY(tileY));
	}

	/**
	 * Measured between sprite origins rather than corner positions.
	 */
	public float getDistance(Entity other) {
		Vector2 tmpa = Vector2Pool.instance.obtain();
		Vector2 tmpb = Vector2Pool.instance.obtain();
		tmpa.set(getOriginPosX(), getOriginPosY());
		tmpb.set(other.getOriginPosX(), other.getOriginPosY());
		float dist = tmpa.dst(tmpb);
		Vector2Pool.instance.free(tmpa);
		Vector2Pool.instance.free(tmpb);
		return dist;
	}
	
	/**
	 * Rotation becomes the libGDX angle in degrees, counter-clockwise from +x, of the vector from
	 * the sprite origin to the point; e.g. a point straight above gives 90.
	 */
	public void lookAt(float displayX, float displayY) {
		Vector2 tmpa = Vector2Pool.instance.obtain().set(position.x + sprite.getOriginX(), position.y + sprite.getOriginY());
		Vector2 tmpb = Vector2Pool.instance.obtain().set(displayX, displayY);
		tmpb.sub(tmpa);
		rotation = tmpb.angle();
		Vector2Pool.instance.free(tmpa);
		Vector2Pool.instance.free(tmpb);
	}
	
	public void checkTileCollisions() {
		// Reads the session's current level rather than the level field.
		Level level = TimeGame.instance.getLevelSession().getLevel();
		Array<Rectangle> tileRects = level.getTileBoundings(position.x + sprite.getOriginX(), position.y + sprite.getOriginY());

		AABB aa = AABBPool.instance.obtain();
		AABB bb = AABBPool.instance.obtain();
		
		aa.set(boundingBox);
		aa.add(position);
		for(int i = 0; i < tileRects.size; i++) {
			Rectangle rect = tileRects.get(i);
			bb.set(rect);
			if(aa.overlaps(bb)) {
				int tileX = level.getTileX(rect.x);
				int tileY = level.getTileY(rect.y);
				if(isSolidFor(tileX, tileY)) {
					Vector2 mtd = aa.getMinimumTranslation(bb);
					position.x += mtd.x;
					position.y += mtd.y;
					// Rebuilding the box after each push makes later tiles test against the
					// corrected position.
					aa.set(boundingBox);
					aa.add(position);
				}
				// The tile callback fires for every overlapping tile, whether solid or not.
				onCollideWith(level.getTileX(rect.x), level.getTileY(rect.y));
			}
		}
		AABBPool.instance.free(aa);
		AABBPool.instance.free(bb);
	}
	
	public float getVelocityDrop() {
		return 0.1f;
	}
	
	/**
	 * On overlap both entities' callbacks fire, and if either side is solid only this entity is
	 * moved out; the other stays where it is.
	 */
	public void checkEntityCollisions() {
		AABB aa = AABBPool.instance.obtain();
		AABB bb = AABBPool.instance.obtain();
		Array<Entity> entities = TimeGame.instance.getLevelSession().getLevel().getEntities();
		aa.set(boundingBox);
		aa.add(position);
		for(int i = 0; i < entities.size; i++) {
			Entity entity = entities.get(i);
			if(entity != this) {
				bb.set(entity.getBoundingBox());
				bb.add(entity.getPosition());
				if(aa.overlaps(bb)) {
					entity.onCollideWith(this);
					onCollideWith(entity);
					if(entity.isSolidFor(this) || isSolidFor(entity)) {
						Vector2 mtd = aa.getMinimumTranslation(bb);
						position.add(mtd);
						aa.set(boundingBox);
						aa.add(position);
					}
				}
			}
		}
		AABBPool.instance.free(aa);
		AABBPool.instance.free(bb);
	}
	
	public void update(float delta) {
		// Velocity is per frame and not scaled by delta; with the default drop of 0.1, a velocity
		// of 10 moves 10 units this frame and 1 the next.
		position.add(velocity);
		velocity.scl(getVelocityDrop());
		checkTileCollisions();
	}
	
	public void preRender() {
		sprite.setPosition(position.x, position.y);
		sprite.setRotation(rotation);
	}
	
	public void render(SpriteBatch spriteBatch) {
		preRender();
		sprite.draw(spriteBatch);
	}
	
	public void setDead() {
		isDead = true;
	}
	
	public boolean isDead() {
		return isDead;
	}
	
	public float getOriginPosX() {
		return position.x + getOriginX();
	}
	
	public float getOriginPosY() {
		return position.y + getOriginY();
	}

	public Vector2 getPosition() {
		return position;
	}
	
	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getOriginX() {
		return sprite.getOriginX();
	}
	
	public float getOriginY() {
		return sprite.getOriginY();
	}
	
	public Rectangle getBoundingBox() {
		return boundingBox;
	}
	
	public int getTileX() {
		return level.getTileX(getOriginPosX());
	}
	
	public int getTileY() {
		return level.getTileY(getOriginPosY());
	}
	
	public void reset() { }

}

/*
 * Reads held keys each frame and drives the controlled player. Shift sets sneaking, arrow or WASD
 * keys build a movement vector, and the mouse position in world space sets the facing. Until
 * setControlledEntity is called, update does nothing.
 */
package de.miralor.ld27.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import de.miralor.ld27.TimeGame;
import de.miralor.ld27.entities.EntityRealPlayer;

public class PlayerController {
	
	private Vector2 movement = new Vector2();
	private Vector3 tmpVector = new Vector3();
	private EntityRealPlayer entity;
	
	public void setControlledEntity(EntityRealPlayer entity) {
		this.entity = entity;
	}
	
	public void update(float delta) {
		if(entity == null) return;
		if(Gdx.input.isKeyPressed(Keys.SHIFT_LEFT) || Gdx.input.isKeyPressed(Keys.SHIFT_RIGHT)) {
			entity.setSneaking(true);
		} else {
			// setSneaking(false) is called only when sneaking was on, not on every frame without
			// shift.
			if(entity.isSneaking()) {
				entity.setSneaking(false);
			}
		}
		movement.set(0, 0);
		// When opposite keys are held together, up wins over down and, below, left wins over
		// right.
		if(Gdx.input.isKeyPressed(Keys.UP) || Gdx.input.isKeyPressed(Keys.W)) {
			movement.y = 1;
		} else if(Gdx.input.isKeyPressed(Keys.DOWN) || Gdx.input.isKeyPressed(Keys.S)) {
			movement.y = -1;
		}
		if(Gdx.input.isKeyPressed(Keys.LEFT) || Gdx.input.isKeyPressed(Keys.A)) {
			movement.x = -1;
		} else if(Gdx.input.isKeyPressed(Keys.RIGHT) || Gdx.input.isKeyPressed(Keys.D)) {
			movement.x = 1;
		}
		// The direction is scaled by delta but not normalized, so a diagonal at delta 0.016 passes
		// (0.016, 0.016), about 1.41 times a straight step.
		movement.scl(delta);
		entity.move(movement);
		
		TimeGame.instance.getCamera().unproject(tmpVector.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		entity.lookAt(tmpVector.x, tmpVector.y);
	}
	
}

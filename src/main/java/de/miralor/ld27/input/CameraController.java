/*
 * Keeps an orthographic camera centred on one entity. setTrackedEntity stores the entity and moves
 * the camera to it at once. Each later update repeats that placement while an entity is set; with
 * none set, update leaves the camera alone.
 */
package de.miralor.ld27.input;

import com.badlogic.gdx.graphics.OrthographicCamera;

import de.miralor.ld27.entities.Entity;

public class CameraController {
	
	private OrthographicCamera camera;
	private Entity trackedEntity;
	
	public CameraController(OrthographicCamera camera) {
		this.camera = camera;
	}
	
	public void update(float delta) {
		if(trackedEntity != null) {
			// The half-viewport subtraction and addition cancel, so the camera centre ends at
			// position plus origin on each axis; position (100, 50) with origin (16, 16) gives
			// centre (116, 66).
			camera.position.x = trackedEntity.getPosition().x;
			camera.position.x += trackedEntity.getOriginX();
			camera.position.x -= camera.viewportWidth/2;
			camera.position.y = trackedEntity.getPosition().y;
			camera.position.y += trackedEntity.getOriginY();
			camera.position.y -= camera.viewportHeight/2;
			camera.position.x += camera.viewportWidth/2;
			camera.position.y += camera.viewportHeight/2;
			camera.update();
		}
	}
	
	public void setTrackedEntity(Entity entity) {
		// The next line dereferences the entity, so passing null throws a NullPointerException and
		// cannot clear tracking.
		this.trackedEntity = entity;
		camera.position.x = trackedEntity.getPosition().x;
		camera.position.x += trackedEntity.getOriginX();
		camera.position.x -= camera.viewportWidth/2;
		camera.position.y = trackedEntity.getPosition().y;
		camera.position.y += trackedEntity.getOriginY();
		camera.position.y -= camera.viewportHeight/2;
		camera.position.x += camera.viewportWidth/2;
		camera.position.y += camera.viewportHeight/2;
		camera.update();
	}
	
}

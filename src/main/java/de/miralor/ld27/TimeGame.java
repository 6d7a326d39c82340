/*
 * Runs the game as a libGDX ApplicationListener. It holds the camera, sprite batch, UI, input and
 * the current LevelSession. create must run before render, because render calls update and update
 * uses the fields that create assigns. Each frame, update advances the controllers, session,
 * effects and UI. Render then applies the camera effects, draws the level, the effects and the
 * GUI. Camera effects are paired: adding one calls addEffect on the camera, and dropping one calls
 * removeEffect.
 */
package de.miralor.ld27;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import de.miralor.ld27.data.Resources;
import de.miralor.ld27.data.Sounds;
import de.miralor.ld27.effects.CameraEffect;
import de.miralor.ld27.effects.Effect;
import de.miralor.ld27.input.CameraController;
import de.miralor.ld27.input.InputHandler;
import de.miralor.ld27.input.PlayerController;
import de.miralor.ld27.ui.MenuStart;
import de.miralor.ld27.ui.TimeUI;

import java.util.Random;

public class TimeGame implements ApplicationListener {

	/**
	 * A shared random source, reachable from anywhere through the class.
	 */
	public static Random rand = new Random();
	/**
	 * Set by the constructor, so it refers to the most recently built TimeGame.
	 */
	public static TimeGame instance = null;
	private OrthographicCamera camera;
	private SpriteBatch spriteBatch;
	private TimeUI gui;
	private LevelSession session;
	private InputHandler inputHandler;
	private PlayerController playerController;
	private CameraController cameraController;
	/**
	 * While true, update only advances the GUI, so the session and all effects stay frozen.
	 */
	private boolean paused;

	private Array<Effect> effects = new Array<Effect>();
	private Array<CameraEffect> camEffects = new Array<CameraEffect>();

	public TimeGame() {
		instance = this;
	}

	public void create () {
		// The viewport matches the window size at start. resize is empty, so it is not updated
		// afterwards.
		camera = new OrthographicCamera( Gdx.graphics.getWidth(), Gdx.graphics.getHeight() );
		this.cameraController = new CameraController(camera);
		spriteBatch = new SpriteBatch();
		Resources.init();
		Sounds.init();
		inputHandler = new InputHandler();
		// All input events go to inputHandler from this point on.
		Gdx.input.setInputProcessor(inputHandler);
		playerController = new PlayerController();
		gui = new TimeUI();
		gui.setMenu(new MenuStart());
	}

	public void dispose () {
		spriteBatch.dispose();
		Resources.dispose();
	}

	public void update( float delta ) {
		if ( paused ) {
			gui.update(delta);
			return;
		}

		// Before startSession, no controller or session is updated, but effects and the GUI still
		// are.
		if(session != null) {
			playerController.update(delta);
			session.update(delta);
			cameraController.update(delta);
		}

		// The loop runs backwards so that removeIndex does not shift elements still waiting to be
		// visited. With size 3, removing index 2 leaves indices 0 and 1 in place.
		for ( int i = effects.size - 1; i >= 0; i-- ) {
			Effect effect = effects.get( i );
			effect.update( delta );
			if ( effect.isDead() )
				effects.removeIndex( i );
		}

		for ( int i = camEffects.size - 1; i >= 0; i-- ) {
			CameraEffect effect = camEffects.get( i );
			effect.update( delta );
			if ( effect.isDead() ) {
				camEffects.removeIndex( i );
				// Dead camera effects undo their change here, as removeCameraEffect does for the
				// ones it drops.
				effect.removeEffect( camera );
			}
		}

		gui.update(delta);
	}

	public void render () {
		// Each frame first advances state by the elapsed time and only then draws.
		update(Gdx.graphics.getDeltaTime());
		Gdx.gl.glClearColor( 0, 0, 0, 1 );
		Gdx.gl.glClear( GL10.GL_COLOR_BUFFER_BIT );

		// Camera effects are reapplied every frame before camera.update, so the matrices reflect
		// them.
		for ( int i = 0; i < camEffects.size; i++ ) {
			CameraEffect camEffect = camEffects.get( i );
			camEffect.applyEffect( camera );
		}

		camera.update();

		// The level is drawn only while the session reports that it is running.
		if ( session != null && session.isRunning() )
			session.getLevel().render();

		spriteBatch.begin();

		for ( int i = 0; i < effects.size; i++ ) {
			Effect effect = effects.get( i );
			effect.render( spriteBatch );
		}

		spriteBatch.end();

		gui.render();
	}

	@Override
	public void resize( int width, int height ) {

	}

	@Override
	public void pause() {
		// The pause callback only calls BRBAFKHandler.onEvent, and resume does nothing.
		BRBAFKHandler.onEvent();
	}

	@Override
	public void resume() {

	}

	public SpriteBatch getSpriteBatch() {
		return spriteBatch;
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public LevelSession getLevelSession() {
		return session;
	}

	public PlayerController getPlayerController() {
		return playerController;
	}

	public CameraController getCameraController() {
		return cameraController;
	}

	public void addEffect(Effect effect) {
		effects.add(effect);
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void addCameraEffect( CameraEffect camEffect ) {
		camEffects.add( camEffect );
		// The camera change takes effect when the effect is added, not on the next update.
		camEffect.addEffect( camera );
	}

	public void startSession( String levelName ) {
		// Any earlier session is replaced, and the new one is restarted straight away.
		session = new LevelSession( levelName );
		session.restart();
	}

	public boolean isPaused() {
		return paused;
	}

	public void removeCameraEffect( CameraEffect camEffect ) {
		// Uses identity comparison, so only this exact instance is removed. Its removeEffect runs
		// even if it was not in the list.
		camEffects.removeValue( camEffect, true );
		camEffect.removeEffect( camera );
	}
}

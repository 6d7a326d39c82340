/*
 * Alarm overlay that pulses while the session's alarm is on, then fades out over one second and
 * marks itself dead.
 */
package de.miralor.ld27.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import de.miralor.ld27.TimeGame;
import de.miralor.ld27.data.Resources;

public class AlarmEffect extends UIEffect {

	private static final float FADE_OUT_TIME = 1f;
	
	private float timer;
	private Color color = new Color(Color.WHITE);
	private float fadeOutTimer;
	
	@Override
	public void update(float delta) {
		if(fadeOutTimer > 0) {
			fadeOutTimer -= delta;
			color.a = fadeOutTimer / FADE_OUT_TIME;
			if(fadeOutTimer <= 0)
				setDead();
		} else {
			if(!TimeGame.instance.getLevelSession().isAlarmOn())
				fadeOutTimer = FADE_OUT_TIME;
			timer += delta;
			// Wrapping the timer into [0, π) keeps sin non-negative, so alpha rises from 0 to 1
			// and back every π seconds; e.g. 3.3 wraps to about 0.16.
			if(timer >= Math.PI) timer = (float)(timer % Math.PI);
			color.a = (float)Math.sin(timer);
		}
	}

	@Override
	public void render(SpriteBatch spriteBatch) {
		spriteBatch.setColor(color);
		spriteBatch.draw(Resources.alarmOverlay, 0, 0);
		spriteBatch.setColor(Color.WHITE);
	}

}

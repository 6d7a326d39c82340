/*
 * Wall button that toggles the level session's alarm. Switching the alarm on also makes the
 * level's enemy radio call for help at the button's position, and use always returns false.
 */
package de.miralor.ld27.entities;

import de.miralor.ld27.Level;
import de.miralor.ld27.TimeGame;
import de.miralor.ld27.data.Resources;

public class EntityAlarmButton extends EntityUsable {

	public EntityAlarmButton(Level level) {
		super(level);
		sprite.setRegion(Resources.alarmButton);
		sprite.setSize(64, 64);
		sprite.setOrigin(32, 32);
	}

	@Override
	public boolean onUsed(EntityLiving entityLiving) {
		if(TimeGame.instance.getLevelSession().isAlarmOn())
			TimeGame.instance.getLevelSession().disableAlarm();
		else {
			TimeGame.instance.getLevelSession().enableAlarm();
			level.getEnemyRadio().callHelp(position.x, position.y);
		}
		return false;
	}
	
}

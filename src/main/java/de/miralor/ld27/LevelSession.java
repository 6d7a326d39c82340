/*
 * Runs one attempt at a level as repeating ten-second loops. When timeLeft runs out or skipTime is
 * requested, a valid player recording becomes a new fake player, the level is reset, and the real
 * and fake players are re-added. restart must run before update, since it builds the level and
 * player. The session also tracks a repeating alarm and instability, which sets the strength of a
 * camera effect. Lose conditions apply only in hardcore mode, and win conditions are checked when
 * callers report them. On the level named "control", a periodic explosion hits a random tile.
 */
package de.miralor.ld27;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import de.miralor.ld27.data.EnumLoseCondition;
import de.miralor.ld27.data.EnumWinCondition;
import de.miralor.ld27.data.Globals;
import de.miralor.ld27.data.Instability;
import de.miralor.ld27.data.MissionBriefing;
import de.miralor.ld27.data.Sounds;
import de.miralor.ld27.effects.AlarmEffect;
import de.miralor.ld27.effects.ExplosionEffect;
import de.miralor.ld27.effects.InstabilityEffect;
import de.miralor.ld27.effects.TimeWarpEffect;
import de.miralor.ld27.entities.Entity;
import de.miralor.ld27.entities.EntityEnemy;
import de.miralor.ld27.entities.EntityFakePlayer;
import de.miralor.ld27.entities.EntityLiving;
import de.miralor.ld27.entities.EntityRealPlayer;
import de.miralor.ld27.ui.MenuGameOver;
import de.miralor.ld27.ui.MenuWin;
import de.miralor.ld27.ui.TimeUI;

public class LevelSession
{
	/**
	 * Seconds between repeats of the alarm sound.
	 */
	private static final float SOUND_TIME = 2.0f;
	/**
	 * Seconds between random explosions; a warning beep plays 3 seconds before each one.
	 */
	private static final float RICO_TIME = 5.0f;
	private boolean running;
	private String levelName;
	private float timeLeft;
	private Level level;
	private EntityRealPlayer player;
	private Array<EntityFakePlayer> fakePlayers = new Array<EntityFakePlayer>();
	/**
	 * Sum of every value passed to addInstability; set back to 0 by restart.
	 */
	private int instability;
	/**
	 * Set to the spawn point by restart and overwritten by setSyncPoint.
	 */
	private Vector2 syncPoint = new Vector2();
	private int syncHealth;
	/**
	 * Three slots; setSyncPoint copies references, and a longer input array overruns them.
	 */
	private Item[] syncItems = new Item[3];
	private boolean alarm;
	private InstabilityEffect instEffect;
	private boolean skipTime;
	private float soundTimer;
	private boolean hardcoreMode;
	/**
	 * Number of loops counted for the LifeCount lose condition.
	 */
	private int lcLifeCount;

	private boolean ricoHelp;
	private float ricoTimer;
	private boolean ricoSound;

	public LevelSession(String levelName)
	{
		this.levelName = levelName;
		// Random explosions run only on the level named "control".
		if (levelName.equals("control")) ricoHelp = true;
		instEffect = new InstabilityEffect(0f);
	}

	public void update(float delta)
	{
		level.update(delta);

		if (alarm)
		{
			// enableAlarm presets soundTimer to SOUND_TIME, so the first alarm sounds on the next
			// update and then every 2 seconds.
			soundTimer += delta;
			if (soundTimer >= SOUND_TIME)
			{
				Sounds.alarm.play();
				soundTimer = 0f;
			}
		}

		// The countdown and skipTime act only while time remains. With timeLeft 0.05 and delta
		// 0.1, time drops to -0.05, is clamped to 0 and the loop resets.
		if (timeLeft > 0)
		{
			timeLeft -= delta;
			if (skipTime || timeLeft <= 0)
			{
				timeLeft = 0;
				skipTime = false;
				onTimeReset();
			}
		}

		if (ricoHelp)
		{
			ricoTimer += delta;
			if (ricoTimer >= RICO_TIME)
			{
				// Damage falls off linearly with distance: p = 1 - dist / GRENADE_RANGE. An entity
				// at half range loses half of GRENADE_DAMAGE, truncated to an int.
				int randomTX = TimeGame.rand.nextInt(level.getWidth());
				int randomTY = TimeGame.rand.nextInt(level.getHeight());
				float randomDX = level.getDisplayX(randomTX);
				float randomDY = level.getDisplayY(randomTY);
				Array<Entity> entities = level.findEntitiesInRange(randomDX, randomDY, Globals.GRENADE_RANGE);
				for (int i = 0; i < entities.size; i++)
				{
					Entity entity = entities.get(i);
					if (entity instanceof EntityLiving)
					{
						float dist = new Vector2(randomDX, randomDY).dst(entity.getPosition());
						float p = 1f - (dist / Globals.GRENADE_RANGE);
						((EntityLiving) entity).increaseHealth((int) (-Globals.GRENADE_DAMAGE * p));
					}
				}
				Sounds.getRandomSound(Sounds.boom).play();
				TimeGame.instance.addEffect(new ExplosionEffect(randomDX, randomDY));
				ricoTimer = 0f;
				ricoSound = false;
			}
			else if (!ricoSound && ricoTimer >= RICO_TIME - 3.0f)
			{
				Sounds.beepGrenade.play();
				ricoSound = true;
			}
		}
	}

	public boolean isAlarmOn()
	{
		return alarm;
	}

	/**
	 * Only the first activation in a loop plays the effect and reports the NoAlarm lose condition.
	 */
	public void enableAlarm()
	{
		if (!alarm)
		{
			alarm = true;
			soundTimer = SOUND_TIME;
			TimeUI.instance.addEffect(new AlarmEffect());
			triggerLoseCondition(EnumLoseCondition.NoAlarm);
		}
	}

	public void disableAlarm()
	{
		alarm = false;
	}

	/**
	 * Ignored outside hardcore mode or when the level's configured condition differs. LifeCount is
	 * reported on every loop reset and ends the session once the count reaches the integer
	 * parameter, so "3" ends on the third reset.
	 */
	public void triggerLoseCondition(EnumLoseCondition loseCondition)
	{
		if (!hardcoreMode) return;
		if (level.getLoseCondition() != loseCondition) return;
		switch (loseCondition)
		{
		case NotSeen:
			onSessionEnd();
			TimeUI.instance.setMenu(new MenuGameOver("You were seen by an enemy."));
			break;
		case NoAlarm:
			onSessionEnd();
			TimeUI.instance.setMenu(new MenuGameOver("The alarm was activated."));
			break;
		case NoDeaths:
			onSessionEnd();
			TimeUI.instance.setMenu(new MenuGameOver("You or one of your past selves died."));
			break;
		case NoKills:
			onSessionEnd();
			TimeUI.instance.setMenu(new MenuGameOver("You killed an enemy."));
			break;
		case LifeCount:
			lcLifeCount++;
			if (lcLifeCount >= Integer.parseInt(level.getLoseConditionParam()))
			{
				onSessionEnd();
				TimeUI.instance.setMenu(new MenuGameOver("No more energy on the time travel device."));
			}
			break;
		default:
			break;
		}
	}

	public void stopSession()
	{
		running = false;
	}

	/**
	 * Not limited to hardcore mode. ClearArea wins only if no living EntityEnemy remains;
	 * otherwise it returns without effect.
	 */
	public void triggerWinCondition(EnumWinCondition winCondition)
	{
		if (level.getWinCondition() != winCondition) return;
		switch (winCondition)
		{
		case ClearArea:
			for (Entity entity : level.getEntities())
			{
				if (entity instanceof EntityEnemy && !entity.isDead()) return;
			}
			// no living enemy left, falls through to the win
		case ReachArea:
		case BombTarget:
		case EliminateTarget:
		case SecureObject:
			TimeUI.instance.setMenu(new MenuWin());
			break;
		default:
			break;
		}
	}

	private void onSessionStart()
	{
		TimeGame.instance.addCameraEffect(instEffect);
		MissionBriefing.doBriefing(level.getLevelName());
	}

	private void onSessionEnd()
	{
		TimeGame.instance.removeCameraEffect(instEffect);
	}

	private void onTimeCorrupt()
	{
		onSessionEnd();
		TimeUI.instance.setMenu(new MenuGameOver("You corrupted the time line."));
	}

	/**
	 * The recording is turned into a fake player before resetLevel. Because the reset clears all
	 * live entities, the players must be added back afterwards.
	 */
	private void onTimeReset()
	{
		if (player.getRecordedState().isValid())
		{
			EntityFakePlayer fakePlayer = new EntityFakePlayer(level, player);
			fakePlayers.add(fakePlayer);
		}
		level.resetLevel();
		resetPlayers();
		disableAlarm();
		// Length of each loop in seconds.
		timeLeft = 10.0f;
		triggerLoseCondition(EnumLoseCondition.LifeCount);
		TimeGame.instance.addCameraEffect(new TimeWarpEffect(-1f));
	}

	public void resetPlayers()
	{
		player.reset();
		level.addEntity(player);
		for (int i = 0; i < fakePlayers.size; i++)
		{
			EntityFakePlayer entity = fakePlayers.get(i);
			entity.reset();
			level.addEntity(entity);
		}
	}

	public EntityRealPlayer getPlayer()
	{
		return player;
	}

	public float getTimeLeft()
	{
		return timeLeft;
	}

	public void restart()
	{
		// Old recordings and the old map are disposed before the new level is built; player and
		// level are still null on the first call.
		if (running) onSessionEnd();
		for (int i = 0; i < fakePlayers.size; i++)
		{
			fakePlayers.get(i).getRecordedState().dispose();
		}
		fakePlayers.clear();
		if (player != null) player.getRecordedState().dispose();
		if (level != null) level.dispose();
		// The spawn point becomes the first sync point, and the player starts at full health.
		level = new Level(levelName);
		syncPoint.set(level.getSpawnPoint());
		player = new EntityRealPlayer(level);

		syncHealth = player.getMaxHealth();

		player.setHealth(syncHealth);
		TimeGame.instance.getPlayerController().setControlledEntity(player);
		TimeGame.instance.getCameraController().setTrackedEntity(player);
		level.addEntity(player);
		timeLeft = 10;

		instability = 0;
		instEffect.setStrength(0.0f);
		lcLifeCount = 0;
		disableAlarm();

		running = true;
		// Runs last, after the level and player exist, because the briefing uses the level name.
		onSessionStart();
	}

	public Level getLevel()
	{
		return level;
	}

	public int getInstability()
	{
		return instability;
	}

	/**
	 * Thresholds are checked from MAX downward, so only the highest band newly crossed in one step
	 * sets the strength. Dropping back between bands leaves the strength unchanged; only falling
	 * under INSTABILITY_LOW resets it to 0.
	 */
	public void addInstability(Instability inst)
	{
		int oldInst = instability;
		instability += inst.getValue();
		if (instability >= Globals.MAX_INSTABILITY && oldInst < Globals.MAX_INSTABILITY)
		{
			onTimeCorrupt();
		}
		else if (instability >= Globals.INSTABILITY_DANGER && oldInst < Globals.INSTABILITY_DANGER)
		{
			instEffect.setStrength(50f);
		}
		else if (instability >= Globals.INSTABILITY_HIGH && oldInst < Globals.INSTABILITY_HIGH)
		{
			instEffect.setStrength(30f);
		}
		else if (instability >= Globals.INSTABILITY_MEDIUM && oldInst < Globals.INSTABILITY_MEDIUM)
		{
			instEffect.setStrength(10f);
		}
		else if (instability >= Globals.INSTABILITY_LOW && oldInst < Globals.INSTABILITY_LOW)
		{
			instEffect.setStrength(5f);
		}
		else if (instability < Globals.INSTABILITY_LOW)
		{
			instEffect.setStrength(0f);
		}
	}

	public Vector2 getSyncPoint()
	{
		return syncPoint;
	}

	public int getSyncHealth()
	{
		return syncHealth;
	}

	/**
	 * Health and item references are copied into this session's own fields.
	 */
	public void setSyncPoint(Vector2 vec, int health, Item[] items)
	{
		syncPoint.set(vec);
		syncHealth = health;
		for (int i = 0; i < items.length; i++)
		{
			syncItems[i] = items[i];
		}
	}

	/**
	 * Takes effect on the next update, and only while timeLeft is still positive.
	 */
	public void skipTime()
	{
		skipTime = true;
	}

	public boolean isRunning()
	{
		return running;
	}

	/**
	 * Valid indices are 0 to 2; a slot is null until setSyncPoint fills it.
	 */
	public Item getSyncItem(int i)
	{
		return syncItems[i];
	}

	public void setHardcore(boolean hardcoreMode)
	{
		this.hardcoreMode = hardcoreMode;
	}

	public boolean isHardcore()
	{
		return hardcoreMode;
	}
}

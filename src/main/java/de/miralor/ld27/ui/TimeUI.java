package de.miralor.ld27.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import de.miralor.ld27.Item;
import de.miralor.ld27.LevelSession;
import de.miralor.ld27.TimeGame;
import de.miralor.ld27.data.Resources;
import de.miralor.ld27.effects.UIEffect;
import de.miralor.ld27.entities.EntityRealPlayer;

/**
 * Screen-space layer above the level: overlay effects, the HUD, the queue of dialog messages and
 * the menu. The game stands still while a menu or a message shows.
 */
public class TimeUI {

	private static final int MARGIN = 8;
	private static final int BAR_WIDTH = 240;
	private static final int SLOT_SIZE = 64;

	public static TimeUI instance;

	private SpriteBatch spriteBatch;
	private Menu menu;
	private Array<DialogMessage> messages = new Array<DialogMessage>();
	private Array<UIEffect> effects = new Array<UIEffect>();

	public TimeUI() {
		instance = this;
		spriteBatch = new SpriteBatch();
	}

	/**
	 * null hides the menu.
	 */
	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	public void pushDialogMessage(DialogMessage message) {
		messages.add(message);
	}

	public void addEffect(UIEffect effect) {
		effects.add(effect);
	}

	public void update(float delta) {
		if (menu != null) menu.update(delta);
		for (int i = effects.size - 1; i >= 0; i--) {
			UIEffect effect = effects.get(i);
			effect.update(delta);
			if (effect.isDead()) effects.removeIndex(i);
		}
		TimeGame.instance.setPaused(menu != null || messages.size > 0);
	}

	public void render() {
		spriteBatch.begin();
		for (int i = 0; i < effects.size; i++) {
			effects.get(i).render(spriteBatch);
		}
		LevelSession session = TimeGame.instance.getLevelSession();
		if (menu == null && session != null && session.isRunning()) {
			renderHUD(session);
		}
		if (messages.size > 0) messages.first().render(spriteBatch);
		if (menu != null) menu.render(spriteBatch);
		spriteBatch.end();
	}

	/**
	 * Health and time bars top left, the three item slots top right, the instability between them.
	 */
	private void renderHUD(LevelSession session) {
		EntityRealPlayer player = session.getPlayer();
		int top = Gdx.graphics.getHeight();
		spriteBatch.draw(Resources.hud, 0, top - Resources.hud.getRegionHeight());
		spriteBatch.draw(Resources.healthBar, MARGIN, top - 28, BAR_WIDTH * player.getHealth() / player.getMaxHealth(), 20);
		spriteBatch.draw(Resources.timeBar, MARGIN, top - 56, BAR_WIDTH * session.getTimeLeft() / 10f, 20);
		Item[] items = player.getItems();
		for (int i = 0; i < items.length; i++) {
			float x = Gdx.graphics.getWidth() - (items.length - i) * (SLOT_SIZE + MARGIN);
			float y = top - SLOT_SIZE - MARGIN;
			if (i == player.getEquippedSlot()) spriteBatch.draw(Resources.selectedSlot, x, y, SLOT_SIZE, SLOT_SIZE);
			if (items[i] != null) {
				TextureRegion icon = items[i].getItemType().getHUDTexture();
				spriteBatch.draw(icon, x + MARGIN, y + MARGIN, SLOT_SIZE - MARGIN * 2, SLOT_SIZE - MARGIN * 2);
			}
		}
		Resources.mediumFont.draw(spriteBatch, "Instability: " + session.getInstability(), 280, top - 20);
	}

	/**
	 * A showing menu takes every key. Else, while messages are queued, ENTER drops the shown one
	 * and SHIFT+ENTER all of them. Returns false when the key is left to the game.
	 */
	public boolean keyUp(int keycode) {
		if (menu != null) return menu.keyUp(keycode);
		if (messages.size == 0) return false;
		if (keycode == Keys.ENTER) {
			if (Gdx.input.isKeyPressed(Keys.SHIFT_LEFT) || Gdx.input.isKeyPressed(Keys.SHIFT_RIGHT)) {
				messages.clear();
			} else {
				messages.removeIndex(0);
			}
		}
		return true;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return menu != null || messages.size > 0;
	}

}

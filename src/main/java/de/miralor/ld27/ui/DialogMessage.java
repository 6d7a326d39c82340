/*
 * Draws one line of dialogue as a framed text panel beside a speaker portrait in a face slot. The
 * portrait sits on the left or, when alignRight is set, on the right and mirrored. Known portraits
 * from Resources get a yellow name label, matched by object identity. A skip hint is drawn near
 * the top-left, and all positions come from the current window size in pixels.
 */
package de.miralor.ld27.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.miralor.ld27.data.Resources;

public class DialogMessage {
	
	private static final float TEXT_MARGIN = 10;
	private static final float BG_OVERLAP = 40;
	private static final float BG_HEIGHT = 100;
	private static final float MARGIN = 5;
	
	private String message;
	private TextureRegion face;
	private boolean alignRight;
	private BitmapFont font = Resources.font;
	
	public DialogMessage(String message, TextureRegion face, boolean alignRight) {
		this.alignRight = alignRight;
		this.message = message;
		this.face = face;
	}
	
	public void render(SpriteBatch spriteBatch) {
		// With the portrait on the left, the panel starts past the slot and is pulled back by
		// BG_OVERLAP so the slot, drawn later, covers its edge; a 128-wide slot gives 128 - 40 + 5
		// = 93. On the right the panel starts at 0.
		int borderX = (int) (alignRight ? 0 : Resources.faceSlot.getRegionWidth()-BG_OVERLAP + MARGIN);
		int borderY = 14;
		// The panel is built from a border strip, a background BG_HEIGHT tall and another border
		// strip, stacked upward from borderY. Each is as wide as the screen minus the slot plus
		// BG_OVERLAP.
		spriteBatch.draw(Resources.dialogBorder, borderX, borderY, Gdx.graphics.getWidth()-Resources.faceSlot.getRegionWidth()+BG_OVERLAP, Resources.dialogBorder.getRegionHeight());
		spriteBatch.draw(Resources.dialogBackground, borderX, borderY+Resources.dialogBorder.getRegionHeight(), Gdx.graphics.getWidth()-Resources.faceSlot.getRegionWidth()+BG_OVERLAP, BG_HEIGHT);
		spriteBatch.draw(Resources.dialogBorder, borderX, borderY+Resources.dialogBorder.getRegionHeight()+BG_HEIGHT, Gdx.graphics.getWidth()-Resources.faceSlot.getRegionWidth()+BG_OVERLAP, Resources.dialogBorder.getRegionHeight());
		// Text starts TEXT_MARGIN below the top of the background, at y 14 + 100 - 10 = 104. It
		// wraps within the screen width less both margins and the slot.
		font.drawWrapped(spriteBatch, message, alignRight ? TEXT_MARGIN : Resources.faceSlot.getRegionWidth()+TEXT_MARGIN, borderY+BG_HEIGHT-TEXT_MARGIN, Gdx.graphics.getWidth()-TEXT_MARGIN*2-Resources.faceSlot.getRegionWidth());
		int faceX = (int) (alignRight ? Gdx.graphics.getWidth()-face.getRegionWidth()-MARGIN : MARGIN);
		spriteBatch.draw(Resources.faceSlot, faceX, MARGIN);
		// Drawing the region's texture directly lets the flipX argument mirror the portrait when
		// alignRight is set.
		spriteBatch.draw(face.getTexture(), faceX, MARGIN, 0, 0, face.getRegionWidth(), face.getRegionHeight(), 1, 1, 0, face.getRegionX(), face.getRegionY(), face.getRegionWidth(), face.getRegionHeight(), alignRight, false);
		Resources.mediumFont.setColor(Color.YELLOW);
		// Labels are chosen by reference comparison, so a face that is not one of these Resources
		// regions gets none. Right-hand offsets mirror the left ones by negating the margin.
		if(face == Resources.faceKnox) {
			Resources.mediumFont.drawMultiLine(spriteBatch, "Konrad Knox", faceX+(alignRight ? -MARGIN : MARGIN), face.getRegionHeight()+25, face.getRegionWidth(), BitmapFont.HAlignment.CENTER);
		} else if(face == Resources.faceBlay) {
			Resources.mediumFont.drawMultiLine(spriteBatch, "pixelfox", faceX, face.getRegionHeight()+25, face.getRegionWidth(), BitmapFont.HAlignment.CENTER);
		} else if(face == Resources.faceRomanian) {
			Resources.mediumFont.drawMultiLine(spriteBatch, "The Romanian", faceX+(alignRight ? -MARGIN*2 : MARGIN*2), face.getRegionHeight()+25, face.getRegionWidth(), BitmapFont.HAlignment.CENTER);
		} else if(face == Resources.faceObjective) {
			Resources.mediumFont.drawMultiLine(spriteBatch, "Objective", faceX, face.getRegionHeight()+25, face.getRegionWidth(), BitmapFont.HAlignment.CENTER);
		}
		// Resets the shared font colour so later mediumFont text is not yellow.
		Resources.mediumFont.setColor(Color.WHITE);
		Resources.font.draw(spriteBatch, "SHIFT + ENTER to skip...", MARGIN, Gdx.graphics.getHeight()-20);
	}
	
}

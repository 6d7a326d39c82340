/*
 * A gate that blocks other entities and is drawn while closed; toggleState opens it, making it
 * non-solid and skipping its rendering, and toggles it back.
 */
package de.miralor.ld27.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import de.miralor.ld27.Level;
import de.miralor.ld27.data.Resources;

public class EntityGate extends Entity
{
    /**
     * False, the initial value, means closed and solid.
     */
    private boolean state;

    public EntityGate(Level level)
    {
        super(level);
        this.sprite.setRegion(Resources.gate);
        this.sprite.setSize(64, 64);
        this.sprite.setOrigin(32, 32);
    }

    @Override
    public boolean isSolidFor(Entity other) { return !this.state; }

    @Override
    public void render(SpriteBatch spriteBatch)
    {
        if (this.state) return;
        super.render(spriteBatch);
    }

    public void toggleState()
    {
        this.state = !this.state;
    }
}

/*
 * Loads a Tiled map from maps/<levelName>.tmx, reads its four named layers, takes the spawn point
 * and win/lose conditions from map properties, and hands every object of the Entities layer to
 * MapParser to populate this level. Live entities are updated and drawn each frame. Persisted
 * entities survive resetLevel and are re-added, while map objects are rebuilt from the map on
 * every reset. Tile/display conversion, solidity checks and the width, height, blocking and cost
 * queries give collision and the PathFinder a view of the tile grid. Range queries return one
 * shared scratch array that each call clears, so a result must be consumed before the next query.
 */
package de.miralor.ld27;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import de.miralor.ld27.ai.EnemyRadio;
import de.miralor.ld27.data.EnumLoseCondition;
import de.miralor.ld27.data.EnumSoundType;
import de.miralor.ld27.data.EnumWinCondition;
import de.miralor.ld27.data.Globals;
import de.miralor.ld27.entities.Entity;
import de.miralor.ld27.entities.EntityLiving;
import de.miralor.ld27.util.PathFinder;
import de.miralor.ld27.util.RectanglePool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Level
{
	private String levelName;
	private EnumLoseCondition loseCondition;
	private String loseConditionParam;
	private EnumWinCondition winCondition;
	private String winConditionParam;

	private OrthographicCamera camera;
	private SpriteBatch spriteBatch;
	private TiledMap map;
	private TiledMapTileLayer tileLayer;
	private TiledMapTileLayer decoLayer;
	private TiledMapTileLayer decoOverlayLayer;
	private MapLayer entityLayer;
	private OrthogonalTiledMapRenderer renderer;
	/**
	 * Entities kept across resets; resetLevel calls reset() on each and re-adds it instead of
	 * parsing it from the map again.
	 */
	private Array<Entity> persistedEntities;
	private Array<Entity> entities;
	/**
	 * Name lookup for entities; cleared on each reset and refilled as the map objects are parsed
	 * again.
	 */
	private Map<String, Entity> namedEntities;
	private Array<RectangleMapObject> triggers;
	private Vector2 spawnPoint;
	private PathFinder pathFinder;
	private EnemyRadio enemyRadio;

	/**
	 * Scratch objects reused by the query methods; the arrays handed back by those methods are
	 * these same instances.
	 */
	private Array<Rectangle> tmpRects;
	private Array<Entity> tmpEntities;
	private Vector2 tmpVector;

	public Level(String levelName)
	{
		this.levelName = levelName;
		spriteBatch = TimeGame.instance.getSpriteBatch();
		camera = TimeGame.instance.getCamera();

		// Layers are looked up by exact name, so the map must contain Tiles, Entities, Deco and
		// DecoOverlay, and three of them must be tile layers for the casts to succeed.
		map = new TmxMapLoader().load("maps/" + levelName + ".tmx");
		tileLayer = (TiledMapTileLayer) map.getLayers().get("Tiles");
		entityLayer = map.getLayers().get("Entities");
		decoLayer = (TiledMapTileLayer) map.getLayers().get("Deco");
		decoOverlayLayer = (TiledMapTileLayer) map.getLayers().get("DecoOverlay");
		renderer = new OrthogonalTiledMapRenderer(map, 1f, spriteBatch);
		entities = new Array<Entity>();
		persistedEntities = new Array<Entity>();
		namedEntities = new HashMap<String, Entity>();
		triggers = new Array<RectangleMapObject>();
		pathFinder = new PathFinder(this, 50, true);
		enemyRadio = new EnemyRadio(this);

		// The collections above must exist before parsing, because this level is passed to
		// MapParser for each object.
		parseLevelData();
		parseObjectData();

		tmpRects = new Array<Rectangle>();
		tmpEntities = new Array<Entity>();
		tmpVector = new Vector2();
	}

	public EnemyRadio getEnemyRadio()
	{
		return enemyRadio;
	}

	public EnumLoseCondition getLoseCondition()
	{
		return loseCondition;
	}

	public String getLoseConditionParam()
	{
		return loseConditionParam;
	}

	public EnumWinCondition getWinCondition()
	{
		return winCondition;
	}

	public String getWinConditionParam()
	{
		return winConditionParam;
	}

	public void addTriggerArea(RectangleMapObject object)
	{
		triggers.add(object);
	}

	public void parseLevelData()
	{
		MapProperties prop = map.getProperties();
		// Spawn coordinates are stored as strings in tile units, default 1; non-numeric text makes
		// parseInt throw. For example, SpawnX 3 and SpawnY 5 become (3 * TILE_SIZE, 5 * TILE_SIZE)
		// in display units.
		spawnPoint = new Vector2(Integer.parseInt(prop.get("SpawnX", "1", String.class)), Integer.parseInt(prop.get(
				"SpawnY", "1", String.class)));
		spawnPoint.scl(Globals.TILE_SIZE);

		// valueOf throws for any name that is not an enum constant, and the "None" default only
		// works if the enum declares None.
		loseCondition = EnumLoseCondition.valueOf(prop.get("LoseCondition", "None", String.class));
		loseConditionParam = prop.get("LoseConditionParam", "", String.class);
		winCondition = EnumWinCondition.valueOf(prop.get("WinCondition", "None", String.class));
		winConditionParam = prop.get("WinConditionParam", "", String.class);
	}

	/**
	 * Runs at construction and again on each resetLevel, so every map object is recreated for each
	 * loop.
	 */
	public void parseObjectData()
	{
		MapObjects objects = entityLayer.getObjects();
		Iterator<MapObject> it = objects.iterator();
		while (it.hasNext())
		{
			MapParser.parseObjectData(this, it.next());
		}
	}

	public PathFinder getPathFinder()
	{
		return pathFinder;
	}

	public void addPersistedEntity(Entity entity)
	{
		persistedEntities.add(entity);
	}

	/**
	 * Order matters: live and named entities are cleared first, map objects are rebuilt, then
	 * persisted entities are reset and appended after them.
	 */
	public void resetLevel()
	{
		entities.clear();
		namedEntities.clear();

		parseObjectData();

		for (int i = 0; i < persistedEntities.size; i++)
		{
			Entity entity = persistedEntities.get(i);
			entity.reset();
			entities.add(entity);
		}
	}

	/**
	 * Audible range is the sound's volume in tiles; a volume of 4 reaches every entity within 4 *
	 * TILE_SIZE display units. Each living entity in range, which may include the source, gets the
	 * distance in display units.
	 */
	public void emitSound(Entity source, float displayX, float displayY, EnumSoundType soundType)
	{
		Array<Entity> entitiesInRange = findEntitiesInRange(displayX, displayY, soundType.getVolume() * Globals.TILE_SIZE);
		for (int i = 0; i < entitiesInRange.size; i++)
		{
			Entity entity = entitiesInRange.get(i);
			if (entity instanceof EntityLiving)
			{
				((EntityLiving) entity).onHear(source, displayX, displayY, entity.getPosition().dst(displayX, displayY),
						soundType);
			}
		}
	}

	/**
	 * The range check is inclusive and measured from each entity's position in display units.
	 */
	public Array<Entity> findEntitiesInRange(float displayX, float displayY, float range)
	{
		tmpEntities.clear();
		for (int i = 0; i < entities.size; i++)
		{
			Entity entity = entities.get(i);
			if (entity.getPosition().dst(displayX, displayY) <= range) tmpEntities.add(entity);
		}
		return tmpEntities;
	}

	/**
	 * Converts the point to tile indices and delegates to the int overload.
	 */
	public Array<Entity> findEntitiesInRangeOfTile(float displayX, float displayY, int range)
	{
		return findEntitiesInRangeOfTile(getTileX(displayX), getTileY(displayY), range);
	}

	/**
	 * Distance is Euclidean between tile indices. For example, an entity on tile (3,4) queried
	 * from (0,0) with range 5 has distance 5 and is included.
	 */
	public Array<Entity> findEntitiesInRangeOfTile(int tileX, int tileY, int range)
	{
		tmpEntities.clear();
		for (int i = 0; i < entities.size; i++)
		{
			Entity entity = entities.get(i);
			tmpVector.set(getTileX(entity.getPosition().x), getTileY(entity.getPosition().y));
			if (tmpVector.dst(tileX, tileY) <= range) tmpEntities.add(entity);
		}
		return tmpEntities;
	}

	public Array<RectangleMapObject> getTriggers()
	{
		return triggers;
	}

	/**
	 * A missing base cell counts as solid, as do cells outside the layer. A deco cell blocks only
	 * if its tile's Solid property is the string "true".
	 */
	public boolean isSolidCell(int tileX, int tileY)
	{
		Cell cell = tileLayer.getCell(tileX, tileY);
		if (cell == null) return true;
		TiledMapTile tile = cell.getTile();
		if (tile.getProperties().get("Solid", "false", String.class).equals("true")) return true;

		cell = decoLayer.getCell(tileX, tileY);
		if (cell == null) return false;
		tile = cell.getTile();
		if (tile.getProperties().get("Solid", "false", String.class).equals("true")) return true;

		return false;
	}

	/**
	 * Collects up to four tile-sized rectangles for the solid left, right, lower and upper
	 * neighbours of the tile under the point. The tile itself and the diagonals are never
	 * included.
	 */
	public Array<Rectangle> getTileBoundings(float displayX, float displayY)
	{
		// Pooled rectangles from the previous call are returned before the array is cleared, so
		// callers must not keep them past the next call.
		RectanglePool.instance.freeAll(tmpRects);
		tmpRects.clear();
		int tileX = getTileX(displayX);
		int tileY = getTileY(displayY);
		for (int x = tileX - 1; x <= tileX + 1; x++)
		{
			if (x == tileX) continue;
			if (isSolidCell(x, tileY))
			{
				tmpRects.add(RectanglePool.instance.obtain().set(getDisplayX(x), getDisplayY(tileY), Globals.TILE_SIZE, Globals.TILE_SIZE));
			}
		}

		for (int y = tileY - 1; y <= tileY + 1; y++)
		{
			if (y == tileY) continue;
			if (isSolidCell(tileX, y))
			{
				tmpRects.add(RectanglePool.instance.obtain().set(getDisplayX(tileX), getDisplayY(y), Globals.TILE_SIZE, Globals.TILE_SIZE));
			}
		}

		return tmpRects;
	}

	public float getDisplayX(int tileX)
	{
		return tileX * Globals.TILE_SIZE;
	}

	public float getDisplayY(int tileY)
	{
		return tileY * Globals.TILE_SIZE;
	}

	/**
	 * Casting truncates toward zero, so any display value between -TILE_SIZE and 0, such as -0.5 *
	 * TILE_SIZE, maps to tile 0 rather than -1.
	 */
	public int getTileX(float displayX)
	{
		return (int) (displayX / Globals.TILE_SIZE);
	}

	public int getTileY(float displayY)
	{
		return (int) (displayY / Globals.TILE_SIZE);
	}

	/**
	 * Iterating backwards lets removeIndex drop dead entities without skipping the next one.
	 * Entities appended during this loop are not updated until the next frame.
	 */
	public void update(float delta)
	{
		for (int i = entities.size - 1; i >= 0; i--)
		{
			Entity entity = entities.get(i);
			entity.update(delta);

			if (entity.isDead())
			{
				entities.removeIndex(i);
			}
		}
	}

	/**
	 * Draw order puts tiles and deco beneath entities and the overlay layer above them, all within
	 * one begin/end on the shared batch.
	 */
	public void render()
	{
		renderer.setView(camera);
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();

		renderer.renderTileLayer(tileLayer);
		renderer.renderTileLayer(decoLayer);

		for (int i = 0; i < entities.size; i++)
		{
			entities.get(i).render(spriteBatch);
		}

		renderer.renderTileLayer(decoOverlayLayer);

		spriteBatch.end();
	}

	public void addEntity(Entity entity)
	{
		entities.add(entity);
	}

	public Array<Entity> getEntities()
	{
		return entities;
	}

	public Vector2 getSpawnPoint()
	{
		return spawnPoint;
	}

	public int getWidth()
	{
		return tileLayer.getWidth();
	}

	public int getHeight()
	{
		return tileLayer.getHeight();
	}

	/**
	 * Same base-layer test as isSolidCell, but deco tiles are ignored here.
	 */
	public boolean isBlocked(int tx, int ty)
	{
		Cell cell = tileLayer.getCell(tx, ty);
		if (cell == null) return true;
		TiledMapTile tile = cell.getTile();
		return tile.getProperties().get("Solid", "false", String.class).equals("true");
	}

	/**
	 * Every tile costs 0, so no passable tile is weighted over another.
	 */
	public float getCost(int tx, int ty)
	{
		return 0;
	}

	/**
	 * A duplicate name replaces the earlier entity.
	 */
	public void addNamedEntity(String name, Entity entity)
	{
		namedEntities.put(name, entity);
	}

	/**
	 * Returns null for a name that was never registered.
	 */
	public Entity getNamedEntity(String name)
	{
		return namedEntities.get(name);
	}

	public String getLevelName()
	{
		return levelName;
	}

	/**
	 * Frees the map's tile textures. The renderer draws with the game's shared batch and owns
	 * nothing of its own.
	 */
	public void dispose()
	{
		map.dispose();
	}
}

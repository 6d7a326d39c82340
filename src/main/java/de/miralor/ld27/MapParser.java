/*
 * Turns map objects from a level file into game state, reading each object's string properties and
 * handing the results to the Level. parseObjectData picks a handler from the "Type" property. Most
 * handlers build an entity, place it with parseEntity and then call level.addEntity. Bounds come
 * from getBounds, so rectangle, circle and ellipse shapes are all accepted. Y values given in
 * properties are flipped with level.getHeight() minus the value, while object positions go through
 * level.getTileX/getTileY.
 */
package de.miralor.ld27;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.CircleMapObject;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Rectangle;

import de.miralor.ld27.ai.Order;
import de.miralor.ld27.ai.OrderGoto;
import de.miralor.ld27.ai.OrderGuard;
import de.miralor.ld27.ai.OrderIdle;
import de.miralor.ld27.ai.OrderPatrol;
import de.miralor.ld27.ai.OrderSearchArea;
import de.miralor.ld27.data.EnumItemType;
import de.miralor.ld27.data.EnumObjectType;
import de.miralor.ld27.data.Globals;
import de.miralor.ld27.entities.Entity;
import de.miralor.ld27.entities.EntityAlarmButton;
import de.miralor.ld27.entities.EntityBombTarget;
import de.miralor.ld27.entities.EntityButton;
import de.miralor.ld27.entities.EntityEnemy;
import de.miralor.ld27.entities.EntityGate;
import de.miralor.ld27.entities.EntityItem;
import de.miralor.ld27.entities.EntityTimedButton;

/**
 * Stupid class - Only put parsing functions for data within the map in here
 */
public class MapParser {
	
	/**
	 * Dispatches on the "Type" property. If that string names no EnumObjectType constant, valueOf
	 * throws IllegalArgumentException. A constant with no case here is skipped without error.
	 */
	public static void parseObjectData(Level level, MapObject object) {
		MapProperties prop = object.getProperties();
		EnumObjectType objectType = EnumObjectType.valueOf(prop.get("Type", "Unknown", String.class));
		switch(objectType) {
		case Enemy:
			parseEnemy(level, object);
			break;
		case Pickup:
			parsePickup(level, object);
			break;
		case Trigger:
			parseTrigger(level, object);
			break;
		case Button:
			EntityButton button = new EntityButton(level);
			parseEntity(button, level, object, false);
			// The target Y is flipped from the map's top-down count. For example, with a level
			// height of 20 and ButtonTargetY "5", the gate is looked up at tile (x, 15). A
			// non-numeric value throws NumberFormatException.
			button.setTargetGate(Integer.parseInt(prop.get("ButtonTargetX", "1", String.class)), level.getHeight() - Integer.parseInt(prop.get("ButtonTargetY", "1", String.class)));
			level.addEntity(button);
			break;
		case Gate:
			EntityGate gate = new EntityGate(level);
			parseEntity(gate, level, object, false);
			level.addEntity(gate);
			break;
		case AlarmButton:
			EntityAlarmButton alarmButton = new EntityAlarmButton(level);
			parseEntity(alarmButton, level, object, false);
			level.addEntity(alarmButton);
			break;
		case SpawnPoint:
			Rectangle rect = getBounds(object);
			// A spawn point makes no entity. It only copies the lower-left corner of the object's
			// bounds into the level's spawn point, in map units rather than tile units.
			level.getSpawnPoint().set(rect.x, rect.y);
			break;
		case TimedButton:
			EntityTimedButton timedButton = new EntityTimedButton(level);
			parseEntity(timedButton, level, object, false);
			timedButton.setTargetGate(Integer.parseInt(prop.get("ButtonTargetX", "1", String.class)), level.getHeight() - Integer.parseInt(prop.get("ButtonTargetY", "1", String.class)));
			// The reset time defaults to Globals.TIMED_BUTTON_TIME by turning it into a string and
			// parsing it back.
			timedButton.setResetTime(Float.parseFloat(prop.get("ButtonResetTime", String.valueOf(Globals.TIMED_BUTTON_TIME), String.class)));
			level.addEntity(timedButton);
			break;
		case BombTarget:
			EntityBombTarget bombTarget = new EntityBombTarget(level);
			parseEntity(bombTarget, level, object, false);
			level.addEntity(bombTarget);
			break;
		}
	}
	
	/**
	 * Returns a rectangle that encloses the shape, or null for any other shape type. The rectangle
	 * case returns the object's own Rectangle, not a new one.
	 */
	public static Rectangle getBounds(MapObject object) {
		if (object instanceof RectangleMapObject) 
			return ((RectangleMapObject)object).getRectangle();
		else if (object instanceof CircleMapObject) {
			Circle circle = ((CircleMapObject)object).getCircle();
			// A circle is stored by its centre, so the corner is moved back by one radius. For
			// example, a centre of (10,10) with radius 4 gives Rectangle(6,6,8,8).
			return new Rectangle(circle.x - circle.radius, circle.y - circle.radius, circle.radius * 2, circle.radius * 2);
		} else if (object instanceof EllipseMapObject) {
			Ellipse ellipse = ((EllipseMapObject)object).getEllipse();
			return new Rectangle(ellipse.x, ellipse.y, ellipse.width, ellipse.height);
		} else return null;
	}
	
	/**
	 * Places the entity on the tile that holds the lower-left corner of its bounds. When asked, it
	 * sets a rotation, and it registers the entity by name if the map object has one.
	 */
	public static void parseEntity(Entity entity, Level level, MapObject object, boolean rotation) {
		MapProperties prop = object.getProperties();
		Rectangle rect = getBounds(object);
		entity.setTilePos(level.getTileX(rect.x), level.getTileY(rect.y));
		if (rotation)
			entity.setRotation(360.0f - Float.parseFloat(prop.get("Rotation", "90", String.class)));
		if (object.getName() != null)
			level.addNamedEntity(object.getName(), entity);
	}

	public static void parseEnemy(Level level, MapObject object) {
		MapProperties prop = object.getProperties();
		EntityEnemy entityEnemy = new EntityEnemy(level);
		parseEntity(entityEnemy, level, object, true);
		// MaxHealth defaults to whatever the new EntityEnemy already reports, so leaving the
		// property out keeps that value.
		entityEnemy.setMaxHealth(Integer.parseInt(prop.get("MaxHealth", String.valueOf(entityEnemy.getMaxHealth()), String.class)));
		// The order is built after parseEntity has run, so the enemy already has its position and
		// rotation when the order is made.
		entityEnemy.setOrder(parseOrder(entityEnemy, level, object), true);
		entityEnemy.setRangedFighter(Boolean.parseBoolean(prop.get("RangedFighter", "true", String.class)));
		level.addEntity(entityEnemy);
	}
	
	public static void parseTrigger(Level level, MapObject trigger) {
		// Only rectangle objects become trigger areas. Other shapes are dropped without any
		// notice.
		if(trigger instanceof RectangleMapObject)
			level.addTriggerArea((RectangleMapObject) trigger);
	}
	
	/**
	 * Matches the "Order" property case-sensitively against a fixed set of names and returns null
	 * for any other value. Scan angles default to 0 through 360.
	 */
	public static Order parseOrder(EntityEnemy entityEnemy, Level level, MapObject object) {
		MapProperties prop = object.getProperties();
		String orderType = prop.get("Order", "Idle", String.class);
		if(orderType.equals("Idle"))
			return new OrderIdle(entityEnemy);
		if(orderType.equals("Guard"))
			return new OrderGuard(entityEnemy, Float.parseFloat(prop.get("OrderScanStart", "0", String.class)), Float.parseFloat(prop.get("OrderScanEnd", "360", String.class)));
		if(orderType.equals("SearchArea"))
			return new OrderSearchArea(entityEnemy, Float.parseFloat(prop.get("OrderTimeout", String.valueOf(Globals.AI_SEARCH_TIMEOUT),String.class)));
		if(orderType.equals("Goto"))
			return new OrderGoto(entityEnemy, level.getDisplayX(Integer.parseInt(prop.get("OrderTargetX", "1", String.class))), level.getDisplayY(level.getHeight() - Integer.parseInt(prop.get("OrderTargetY", "1", String.class))));
		if (orderType.equals("Patrol"))
			return new OrderPatrol(entityEnemy, Integer.parseInt(prop.get("OrderFirstX", "1", String.class)), level.getHeight() - Integer.parseInt(prop.get("OrderFirstY", "1", String.class)), Integer.parseInt(prop.get("OrderSecondX", "1", String.class)), level.getHeight() - Integer.parseInt(prop.get("OrderSecondY", "1", String.class)), Float.parseFloat(prop.get("OrderWaitingTime", String.valueOf(Globals.AI_PATROL_WAITING_TIME),String.class)));
		return null;
	}
	
	public static void parsePickup(Level level, MapObject object) {
		MapProperties prop = object.getProperties();
		// The item type must name an EnumItemType constant, or else valueOf throws
		// IllegalArgumentException before the entity is placed.
		EntityItem entityItem = new EntityItem(level, EnumItemType.valueOf(prop.get("ItemType", "Unknown", String.class)));
		parseEntity(entityItem, level, object, false);
		level.addEntity(entityItem);
	}
}

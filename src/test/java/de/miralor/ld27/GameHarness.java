package de.miralor.ld27;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.ScreenUtils;

import de.miralor.ld27.entities.Entity;
import de.miralor.ld27.entities.EntityRealPlayer;
import de.miralor.ld27.ui.MenuStart;
import de.miralor.ld27.ui.TimeUI;

import org.junit.After;
import org.junit.BeforeClass;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Base of the game's tests: starts one real game window per test JVM, as Main does, and runs test
 * steps on its render thread. The window draws a frame only after a step, and the game sees a
 * frame time of zero there, so it advances only by the fixed deltas of step(). Key polling and
 * the mouse position come from heldKeys, mouseX and mouseY.
 */
public abstract class GameHarness {

	public static final float DELTA = 1f / 60f;

	/** Keys the game's key polling sees as held. */
	public static final Set<Integer> heldKeys = new HashSet<Integer>();
	/** The mouse position the game's polling sees, in window coordinates (y down). */
	public static int mouseX = 400, mouseY = 300;

	private static final List<String> LEVELS = Arrays.asList("outside", "entrance", "armory", "server", "control", "playground");
	private static boolean started;

	@BeforeClass
	public static synchronized void start() {
		if (started) return;
		started = true;
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "test";
		config.width = 800;
		config.height = 600;
		config.vSyncEnabled = false;
		config.forceExit = false;
		new LwjglApplication(new TimeGame(), config);
		run(() -> {
			Gdx.graphics.setContinuousRendering(false);
			Graphics graphics = Gdx.graphics;
			Input input = Gdx.input;
			Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] { Graphics.class },
					(proxy, method, args) -> method.getName().equals("getDeltaTime") ? 0f : invoke(graphics, method, args));
			Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] { Input.class }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "isKeyPressed":
					return heldKeys.contains(args[0]);
				case "getX":
					return mouseX;
				case "getY":
					return mouseY;
				default:
					return invoke(input, method, args);
				}
			});
		});
	}

	@After
	public void releaseKeys() {
		heldKeys.clear();
	}

	private static Object invoke(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/** Runs the call on the render thread and returns its result; its failure fails the test. */
	public static <T> T call(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		Gdx.app.postRunnable(task);
		try {
			return task.get(60, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Error) throw (Error) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void run(Runnable step) {
		call(() -> {
			step.run();
			return null;
		});
	}

	/** Advances the game by the given number of frames of DELTA each. */
	public static void step(int frames) {
		run(() -> {
			for (int i = 0; i < frames; i++) {
				TimeGame.instance.update(DELTA);
			}
		});
	}

	public static void seconds(float seconds) {
		step(Math.round(seconds / DELTA));
	}

	/** Releases a key through the game's input processor, as a key press would. */
	public static void key(int keycode) {
		run(() -> Gdx.input.getInputProcessor().keyUp(keycode));
	}

	/** Shows a new start menu, as the game does on its way back to it. */
	public static void startMenu() {
		run(() -> TimeUI.instance.setMenu(new MenuStart()));
	}

	/** Holds SHIFT while the key is released. */
	public static void shiftKey(int keycode) {
		heldKeys.add(Keys.SHIFT_LEFT);
		key(keycode);
		heldKeys.remove(Keys.SHIFT_LEFT);
	}

	/**
	 * Starts a level from a new start menu as a player does, skips its briefing and lets one frame
	 * pass, so the game runs.
	 */
	public static LevelSession startLevel(String level, boolean hardcore) {
		startMenu();
		for (int i = 0; i < LEVELS.indexOf(level); i++) key(Keys.DOWN);
		if (hardcore) key(Keys.H);
		key(Keys.ENTER);
		shiftKey(Keys.ENTER);
		step(1);
		return session();
	}

	/** Moves the player onto the tile, as T does, and lets two frames pass. */
	public static void standAt(int tileX, int tileY) {
		run(() -> player().setTilePos(tileX, tileY));
		step(2);
	}

	/** Points the mouse at a world position, through the camera as it stands. */
	public static void mouseAt(float worldX, float worldY) {
		run(() -> {
			OrthographicCamera camera = TimeGame.instance.getCamera();
			mouseX = Math.round(400 + (worldX - camera.position.x) / camera.zoom);
			mouseY = Math.round(300 - (worldY - camera.position.y) / camera.zoom);
		});
	}

	/** Presses a mouse button at the mouse position, as a click does. */
	public static void click(int button) {
		run(() -> Gdx.input.getInputProcessor().touchDown(mouseX, mouseY, 0, button));
	}

	/** The level's entities of the type, read on the render thread. */
	public static <T> List<T> all(Class<T> type) {
		return call(() -> {
			List<T> found = new ArrayList<T>();
			for (Entity entity : session().getLevel().getEntities()) {
				if (type.isInstance(entity)) found.add(type.cast(entity));
			}
			return found;
		});
	}

	/** The level's first entity of the type. */
	public static <T> T find(Class<T> type) {
		List<T> found = all(type);
		return found.isEmpty() ? null : found.get(0);
	}

	public static LevelSession session() {
		return TimeGame.instance.getLevelSession();
	}

	public static EntityRealPlayer player() {
		return session().getPlayer();
	}

	/**
	 * Draws a frame and counts the pixels in the rectangle (y up) whose colour passes the test.
	 */
	public static int countPixels(int x, int y, int w, int h, PixelTest test) {
		return call(() -> {
			TimeGame.instance.render();
			byte[] pixels = ScreenUtils.getFrameBufferPixels(x, y, w, h, false);
			int count = 0;
			for (int i = 0; i < pixels.length; i += 4) {
				if (test.matches(pixels[i] & 0xff, pixels[i + 1] & 0xff, pixels[i + 2] & 0xff)) count++;
			}
			return count;
		});
	}

	public interface PixelTest {
		boolean matches(int r, int g, int b);
	}

	/** Matches a colour, give or take the rounding of the software renderer. */
	public static PixelTest colour(int red, int green, int blue) {
		return (r, g, b) -> Math.abs(r - red) <= 3 && Math.abs(g - green) <= 3 && Math.abs(b - blue) <= 3;
	}

}

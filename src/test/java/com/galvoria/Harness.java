package com.galvoria;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.galvoria.game.MenuScreen;
import com.galvoria.game.Salmon;
import com.galvoria.game.SalmonsManager;
import com.galvoria.gameinfo.GameInfo;
import com.galvoria.gameinfo.GameInfoHelper;
import com.galvoria.tappybear.AndroidInterface;
import com.galvoria.tappybear.SplashScreen;
import com.galvoria.tappybear.TappyBear;
import com.galvoria.tappybear.Utils.PositionEnum;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.List;

/**
 * Runs the game without a display: libGDX's natives and headless files, a mocked GL, graphics,
 * input, app and net, and a mocked AndroidInterface.
 */
public class Harness {

	public static final int WIDTH = 1080;
	public static final int HEIGHT = 1920;

	public static AndroidInterface android;
	private static InputProcessor processor;

	public static void init() {

		// libGDX classes backed by native code need the natives even without a display.
		GdxNativesLoader.load();

		GL20 gl = mock(GL20.class);
		// Mockito answers 0 by default. Nonzero handles plus a status of 1 let shaders compile and
		// link as successful.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Writes 1 into the IntBuffer passed as the third argument, the status that query reports.
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;

		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(WIDTH);
		when(graphics.getBackBufferWidth()).thenReturn(WIDTH);
		when(graphics.getHeight()).thenReturn(HEIGHT);
		when(graphics.getBackBufferHeight()).thenReturn(HEIGHT);
		// A fixed delta makes frame counts into time: 60 frames is one second.
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.graphics = graphics;

		Input input = mock(Input.class);
		// Keeps the processor the game sets, so touch() and key() can drive it directly.
		doAnswer(call -> processor = call.getArgument(0)).when(input).setInputProcessor(any());
		when(input.getInputProcessor()).thenAnswer(call -> processor);
		Gdx.input = input;

		Gdx.app = mock(Application.class);
		Gdx.files = new HeadlessFiles();
		Gdx.audio = new MockAudio();
		Gdx.net = mock(Net.class);

		// A fresh mock on each init, so verify counts start at zero for each start().
		android = mock(AndroidInterface.class);
	}

	/**
	 * Starts the game on the given saved data (none for a first launch) and renders until the
	 * splash screen has handed over.
	 */
	public static TappyBear start(GameInfo saved) {

		init();
		return launch(saved);
	}

	/**
	 * The same on the services set up by init() and changed since.
	 */
	public static TappyBear launch(GameInfo saved) {

		// Delete, then save: a null saved value gives a first launch.
		Gdx.files.local("gameinfo.json").delete();
		if (saved != null) GameInfoHelper.saveGameInfo(saved);

		TappyBear tappyBear = new TappyBear(android);
		tappyBear.create();
		// A 20 s wall-clock limit. If the splash never hands over, the game comes back still on
		// it.
		long end = System.nanoTime() + 20_000_000_000L;
		while (tappyBear.getScreen() instanceof SplashScreen && System.nanoTime() < end) {
			tappyBear.render();
			// Gives other threads time between frames while the splash is loading.
			Thread.yield();
		}
		return tappyBear;
	}

	/**
	 * Starts on the menu, as after an accepted first launch, with the tutorial done or not.
	 */
	public static TappyBear startOnMenu(boolean tutorialOk) {

		GameInfo saved = new GameInfo();
		saved.setTermsAccepted(true);
		saved.setTutorialOk(tutorialOk);
		return start(saved);
	}

	public static void render(TappyBear tappyBear, int frames) {
		for (int i = 0; i < frames; i++) tappyBear.render();
	}

	public static SalmonsManager salmons(TappyBear tappyBear) {
		return field(tappyBear.getGameScreen(), "salmonsManager");
	}

	/** The side to tap so that the bear ends in the head salmon's lane. */
	private static boolean headIsLeft(TappyBear tappyBear) {
		List<Salmon> salmons = field(salmons(tappyBear), "salmonsList");
		PositionEnum target = salmons.get(0).getPosition();
		// Head LEFT: tap left. Head CENTER with the bear on RIGHT: tap left. Head CENTER with the
		// bear elsewhere: tap right.
		return target == PositionEnum.LEFT || (target == PositionEnum.CENTER && tappyBear.getGameScreen().getBear().getPosition() == PositionEnum.RIGHT);
	}

	public static void eat(TappyBear tappyBear) {
		// x 100 is near the left edge and x 1000 near the right edge of the 1080 width. y 960 is
		// mid-height.
		touch(headIsLeft(tappyBear) ? 100 : 1000, 960);
	}

	public static void miss(TappyBear tappyBear) {
		touch(headIsLeft(tappyBear) ? 1000 : 100, 960);
	}

	public static void renderUntilMenu(TappyBear tappyBear) {
		for (int i = 0; i < 1000 && !(tappyBear.getScreen() instanceof MenuScreen); i++) tappyBear.render();
	}

	/**
	 * Taps the middle of an actor through the input processor the screen has set.
	 */
	public static void tap(Actor actor) {

		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Turns stage coordinates into screen coordinates with y counted from the top, as
		// touchDown expects.
		actor.getStage().stageToScreenCoordinates(point);
		touch((int) point.x, (int) point.y);
	}

	public static void touch(int screenX, int screenY) {
		// A down and an up at the same point make a click for button listeners.
		Gdx.input.getInputProcessor().touchDown(screenX, screenY, 0, Input.Buttons.LEFT);
		Gdx.input.getInputProcessor().touchUp(screenX, screenY, 0, Input.Buttons.LEFT);
	}

	public static void key(int keycode) {
		Gdx.input.getInputProcessor().keyDown(keycode);
	}

	/**
	 * Reads a private field, for the buttons and actors the screens keep to themselves.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			// Only the owner's own class is searched. A field declared in a superclass ends in
			// IllegalStateException.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Finds the label showing the given text among the actors below a group.
	 */
	public static Label label(Group group, String text) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return (Label) actor;
			// Searches depth-first and returns the first match in child order.
			Label found = actor instanceof Group ? label((Group) actor, text) : null;
			if (found != null) return found;
		}
		return null;
	}
}

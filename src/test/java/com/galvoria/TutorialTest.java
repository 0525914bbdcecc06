/*
 * Walks the tutorial screen through its outcomes. The helpers start from the menu, tap play and
 * dismiss the intro with got-it. The tests then drive frames and touches to check the end panel's
 * play and repeat buttons, a wrong-side tap that ends in a fresh tutorial, the box's own got-it
 * button on a game screen, and BACK.
 */
package com.galvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galvoria.game.GameScreen;
import com.galvoria.game.MenuScreen;
import com.galvoria.game.TutorialBox;
import com.galvoria.game.TutorialScreen;
import com.galvoria.gameinfo.GameInfoHelper;
import com.galvoria.tappybear.TappyBear;
import com.galvoria.tappybear.Utils.GameStateEnum;
import org.junit.Test;

/** The guided tutorial, its end panel, a wrong tap and BACK. */
public class TutorialTest {

	/** The sides the arrows show for the seven scripted salmon. */
	private static final boolean[] RIGHT = {true, true, false, false, false, false, true};

	/**
	 * Renders one frame before tapping got-it, and returns that same screen so callers can compare
	 * it with whatever screen follows.
	 */
	private static TutorialScreen gotIt(TappyBear tappyBear) {
		TutorialScreen tutorial = (TutorialScreen) tappyBear.getScreen();
		Harness.render(tappyBear, 1);
		Harness.tap(Harness.field(tutorial, "gotitButton"));
		return tutorial;
	}

	private static TappyBear startTutorial() {
		TappyBear tappyBear = Harness.startOnMenu(false);
		Harness.tap(Harness.field(tappyBear.getMenuScreen(), "playButton"));
		return tappyBear;
	}

	/** Taps the seven sides, checking that the arrow of each side has risen first. */
	private static TutorialScreen followTheArrows(TappyBear tappyBear) {
		TutorialScreen tutorial = gotIt(tappyBear);
		for (boolean right : RIGHT) {
			// Forty frames give the arrow time to rise. It must then sit at y 150, within 0.01,
			// before the matching side is touched: x 1000 for right and x 100 for left.
			Harness.render(tappyBear, 40);
			Image arrow = Harness.field(tutorial, right ? "tapRight" : "tapLeft");
			assertEquals(150f, arrow.getY(), 0.01f);
			Harness.touch(right ? 1000 : 100, 960);
		}
		// One more frame after the seventh tap, before the caller checks the end panel.
		Harness.render(tappyBear, 1);
		return tutorial;
	}

	@Test
	public void sevenGuidedTapsThenPlayStartsAGame() {

		TappyBear tappyBear = startTutorial();
		TutorialScreen tutorial = followTheArrows(tappyBear);
		assertTrue(tutorial.getStage().getActors().contains(Harness.field(tutorial, "end"), true));

		Harness.tap(Harness.field(tutorial, "playButton"));

		assertTrue(tappyBear.getScreen() instanceof GameScreen);
		assertTrue(tappyBear.getGameInfo().isTutorialOk());
		assertEquals(GameStateEnum.CLICKTOPLAY, tappyBear.getGameState());
	}

	@Test
	public void repeatStartsTheTutorialAgain() {

		TappyBear tappyBear = startTutorial();
		TutorialScreen tutorial = followTheArrows(tappyBear);

		Harness.tap(Harness.field(tutorial, "repeatButton"));
		Harness.render(tappyBear, 1);

		assertTrue(tappyBear.getScreen() instanceof TutorialScreen);
		// Repeat builds a new tutorial screen rather than reusing the finished one.
		assertNotSame(tutorial, tappyBear.getScreen());
		assertEquals(GameStateEnum.TUTOR, tappyBear.getGameState());
	}

	@Test
	public void aWrongTapMakesTheBearFallAndRestartsTheTutorial() {

		TappyBear tappyBear = startTutorial();
		TutorialScreen tutorial = gotIt(tappyBear);

		// The first scripted salmon is on the right, so a touch at x 100 is wrong and switches the
		// state to game over at once.
		Harness.touch(100, 960);
		assertEquals(GameStateEnum.GAMEOVERTIME, tappyBear.getGameState());
		// Renders until the screen changes, capped at 1000 frames so a missing restart fails the
		// asserts instead of hanging.
		for (int i = 0; i < 1000 && tappyBear.getScreen() == tutorial; i++) tappyBear.render();

		assertTrue(tappyBear.getScreen() instanceof TutorialScreen);
		assertNotSame(tutorial, tappyBear.getScreen());
		assertEquals(GameStateEnum.TUTOR, tappyBear.getGameState());
	}

	@Test
	public void theTutorialBoxGotItMarksTheTutorialDoneAndReadiesAGame() {

		TappyBear tappyBear = Harness.startOnMenu(false);
		GameScreen game = tappyBear.getGameScreen();
		// The box is built straight on the game screen, and input goes to that screen's stage
		// before the tap.
		Button gotit = Harness.field(new TutorialBox(game), "gotitButton");
		Gdx.input.setInputProcessor(game.getStage());

		Harness.tap(gotit);

		assertTrue(GameInfoHelper.loadGameInfo().isTutorialOk());
		assertEquals(GameStateEnum.CLICKTOPLAY, tappyBear.getGameState());
		assertTrue(game.getStage().getActors().contains(game.getTap(), true));
	}

	@Test
	public void backGoesToTheMenu() {

		TappyBear tappyBear = startTutorial();
		gotIt(tappyBear);

		Harness.key(Keys.BACK);

		// BACK returns to the same menu instance the game already holds.
		assertSame(tappyBear.getMenuScreen(), tappyBear.getScreen());
		assertEquals(GameStateEnum.START, tappyBear.getGameState());
		assertTrue(tappyBear.getScreen() instanceof MenuScreen);
	}
}

/*
 * Drives whole games through the headless Harness. Each test starts on the menu with the tutorial
 * done and taps play. It then feeds taps aimed at the head salmon's lane or away from it, and
 * renders frames to let time pass. Results come from the game state, the salmon manager's score
 * and life, private fields read by reflection, the saved file, and the verified calls on the
 * mocked GL and AndroidInterface. The two helpers at the end find the devil fish among the
 * manager's children and force its lane, so a test can choose whether it meets the bear.
 */
package com.galvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galvoria.game.DevilFish;
import com.galvoria.game.GameScreen;
import com.galvoria.game.MenuScreen;
import com.galvoria.game.SalmonsManager;
import com.galvoria.gameinfo.GameInfo;
import com.galvoria.gameinfo.GameInfoHelper;
import com.galvoria.tappybear.TappyBear;
import com.galvoria.tappybear.Utils.GameStateEnum;
import com.galvoria.tappybear.Utils.PositionEnum;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

/** A game, its pause and its game over. */
public class GameTest {

	/**
	 * With tutorialOk true, the play button leads straight to a GameScreen instead of the
	 * tutorial, so every test here begins in CLICKTOPLAY.
	 */
	private static TappyBear play() {
		TappyBear tappyBear = Harness.startOnMenu(true);
		Harness.tap(Harness.field(tappyBear.getMenuScreen(), "playButton"));
		return tappyBear;
	}

	@Test
	public void firstTapStartsEatingScoresAndAMissEndsTheGame() {

		TappyBear tappyBear = play();
		GameScreen game = tappyBear.getGameScreen();
		// Before the first tap the tap hint is on the stage; its removal below shows that the
		// first tap started the game.
		assertTrue(game.getStage().getActors().contains(game.getTap(), true));

		Harness.eat(tappyBear);

		assertEquals(GameStateEnum.GAME, tappyBear.getGameState());
		assertFalse(game.getStage().getActors().contains(game.getTap(), true));
		assertEquals(1, Harness.salmons(tappyBear).getScore());
		// The exact life after one hit; the 0.001 delta absorbs float rounding.
		assertEquals(52, Harness.salmons(tappyBear).getLife(), 0.001);

		Harness.miss(tappyBear);
		// A miss does not jump straight to GAMEOVER. The game passes through GAMEOVERTIME and
		// reaches GAMEOVER only after frames are rendered, which renderUntilMenu supplies.
		assertEquals(GameStateEnum.GAMEOVERTIME, tappyBear.getGameState());
		Harness.renderUntilMenu(tappyBear);
		assertEquals(GameStateEnum.GAMEOVER, tappyBear.getGameState());
	}

	@Test
	public void theTenSalmonAddedEveryTenHitsBuildNoShaders() {

		TappyBear tappyBear = play();
		// Clears the GL calls made while starting, so never() below covers only the ten hits.
		clearInvocations(Gdx.gl);
		for (int i = 0; i < 10; i++) Harness.eat(tappyBear);

		// The list holds 20 after ten hits, so salmon were added along the way. glCreateProgram is
		// never called, which shows that adding them compiled no shader program.
		assertEquals(20, Harness.<List<?>>field(Harness.salmons(tappyBear), "salmonsList").size());
		verify(Gdx.gl, never()).glCreateProgram();
	}

	@Test
	public void lifeIsCappedAtOneHundredAndTheGameEndsWhenItDrainsBelowZero() {

		TappyBear tappyBear = play();
		// Thirty hits would push life past 100 if nothing capped it, so reading exactly 100 shows
		// the cap.
		for (int i = 0; i < 30; i++) Harness.eat(tappyBear);
		assertEquals(100, Harness.salmons(tappyBear).getLife(), 0.001);

		// 60 frames at the mocked delta of 1/60 s make one second without taps: enough for the
		// drain to show, not enough to end the game.
		Harness.render(tappyBear, 60);
		assertTrue(Harness.salmons(tappyBear).getLife() < 100);
		assertEquals(GameStateEnum.GAME, tappyBear.getGameState());

		// Bounded at 2000 frames, so a drain that never ends fails the asserts instead of hanging.
		for (int i = 0; i < 2000 && tappyBear.getGameState() == GameStateEnum.GAME; i++) tappyBear.render();
		assertTrue(Harness.salmons(tappyBear).getLife() < 0);
		assertEquals(GameStateEnum.GAMEOVERTIME, tappyBear.getGameState());
	}

	@Test
	public void aDevilFishRisesEveryHundredPointsAndFellsTheBearOnlyInItsLane() throws Exception {

		TappyBear tappyBear = play();
		SalmonsManager salmons = Harness.salmons(tappyBear);
		// After 99 hits there is still no fish; the hundredth hit below brings one.
		for (int i = 0; i < 99; i++) Harness.eat(tappyBear);
		assertEquals(null, devilFish(salmons));

		Harness.eat(tappyBear);
		assertEquals(20, Harness.<List<?>>field(salmons, "salmonsList").size());
		PositionEnum bear = tappyBear.getGameScreen().getBear().getPosition();
		// The fish is forced into the lane the bear is not in, so its pass must end with the fish
		// gone and the game still running.
		setLane(devilFish(salmons), bear == PositionEnum.LEFT ? PositionEnum.RIGHT : PositionEnum.LEFT);
		for (int i = 0; i < 600 && devilFish(salmons) != null; i++) tappyBear.render();
		assertEquals(null, devilFish(salmons));
		assertEquals(GameStateEnum.GAME, tappyBear.getGameState());

		// Another hundred hits bring the next fish, and this time it is put in the bear's own
		// lane.
		for (int i = 0; i < 100; i++) Harness.eat(tappyBear);
		setLane(devilFish(salmons), tappyBear.getGameScreen().getBear().getPosition());
		for (int i = 0; i < 600 && tappyBear.getGameState() == GameStateEnum.GAME; i++) tappyBear.render();

		assertEquals(GameStateEnum.GAMEOVERTIME, tappyBear.getGameState());
		// Life is still above zero, so the game ended because of the fish and not because of the
		// drain.
		assertTrue(salmons.getLife() > 0);
	}

	@Test
	public void backPausesTheGameAndResumeReturnsToIt() {

		TappyBear tappyBear = play();
		GameScreen game = tappyBear.getGameScreen();
		Harness.eat(tappyBear);
		Harness.eat(tappyBear);

		// ESCAPE on the game screen switches to the menu in PAUSE and keeps the same GameScreen
		// for the resume.
		Harness.key(Keys.ESCAPE);

		MenuScreen menu = tappyBear.getMenuScreen();
		assertSame(menu, tappyBear.getScreen());
		assertEquals(GameStateEnum.PAUSE, tappyBear.getGameState());
		assertTrue(menu.getStage().getActors().contains(Harness.field(menu, "pauseImage"), true));
		Harness.tap(Harness.field(menu, "resumeButton"));

		assertSame(game, tappyBear.getScreen());
		assertEquals(GameStateEnum.GAME, tappyBear.getGameState());
		assertEquals(2, Harness.salmons(tappyBear).getScore());
		// Two calls: one when play was tapped and one on resume.
		verify(Harness.android, times(2)).showAds(false);

		// BACK on the pause menu resumes too.
		Harness.key(Keys.BACK);
		assertSame(menu, tappyBear.getScreen());
		Harness.key(Keys.BACK);
		assertSame(game, tappyBear.getScreen());
		assertEquals(GameStateEnum.GAME, tappyBear.getGameState());
	}

	@Test
	public void gameOverSavesTheStatisticsAndShowsTheResult() {

		TappyBear tappyBear = play();
		for (int i = 0; i < 3; i++) Harness.eat(tappyBear);
		Harness.miss(tappyBear);
		Harness.renderUntilMenu(tappyBear);

		// Reads the file rather than the in-memory GameInfo, which proves that the game over wrote
		// it.
		GameInfo saved = GameInfoHelper.loadGameInfo();
		assertEquals(1, saved.getGames());
		assertEquals(3, saved.getTotalSalmons());
		// Three hits score 3, and with no earlier record that score becomes the record.
		assertEquals(3, saved.getRecord());
		MenuScreen menu = tappyBear.getMenuScreen();
		Object resultBox = Harness.field(menu, "resultBox");
		assertEquals(3, (int) Harness.field(resultBox, "score"));
		Stage stage = menu.getStage();
		for (String name : new String[] {"resultBox", "gameoverImage", "playButton"}) {
			assertTrue(name, stage.getActors().contains(Harness.field(menu, name), true));
		}
		assertTrue(stage.getActors().contains(Harness.field(resultBox, "rateButton"), true));

		GameScreen first = tappyBear.getGameScreen();
		Harness.tap(Harness.field(menu, "playButton"));
		// Play after a game over builds a new GameScreen rather than reusing the one that ended.
		assertNotSame(first, tappyBear.getScreen());
		assertEquals(GameStateEnum.CLICKTOPLAY, tappyBear.getGameState());

		// A lower score keeps the record.
		Harness.eat(tappyBear);
		Harness.miss(tappyBear);
		Harness.renderUntilMenu(tappyBear);
		saved = GameInfoHelper.loadGameInfo();
		assertEquals(2, saved.getGames());
		assertEquals(4, saved.getTotalSalmons());
		// Games and total salmon each grow by 1, but the score of 1 is below 3, so the record
		// stays at 3.
		assertEquals(3, saved.getRecord());
	}

	@Test
	public void anInterstitialIsShownAfterEveryThirdPlay() {

		TappyBear tappyBear = play();
		// The first play was already started by play(); later plays tap the menu's play button.
		for (int play = 1; play <= 6; play++) {
			if (play > 1) Harness.tap(Harness.field(tappyBear.getMenuScreen(), "playButton"));
			Harness.miss(tappyBear);
			Harness.renderUntilMenu(tappyBear);
			// Integer division gives the expected count: plays 1 and 2 give 0, plays 3 to 5 give
			// 1, and play 6 gives 2. The interstitial therefore appears on the third and the sixth
			// play.
			verify(Harness.android, times(play / 3)).showInterstitialAds();
		}
	}

	private static DevilFish devilFish(SalmonsManager salmons) {
		// Returns the first DevilFish child, or null when none is there; this is how the tests see
		// that a fish has left.
		for (Actor actor : salmons.getChildren()) if (actor instanceof DevilFish) return (DevilFish) actor;
		return null;
	}

	private static void setLane(DevilFish devilFish, PositionEnum lane) throws Exception {
		// The lane is a private field with no setter, so reflection writes it directly.
		Field position = DevilFish.class.getDeclaredField("position");
		position.setAccessible(true);
		position.set(devilFish, lane);
	}
}

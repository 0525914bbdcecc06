/*
 * Covers the main menu through Harness. Each test launches on the menu from a saved GameInfo with
 * the terms accepted, then taps private buttons found by reflection or sends keys. Effects are
 * checked on the current screen and game state, on the saved file, on the mocked AndroidInterface
 * and on the openURI calls of the mocked net service. The statistics test swaps the score box's
 * font for a Mockito spy, so it can see what text is drawn and where.
 */
package com.galvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galvoria.game.GameScreen;
import com.galvoria.game.MenuScreen;
import com.galvoria.game.TutorialScreen;
import com.galvoria.gameinfo.GameInfo;
import com.galvoria.gameinfo.GameInfoHelper;
import com.galvoria.tappybear.TappyBear;
import com.galvoria.tappybear.Utils;
import org.junit.Test;

import java.lang.reflect.Field;

/** The main menu's buttons, the statistics box and the settings box. */
public class MenuTest {

	@Test
	public void playStartsTheTutorialTheFirstTimeAndHidesTheBanner() {

		TappyBear tappyBear = Harness.startOnMenu(false);
		// Reaching the menu shows the banner once; tapping play hides it.
		verify(Harness.android).showAds(true);

		Harness.tap(Harness.field(tappyBear.getMenuScreen(), "playButton"));

		assertTrue(tappyBear.getScreen() instanceof TutorialScreen);
		// With tutorialOk false, the play button opens the tutorial and the state is TUTOR instead
		// of CLICKTOPLAY.
		assertEquals(Utils.GameStateEnum.TUTOR, tappyBear.getGameState());
		verify(Harness.android).showAds(false);
	}

	@Test
	public void playStartsAGameOnceTheTutorialIsDone() {

		TappyBear tappyBear = Harness.startOnMenu(true);

		Harness.tap(Harness.field(tappyBear.getMenuScreen(), "playButton"));

		assertTrue(tappyBear.getScreen() instanceof GameScreen);
		assertEquals(Utils.GameStateEnum.CLICKTOPLAY, tappyBear.getGameState());
		verify(Harness.android).showAds(false);
	}

	@Test
	public void soundShareFacebookAndRemoveAdsButtons() {

		TappyBear tappyBear = Harness.startOnMenu(true);
		MenuScreen menu = tappyBear.getMenuScreen();
		Button sound = menu.getSoundButton();

		Harness.tap(sound);
		// One tap turns music off in memory, swaps the button to its off style and saves at once,
		// as the reload from the file shows.
		assertFalse(tappyBear.getGameInfo().isPlayMusic());
		assertSame(menu.getSoundOffButtonStyle(), sound.getStyle());
		assertFalse(GameInfoHelper.loadGameInfo().isPlayMusic());
		Harness.tap(sound);
		assertTrue(GameInfoHelper.loadGameInfo().isPlayMusic());
		assertSame(menu.getSoundOnButtonStyle(), sound.getStyle());

		Harness.tap(Harness.field(menu, "shareButton"));
		verify(Harness.android).inviteFriends();

		// The page is opened on the web when the app link can't be.
		Harness.tap(Harness.field(menu, "facebookButton"));
		// The mocked openURI returns false by default. The first tap therefore tries the app link,
		// fails, and falls back to the web page.
		verify(Gdx.net).openURI("fb://page/000000000000000");
		verify(Gdx.net).openURI("https://facebook.com/examplestudio");
		// Once the app link is made to succeed, a second tap must not open the web page again, so
		// its count stays at one.
		when(Gdx.net.openURI("fb://page/000000000000000")).thenReturn(true);
		Harness.tap(Harness.field(menu, "facebookButton"));
		verify(Gdx.net, times(1)).openURI("https://facebook.com/examplestudio");

		Harness.tap(Harness.field(menu, "removeAdsButton"));
		assertSame(menu, tappyBear.getScreen());
		// Still one call: the remove-ads button neither leaves the menu nor shows the banner
		// again.
		verify(Harness.android, times(1)).showAds(true);
	}

	@Test
	public void backOnTheMainMenuExits() {

		Harness.startOnMenu(true);

		Harness.key(Keys.BACK);

		// BACK on the main menu asks the application to exit.
		verify(Gdx.app).exit();
	}

	@Test
	public void statisticsBoxListsTheSavedDataAndBackReturns() throws Exception {

		GameInfo saved = new GameInfo();
		saved.setTermsAccepted(true);
		saved.addGames();
		saved.setRecord(12);
		saved.addTotalSalmons(40);
		saved.setRank(5);
		TappyBear tappyBear = Harness.start(saved);
		MenuScreen menu = tappyBear.getMenuScreen();
		Actor scoreBox = Harness.field(menu, "scoreBox");
		Field fontField = scoreBox.getClass().getDeclaredField("font");
		fontField.setAccessible(true);
		// The spy wraps the real font and is written back into the box, so the draw calls the box
		// makes during the next render can be verified.
		BitmapFont font = spy((BitmapFont) fontField.get(scoreBox));
		fontField.set(scoreBox, font);

		Harness.tap(Harness.field(menu, "scoreButton"));
		// One render makes the box draw its text through the spied font.
		Harness.render(tappyBear, 1);

		assertTrue(menu.getStage().getActors().contains(scoreBox, true));
		for (String value : new String[] {"  1", "  12", "  40", "  5"}) {
			// Each value is drawn at x 512 with two leading spaces. The four values match the
			// saved games 1, record 12, total 40 and rank 5.
			verify(font).draw(any(Batch.class), eq(value), eq(512f), anyFloat());
		}

		// ESCAPE in the statistics box returns to the main menu without exiting, unlike BACK on
		// the main menu.
		Harness.key(Keys.ESCAPE);

		assertEquals(Utils.MenuEnum.MAIN, menu.getMenuType());
		assertFalse(menu.getStage().getActors().contains(scoreBox, true));
		assertTrue(menu.getStage().getActors().contains(Harness.field(menu, "playButton"), true));
		verify(Gdx.app, never()).exit();
	}

	@Test
	public void settingsBoxOpensItsPagesStartsTheTutorialAndBackReturns() {

		TappyBear tappyBear = Harness.startOnMenu(true);
		MenuScreen menu = tappyBear.getMenuScreen();

		Harness.tap(Harness.field(menu, "settingsButton"));
		Harness.render(tappyBear, 1);
		// Rows are addressed by their position, so a change in their order breaks the taps below.
		Table table = Harness.field(Harness.field(menu, "settingsBox"), "table");
		Actor[] rows = table.getChildren().toArray(Actor.class);

		// Rows 2 to 5 each open one web page through the net service: the store page, the terms,
		// the privacy policy and the site.
		Harness.tap(rows[2]);
		verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=com.galvoria.tappybear");
		Harness.tap(rows[3]);
		verify(Gdx.net).openURI("https://www.studio.example/terms-of-service.php");
		Harness.tap(rows[4]);
		verify(Gdx.net).openURI("https://www.studio.example/privacy-policy.php");
		Harness.tap(rows[5]);
		verify(Gdx.net).openURI("https://studio.example");

		// BACK closes the settings box and leaves the menu type at MAIN.
		Harness.key(Keys.BACK);
		assertEquals(Utils.MenuEnum.MAIN, menu.getMenuType());
		assertFalse(menu.getStage().getActors().contains(table, true));

		Harness.tap(Harness.field(menu, "settingsButton"));
		Harness.render(tappyBear, 1);
		// The table is read again after reopening, so the tap goes to the one now on the stage.
		table = Harness.field(Harness.field(menu, "settingsBox"), "table");
		// Row 1 starts the tutorial even though it was already done, giving the state TUTOR.
		Harness.tap(table.getChildren().get(1));

		assertTrue(tappyBear.getScreen() instanceof TutorialScreen);
		assertEquals(Utils.GameStateEnum.TUTOR, tappyBear.getGameState());
	}
}

/*
 * Drives a first launch through the terms screen. After one frame it taps the two linked words and
 * checks that each opened its page through the mocked network module, then taps accept and checks
 * the screen switch and the saved flag.
 */
package com.galvoria;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galvoria.game.MenuScreen;
import com.galvoria.gameinfo.GameInfoHelper;
import com.galvoria.tappybear.TappyBear;
import org.junit.Test;

/** The terms screen opens its pages, and accepting saves and goes to the menu. */
public class TermsTest {

	@Test
	public void wordsOpenTheirPagesAndAcceptSavesAndShowsTheMenu() {

		TappyBear tappyBear = Harness.start(null);
		Harness.render(tappyBear, 1);
		// The screen's stage is fetched by field name so its labels can be searched from the root.
		Stage stage = Harness.field(tappyBear.getScreen(), "stage");

		Harness.tap(Harness.label(stage.getRoot(), "privacy policy"));
		verify(Gdx.net).openURI("https://www.studio.example/privacy-policy.php");
		Harness.tap(Harness.label(stage.getRoot(), "condition"));
		verify(Gdx.net).openURI("https://www.studio.example/terms-of-service.php");

		Harness.tap(Harness.field(tappyBear.getScreen(), "acceptButton"));

		assertTrue(tappyBear.getScreen() instanceof MenuScreen);
		// Reloads the saved info rather than reading memory, so accepting must have persisted the
		// flag.
		assertTrue(GameInfoHelper.loadGameInfo().isTermsAccepted());
	}
}

package com.galvoria;

import static org.junit.Assert.assertTrue;

import com.galvoria.game.MenuScreen;
import com.galvoria.gameinfo.GameInfo;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.TappyBear;
import com.galvoria.tappybear.TermsScreen;
import org.junit.Test;

/** J1: the splash screen loads every asset, then shows the terms or the menu. */
public class StartTest {

	@Test
	public void firstLaunchLoadsEveryAssetThenShowsTheTerms() {

		TappyBear tappyBear = Harness.start(null);

		assertTrue(AssetsLoader.getAssetManager().isFinished());
		assertTrue(tappyBear.getScreen() instanceof TermsScreen);
		Harness.render(tappyBear, 3);
	}

	@Test
	public void acceptedTermsStartOnTheMenu() {

		GameInfo saved = new GameInfo();
		saved.setTermsAccepted(true);

		TappyBear tappyBear = Harness.start(saved);

		assertTrue(tappyBear.getScreen() instanceof MenuScreen);
		Harness.render(tappyBear, 3);
	}
}

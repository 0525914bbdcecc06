package com.galvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvoria.game.MenuScreen;
import com.galvoria.gameinfo.GameInfo;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.TappyBear;
import com.galvoria.tappybear.TermsScreen;
import org.junit.Test;

/** The splash screen loads every asset, then shows the terms or the menu. */
public class StartTest {

	@Test
	public void firstLaunchLoadsEveryAssetThenShowsTheTerms() {

		// A null GameInfo stands for a first launch, so the splash must end on the terms screen.
		TappyBear tappyBear = Harness.start(null);

		// The asset manager must be finished before the screen switches, so this holds once start
		// returns.
		assertTrue(AssetsLoader.getAssetManager().isFinished());
		assertTrue(tappyBear.getScreen() instanceof TermsScreen);
		// Salmon and bursts are drawn from randomly chosen sets, and bursts and splashes end on
		// their eighth frame.
		for (int i = 0; i < 4; i++) {
			assertEquals(1, AssetsLoader.getSalmonAnimationFrames(i).length);
			assertEquals(1, AssetsLoader.getSkeletonAnimationFrames(i).length);
		}
		for (int i = 0; i < 3; i++) assertEquals(8, AssetsLoader.getCloudExplTopAnimationFrames(i).length);
		for (int i = 0; i < 2; i++) assertEquals(8, AssetsLoader.getSalmonSplashAnimationFrames(i).length);
		assertEquals(8, AssetsLoader.getCloudExplBotAnimationFrames().length);
		// A few frames check that the shown screen draws with the loaded assets without throwing.
		Harness.render(tappyBear, 3);
	}

	@Test
	public void acceptedTermsStartOnTheMenu() {

		GameInfo saved = new GameInfo();
		// Only the terms flag is set; every other field keeps its default.
		saved.setTermsAccepted(true);

		TappyBear tappyBear = Harness.start(saved);

		assertTrue(tappyBear.getScreen() instanceof MenuScreen);
		Harness.render(tappyBear, 3);
	}
}

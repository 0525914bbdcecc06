/*
 * Checks GameInfoHelper on the headless file system that Harness.init installs. A load with no
 * file gives the defaults, and a save followed by a load brings every field back, including the
 * install timestamp. Before each test the saved file is deleted, so each test runs as a first
 * launch whatever earlier tests wrote.
 */
package com.galvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.galvoria.gameinfo.GameInfo;
import com.galvoria.gameinfo.GameInfoHelper;
import org.junit.Before;
import org.junit.Test;

/** The saved data survives a restart. */
public class GameInfoHelperTest {

	@Before
	public void firstLaunch() {
		Harness.init();
		// Without this, a file left by another test would be loaded instead of the defaults.
		Gdx.files.local("gameinfo.json").delete();
	}

	@Test
	public void firstLoadGivesTheDefaults() {

		GameInfo gameInfo = GameInfoHelper.loadGameInfo();

		assertTrue(gameInfo.isPlayMusic());
		assertNotNull(gameInfo.getTimestampInstallation());
		// Each counter of a new object is 0, so their sum is 0; a sum can only hide values that
		// cancel out.
		assertEquals(0, gameInfo.getUserId() + gameInfo.getRecord() + gameInfo.getTotalSalmons() + gameInfo.getGames() + gameInfo.getRank());
		assertFalse(gameInfo.isTermsAccepted() || gameInfo.isTutorialOk());
	}

	@Test
	public void savedDataLoadsBackAfterARestart() {

		GameInfo gameInfo = GameInfoHelper.loadGameInfo();
		gameInfo.setUserId(7);
		gameInfo.setRecord(12);
		gameInfo.addTotalSalmons(30);
		gameInfo.addGames();
		gameInfo.setRank(3);
		gameInfo.setTermsAccepted(true);
		gameInfo.setPlayMusic(false);
		gameInfo.setTutorialOk(true);
		GameInfoHelper.saveGameInfo(gameInfo);

		GameInfo loaded = GameInfoHelper.loadGameInfo();

		assertEquals(7, loaded.getUserId());
		assertEquals(12, loaded.getRecord());
		assertEquals(30, loaded.getTotalSalmons());
		assertEquals(1, loaded.getGames());
		assertEquals(3, loaded.getRank());
		// Compared with the saved instance rather than a constant, because the timestamp depends
		// on the clock at the moment the defaults were built.
		assertEquals(gameInfo.getTimestampInstallation(), loaded.getTimestampInstallation());
		assertTrue(loaded.isTermsAccepted() && loaded.isTutorialOk());
		assertFalse(loaded.isPlayMusic());
	}
}

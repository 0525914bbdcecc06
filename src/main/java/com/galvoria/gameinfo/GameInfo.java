/*
 * Holds one player's persistent data as plain fields. A new instance records the install time as
 * the text of TimeUtils.millis() and turns music on. Every number starts at 0 and the other flags
 * start false. The two counters grow only through addTotalSalmons and addGames, and the install
 * timestamp has no setter.
 */
package com.galvoria.gameinfo;

import com.badlogic.gdx.utils.TimeUtils;

/**
 * The player's saved data: the server user id, the install timestamp, the game statistics and the
 * settings.
 */
public class GameInfo {

	private int userId;
	private String timestampInstallation;
	private int record;
	private int totalSalmons;
	private int games;
	private int rank;
	private boolean termsAccepted;
	private boolean playMusic;
	private boolean tutorialOk;

	public GameInfo() {

		this.timestampInstallation = String.valueOf(TimeUtils.millis());
		this.playMusic = true;
	}

	/**
	 * Adds without any bound; a negative argument lowers the total.
	 */
	public void addTotalSalmons(int salmons) {
		this.totalSalmons += salmons;
	}

	public void addGames() {
		this.games++;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getTimestampInstallation() {
		return timestampInstallation;
	}

	public int getRecord() {
		return record;
	}

	public void setRecord(int record) {
		this.record = record;
	}

	public int getTotalSalmons() {
		return totalSalmons;
	}

	public int getGames() {
		return games;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public boolean isTermsAccepted() {
		return termsAccepted;
	}

	public void setTermsAccepted(boolean termsAccepted) {
		this.termsAccepted = termsAccepted;
	}

	public boolean isPlayMusic() {
		return playMusic;
	}

	public void setPlayMusic(boolean playMusic) {
		this.playMusic = playMusic;
	}

	public boolean isTutorialOk() {
		return tutorialOk;
	}

	public void setTutorialOk(boolean tutorialOk) {
		this.tutorialOk = tutorialOk;
	}
}

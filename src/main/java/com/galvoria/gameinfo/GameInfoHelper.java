package com.galvoria.gameinfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

/**
 * Reads and writes the GameInfo as JSON in one local file.
 */
public class GameInfoHelper {

	private static final String FILE_NAME = "gameinfo.json";

	public static GameInfo loadGameInfo() {

		FileHandle file = Gdx.files.local(FILE_NAME);

		// On the first launch there is no file yet, so a new GameInfo with its defaults is used.
		if (!file.exists()) {
			return new GameInfo();
		}
		// Fields absent from the file keep the constructor's values. A file that is not valid JSON
		// makes Json throw instead of returning defaults.
		return new Json().fromJson(GameInfo.class, file);
	}

	public static void saveGameInfo(GameInfo gameInfo) {

		// Every field is written, even one equal to a new GameInfo's: the install timestamp of a
		// prototype made in the same millisecond would otherwise be left out and made anew on load.
		Json json = new Json();
		json.setUsePrototypes(false);
		// false replaces the whole file rather than appending to it.
		Gdx.files.local(FILE_NAME).writeString(json.toJson(gameInfo), false);
	}
}

/*
 * Starts the game and exchanges the player's progress with a remote server. GetEntry builds the
 * shared Theme and the main menu, then calls SyncGame. SyncGame posts run days plus won and
 * in-progress flags for six difficulties, packed as run lengths, and ORs the won flags returned by
 * the server into local storage. MergeProfiles copies one user's progress into another locally.
 */
package com.pelvavik.no4inarow;

import System.Collections.Generic.List;
import System.Collections.Generic.ListOfInt;

import com.pelvavik.engine.Dictionary;
import com.pelvavik.engine.JsonConverter;
import com.pelvavik.engine.Log;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.uHelpers;
import com.pelvavik.engine.uHost;

public class App {

	public static String APP_NAME = "no4inarow";

	/**
	 * Base address of the game's server; the system property no4inarow.server points it elsewhere,
	 * such as at the stand-in on this machine.
	 */
	public static String SERVER = System.getProperty("no4inarow.server", "https://games.example");
	
	/**
	 * Set by GetEntry before MainMenu is built, so screens created from there on can read it; it
	 * is null until then.
	 */
	public static Theme theme;
	
	public static Screen GetEntry(ScreenView sv, uHost host) {
		App.theme = new Theme(host);

        MainMenu mainMenu = new MainMenu(sv, host);

		App.SyncGame(host);

		return mainMenu;
	}
	
	/**
	 * Does nothing without a signed-in user id. Every exception, from building the body or from
	 * the request call, is caught and dropped, so a failed sync never reaches the caller.
	 */
	public static void SyncGame(final uHost host) {
		try {

			final String uid = host.GetUserUID();

			if (uid == null) return;

			Dictionary<String, Object> d = new Dictionary<String, Object>();
			d.Add("player", uid);
			d.Add("game", App.APP_NAME);
			d.Add("days", host.localStorage_getIntItem("APP_RUN_DAYS_COUNTER"));

			// Six entries, where index i stands for difficulty "diff" + (i + 1); the response is
			// read back in the same index order.
			List<Object> won = new List<Object>();
			won.Add(PackStateArray(Helpers.GetWonGames(host, uid, "diff1")));
			won.Add(PackStateArray(Helpers.GetWonGames(host, uid, "diff2")));
			won.Add(PackStateArray(Helpers.GetWonGames(host, uid, "diff3")));
			won.Add(PackStateArray(Helpers.GetWonGames(host, uid, "diff4")));
			won.Add(PackStateArray(Helpers.GetWonGames(host, uid, "diff5")));
			won.Add(PackStateArray(Helpers.GetWonGames(host, uid, "diff6")));

			d.Add("won", won);

			List<Object> inp = new List<Object>();
			inp.Add(PackStateArray(Helpers.GetInProgressGames(host, uid, "diff1")));
			inp.Add(PackStateArray(Helpers.GetInProgressGames(host, uid, "diff2")));
			inp.Add(PackStateArray(Helpers.GetInProgressGames(host, uid, "diff3")));
			inp.Add(PackStateArray(Helpers.GetInProgressGames(host, uid, "diff4")));
			inp.Add(PackStateArray(Helpers.GetInProgressGames(host, uid, "diff5")));
			inp.Add(PackStateArray(Helpers.GetInProgressGames(host, uid, "diff6")));

			d.Add("inp", inp);

			byte[] json = JsonConverter.ToBytes(d);


			host.httpPost(
					App.SERVER + "/apps/" + App.APP_NAME  + "/sync",
					json,
					"application/json",
					(statusCode, result) -> {
							Log.DebugLine("HTTP : onSuccess = " + statusCode);

							try {
								String body = uHelpers.BytesToString(result);
								Log.DebugLine("HTTP : " + body);

								// The response is read as six packed arrays of won flags only; the
								// in-progress flags sent up are never merged back.
								int[][] wonPacked = JsonConverter.FromString(int[][].class, body);
								for (int i = 0; i < 6; i++) {


									String diff = "diff" + (i + 1);

									int[] state = UnpackStateArray(wonPacked[i]);
									int[] wonGames = Helpers.GetWonGames(host, uid, diff);

									// One-way OR: a server 1 sets a local won flag, but a local 1
									// is never cleared, so a sync cannot remove local wins.
									for(int j=0; j < wonGames.length; j++) {
										if(state[j] == 1) wonGames[j] = 1;
									}

									Helpers.SetWonGames(host, uid, diff, wonGames);

								}
							}
							catch (Exception ignored) {}
						},
					(statusCode, result) -> Log.DebugLine("HTTP : onFailure = " + statusCode));
		}
		catch (Exception ignored) {}
	}

	// Example input [0,0,0,0,1,1,1,0,0,1,0,0,0]
	// Example output will be [0,4,3,2,1,3] i.e. count of consecutive ones, count of consecutive zeros and so on, starting with ones
	private static ListOfInt PackStateArray(int[] state) {

		ListOfInt packedState = new ListOfInt();

		if(state == null) return packedState;

		int bitCounter = 0;
		// Runs always start with ones, so an input beginning with 0 first emits a run of length 0,
		// as in the example above.
		int bitValue = 1;

		for(int i=0; i < state.length; i++) {

			if(state[i] == bitValue)
				bitCounter++;
			else {
				packedState.Add(bitCounter);
				bitValue = state[i];
				bitCounter = 1;
			}
		}

		// bitCounter is 0 here only for an empty input, which therefore packs to an empty list;
		// otherwise this adds the final run.
		if(bitCounter > 0) {
			packedState.Add(bitCounter);
		}

		return packedState;
	}

	/**
	 * Inverse of PackStateArray: sums the runs to size the output, then writes runs that alternate
	 * between ones and zeros, starting with ones. For [0,4,3] it gives [0,0,0,0,1,1,1].
	 */
	private static int[] UnpackStateArray(int[] packedState) {

		if(packedState == null) return new int[0];

		int bitValue = 1;
		int totalCounter = 0;

		for(int i = 0; i < packedState.length; i++) totalCounter += packedState[i];

		int[] outArr = new int[totalCounter];

		int n = 0;

		for(int i = 0; i < packedState.length; i++) {
			for(int j=0; j < packedState[i]; j++) {
				outArr[n++] = bitValue;
			}
			bitValue = 1 - bitValue;
		}

		return outArr;
	}

    /**
     * For each of the six difficulties, ORs uidFrom's won flags into uidTo. An in-progress game is
     * copied into uidTo when uidTo's slot is empty, or when uidFrom's undo list is longer.
     */
    public static void MergeProfiles(final uHost host, String uidFrom, String uidTo) {
        for(int i = 1; i <= 6; i++) {

            String diff = "diff" + i;

            int[] wonFrom = Helpers.GetWonGames(host, uidFrom, diff);
            int[] wonTo = Helpers.GetWonGames(host, uidTo, diff);

            for(int j = 0; j < wonTo.length; j++) {
                if(wonFrom[j] == 1) wonTo[j] = 1;
            }

            Helpers.SetWonGames(host, uidTo, diff, wonTo);

            int[] inpFrom = Helpers.GetInProgressGames(host, uidFrom, diff);
            int[] inpTo = Helpers.GetInProgressGames(host, uidTo, diff);

            for(int j = 0; j < inpFrom.length; j++) {
                if(inpFrom[j] != 0) {
                    if(inpTo[j] == 0) {
                        // TO game is empty => set it by the FROM game
                        SavedGame savedGame = Helpers.GetSavedGame(host, uidFrom, diff, j);
                        if(savedGame != null) {
                            Helpers.SaveGame(host, uidTo, diff, j, savedGame.posibilities, savedGame.size[0], savedGame.size[1], savedGame.undo, savedGame.clicks[0], savedGame.clicks[1], savedGame.playedSeconds);
                            inpTo[j] = 1;
                        }

                    }
                    else if(inpTo[j] == 1) {
                        // TO game is in progress => overwrite by the longer moves history
                        SavedGame savedGameFrom = Helpers.GetSavedGame(host, uidFrom, diff, j);
                        SavedGame savedGameTo = Helpers.GetSavedGame(host, uidTo, diff, j);

                        // A flag of 1 with no saved game behind it is reset to 0; the check below
                        // sets it back to 1 if the source game has at least one move.
                        if(savedGameTo == null) {
                            inpTo[j] = 0;
                        }

                        int movesCountFrom = (savedGameFrom != null && savedGameFrom.undo != null) ? savedGameFrom.undo.size() : 0;
                        int movesCountTo = (savedGameTo != null && savedGameTo.undo != null) ? savedGameTo.undo.size() : 0;

                        if(savedGameFrom != null && movesCountFrom > movesCountTo) {
                            Helpers.SaveGame(host, uidTo, diff, j, savedGameFrom.posibilities, savedGameFrom.size[0], savedGameFrom.size[1], savedGameFrom.undo, savedGameFrom.clicks[0], savedGameFrom.clicks[1], savedGameFrom.playedSeconds);
                            inpTo[j] = 1;
                        }
                    }
                }
            }

            Helpers.SetInProgressGames(host, uidTo, diff, inpTo);
        }
    }
}

/*
 * Stores game progress in the host's local storage as JSON: one saved game per variant and level,
 * plus per-variant arrays of TotalLevels entries for in-progress and won levels. Each key includes
 * the user id only when it is non-null and non-empty, so empty and missing ids share the same
 * entries. Reads fall back to null or an all-zero array when nothing usable is stored.
 */
package com.pelvavik.no4inarow;

import com.pelvavik.engine.Dictionary;
import com.pelvavik.engine.JsonConverter;
import com.pelvavik.engine.uHost;

import java.util.Stack;

public class Helpers {

    // Max levels
    public static final int TotalLevels = 1000;

    /**
     * The key must match SaveGame and DeleteSavedGame: user "u", variant "v" and level 5 give
     * _NOXO19_GS_u_v_5, and without a user the key is _NOXO19_GS_v_5.
     */
    public static SavedGame GetSavedGame(uHost host, String userId, String variant, int level) {
        String key;
        if (userId == null) {
            key = "_NOXO19_GS_" + variant + "_" + level;
        }
        else if (userId.length() == 0) {
            key = "_NOXO19_GS_" + variant + "_" + level;
        }
        else {
            key = "_NOXO19_GS_" + userId + "_" + variant + "_" + level;
        }
        // Get item
        String json = host.localStorage_getStringItem(key);
        if (json == null) {
            return null;
        }

        try {
            SavedGame result = JsonConverter.FromString(SavedGame.class, json);
            if (result != null) {
                // A save without clicks gets two zeros, the same layout SaveGame writes as
                // {clicks, incorrectClicks}, so callers can index both entries.
                if (result.clicks == null) {
                    result.clicks = new int[2];
                }
            }
            return result;
        }
        catch (Exception e) {
        }
        // Reached when parsing throws, so unreadable JSON is treated like no save.
        return null;
    }

    public static void DeleteSavedGame(uHost host, String userId, String variant, int level) {
        String key;
        if (userId == null) {
            key = "_NOXO19_GS_" + variant + "_" + level;
        }
        else if (userId.length() == 0) {
            key = "_NOXO19_GS_" + variant + "_" + level;
        }
        else {
            key = "_NOXO19_GS_" + userId + "_" + variant + "_" + level;
        }
        host.localStorage_removeItem(key);
    }

    /**
     * Writes posibilities, clicks, playedSeconds, size and undo under the same key GetSavedGame
     * reads; createLevel plays the role of level there.
     */
    public static void SaveGame(uHost host, String userId, String variant, int createLevel, int[] posibilities, int fieldSizeX, int fieldSizeY, Stack<Long> moves, int clicks, int incorrectClicks, int played) {
        // Any exception below is swallowed, so the caller gets no sign of a failed save.
        try {
            String key;
            if (userId == null) {
                key = "_NOXO19_GS_" + variant + "_" + createLevel;
            }
            else if (userId.length() == 0) {
                key = "_NOXO19_GS_" + variant + "_" + createLevel;
            }
            else {
                key = "_NOXO19_GS_" + userId + "_" + variant + "_" + createLevel;
            }
            // posibilities and undo are left out when null; the undo list comes from
            // Stack.toArray, which puts the oldest move first.
            Dictionary dic = new Dictionary<String, Object>();
            // Save playing field
            if (posibilities != null)
                dic.Add("posibilities", posibilities);
            dic.Add("clicks", new int[]{ clicks, incorrectClicks });
            dic.Add("playedSeconds", played);
            dic.Add("size", new int[]{ fieldSizeX, fieldSizeY });
            // Undo
            if (moves != null)
                dic.Add("undo", moves.toArray());

            host.localStorage_setStringItem(key, JsonConverter.ToString(dic));
        }
        catch (Exception e) {

        }
    }

    public static int[] GetInProgressGames(uHost host, String userId, String variant) {
        int[] result = null;
        // Check user id
        String key;
        if (userId == null) {
            // A separate key family from saved games; the user id rule is the same.
            key = "_vXO_ms_inProgressGames_" + variant;
        }
        else if (userId.length() == 0) {
            key = "_vXO_ms_inProgressGames_" + variant;
        }
        else {
            key = "_vXO_ms_inProgressGames_" + userId + "_" + variant;
        }
        String json = host.localStorage_getStringItem(key);
        if (json != null) {
            try {
                result = JsonConverter.FromString(int[].class, json);
            }
            catch (Exception ex) {
            }
        }
        // A stored array of any other length is discarded and replaced by TotalLevels zeros, so
        // changing TotalLevels resets all progress.
        if (result == null || result.length != TotalLevels) {
            result = new int[TotalLevels];
            for (int i = 0; i < TotalLevels; i++) {
                result[i] = 0;
            }
        }
        return result;
    }
    public static void SetInProgressGames(uHost host, String userId, String variant, int[] value) {
        String key;
        if (userId == null) {
            key = "_vXO_ms_inProgressGames_" + variant;
        }
        else if (userId.length() == 0) {
            key = "_vXO_ms_inProgressGames_" + variant;
        }
        else {
            key = "_vXO_ms_inProgressGames_" + userId + "_" + variant;
        }
        // Writes the array at whatever length it has; GetInProgressGames discards it on the next
        // read unless it has exactly TotalLevels entries.
        host.localStorage_setStringItem(key, JsonConverter.ToString(value));
    }

    public static int[] GetWonGames(uHost host, String userId, String variant) {
        int[] result = null;
        String key;
        if (userId == null) {
            key = "_vXO_ms_wonGames_" + variant;
        }
        else if (userId.length() == 0) {
            key = "_vXO_ms_wonGames_" + variant;
        }
        else {
            key = "_vXO_ms_wonGames_" + userId + "_" + variant;
        }
        String json = host.localStorage_getStringItem(key);
        if (json != null) {
            try {
                result = JsonConverter.FromString(int[].class, json);
            }
            catch (Exception ignored) {
            }
        }
        // Same length rule as GetInProgressGames.
        if (result == null || result.length != TotalLevels) {
            result = new int[TotalLevels];
            for (int i = 0; i < TotalLevels; i++) {
                result[i] = 0;
            }
        }
        return result;
    }
    public static void SetWonGames(uHost host, String userId, String variant, int[] value) {
        String key;
        if (userId == null) {
            key = "_vXO_ms_wonGames_" + variant;
        }
        else if (userId.length() == 0) {
            key = "_vXO_ms_wonGames_" + variant;
        }
        else {
            key = "_vXO_ms_wonGames_" + userId + "_" + variant;
        }
        // As with SetInProgressGames, only arrays of TotalLevels entries survive the next
        // GetWonGames.
        host.localStorage_setStringItem(key, JsonConverter.ToString(value));
    }
}

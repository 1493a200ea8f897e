/*
 * Each test runs GameServer on a local port and points App.SERVER at it, so App.SyncGame, sign-in
 * and win statistics talk to it over HTTP. Replies arrive on another thread and post their
 * callbacks to the main looper, so the tests poll with WaitFor, which idles the looper between
 * checks. ServerWon asks the server directly for a player's won levels, bypassing the app.
 */
package com.pelvavik.no4inarow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.UI;
import com.pelvavik.engine.uHost;
import com.pelvavik.stubs.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Stack;

/**
 * Sign-in, progress sync and level statistics against the game server's stand-in on this machine.
 */
public class SyncTest extends AppTest {
    GameServer server;

    @Before
    public void StartServer() throws Exception {
        // Port 0 is passed and the port actually used is read back with Port().
        server = GameServer.Start(0);
        App.SERVER = "http://127.0.0.1:" + server.Port();
    }

    @After
    public void StopServer() {
        server.Stop();
    }

    /**
     * Returns the 0 or 1 won flag of one 0-based level.
     */
    static int Won(uHost host, String uid, int diff, int level) {
        return Helpers.GetWonGames(host, uid, "diff" + diff)[level];
    }

    /**
     * Reads the whole array and writes it back, so the other levels' flags are kept.
     */
    static void SetWon(uHost host, String uid, int diff, int level) {
        int[] won = Helpers.GetWonGames(host, uid, "diff" + diff);
        won[level] = 1;
        Helpers.SetWonGames(host, uid, "diff" + diff, won);
    }

    @Test
    public void twoDevicesOfOnePlayerShareWonLevels() throws Exception {
        SignInAs("p1");
        uHost deviceA = ScreenOf(Start()).host;
        SetWon(deviceA, "p1", 1, 0);
        SetWon(deviceA, "p1", 6, 999);
        App.SyncGame(deviceA);
        // The server's own reply is polled until it holds device A's wins.
        WaitFor(() -> ServerWon("p1").startsWith("[[1,999],"));

        // Device B: the same player, other local progress; its start syncs.
        Prefs().edit().clear().commit();
        // Cleared preferences act as device B, whose only local progress is this win; it must
        // survive merging with the server's data.
        SetWon(deviceA, "p1", 3, 5);
        uHost deviceB = ScreenOf(Start()).host;
        WaitFor(() -> Won(deviceB, "p1", 1, 0) == 1);
        assertEquals(1, Won(deviceB, "p1", 6, 999));
        assertEquals(1, Won(deviceB, "p1", 3, 5));
        assertEquals(0, Won(deviceB, "p1", 1, 1));

        // A failed reply leaves the local data as it was.
        server.Stop();
        // With the server stopped the sync fails, and the failure's callback must leave the local
        // win untouched.
        App.SyncGame(deviceB);
        WaitForReply();
        assertEquals(1, Won(deviceB, "p1", 3, 5));
    }

    /**
     * Waits until the reply's callback is queued on the UI thread, then runs it.
     */
    static void WaitForReply() throws InterruptedException {
        // The looper turns non-idle once the reply's callback is posted; Idle then runs it.
        WaitFor(() -> !shadowOf(Looper.getMainLooper()).isIdle());
        Idle();
    }

    /**
     * A guest win must move to the new player at sign-in, the sign-in button must disappear now
     * and after a restart, and the win must reach the server.
     */
    @Test
    public void signInBringsGuestProgressAndSyncs() throws Exception {
        MainActivity menu = Start();
        uHost host = ScreenOf(menu).host;
        SetWon(host, null, 2, 4);
        String signIn = AppResources.getString(Strings.signin_button_text);
        Tap(menu, signIn);
        String uid = host.GetUserUID();
        assertNotNull(uid);
        assertEquals(1, Won(host, uid, 2, 4));
        assertFalse(UI.Shown(UI.Find(ScreenOf(menu), MenuButton.class, signIn)));
        assertFalse(UI.Shown(UI.Find(ScreenOf(Start()), MenuButton.class, signIn)));
        WaitFor(() -> ServerWon(uid).contains(",[0,4,1,995],"));
    }

    /**
     * The won levels the server holds for a player, as its sync answers them.
     */
    String ServerWon(String uid) {
        // setDoOutput makes HttpURLConnection send a POST with the JSON body; IOException is
        // wrapped unchecked so the method can run inside a BooleanSupplier.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(App.SERVER + "/apps/" + App.APP_NAME + "/sync").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("{\"player\":\"" + uid + "\"}").getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Saves a one-cell field holding moves, with that many undo entries and clicks, then sets the
     * level's in-progress flag.
     */
    static void Save(uHost host, String uid, int level, int moves) {
        Stack<Long> undo = new Stack<>();
        for (int i = 0; i < moves; i++)
            undo.push((long) i * 7);
        Helpers.SaveGame(host, uid, "diff1", level, new int[]{moves}, 1, 1, undo, moves, moves, 0);
        int[] inp = Helpers.GetInProgressGames(host, uid, "diff1");
        inp[level] = 1;
        Helpers.SetInProgressGames(host, uid, "diff1", inp);
    }

    /**
     * Guest progress is merged into player "to": wins are joined, a level saved only by the guest
     * is copied with its in-progress flag, and two saves of one level are settled as checked
     * below.
     */
    @Test
    public void mergeJoinsWinsAndKeepsTheLongerGame() {
        uHost host = ScreenOf(Start()).host;
        SetWon(host, null, 1, 0);
        SetWon(host, "to", 1, 1);
        Save(host, null, 2, 3);
        Save(host, null, 3, 3);
        Save(host, "to", 3, 1);
        Save(host, null, 4, 2);
        Save(host, "to", 4, 2);
        // The target's level-4 save is rewritten with field value 9 and zero clicks, keeping its 2
        // undo entries, to tell the two saves apart.
        Helpers.SaveGame(host, "to", "diff1", 4, new int[]{9}, 1, 1, Helpers.GetSavedGame(host, "to", "diff1", 4).undo, 0, 0, 0);

        App.MergeProfiles(host, null, "to");
        assertEquals(1, Won(host, "to", 1, 0));
        assertEquals(1, Won(host, "to", 1, 1));
        assertEquals(3, Helpers.GetSavedGame(host, "to", "diff1", 2).posibilities[0]);
        assertEquals(1, Helpers.GetInProgressGames(host, "to", "diff1")[2]);
        // Level 3 keeps the guest's save, which has 3 undo entries against the target's 1.
        assertEquals(3, Helpers.GetSavedGame(host, "to", "diff1", 3).undo.size());
        // Level 4, with 2 undo entries on both sides, keeps the target's save although the guest's
        // records more clicks.
        assertEquals(9, Helpers.GetSavedGame(host, "to", "diff1", 4).posibilities[0]);
        // The merge writes only into the target; the guest gains none of its wins.
        assertEquals(0, Won(host, null, 1, 1));
    }

    /**
     * A signed-in win must post exactly one statistics record with the player, level string, both
     * click counters and the time fields.
     */
    @Test
    public void aWinPostsItsStatistics() throws Exception {
        SignInAs("p9");
        MainActivity a = OpenGame("diff1", 1).get();
        PlayToWin(a);
        WaitFor(() -> server.LevelStats().size() == 1);
        JsonObject stat = server.LevelStats().get(0);
        assertEquals("p9", stat.get("player").getAsString());
        assertEquals(Levels1.levels[1], stat.get("level").getAsString());
        assertEquals(((Game) ScreenOf(a)).userTotalClicks, stat.get("total_clicks").getAsInt());
        assertEquals(((Game) ScreenOf(a)).userClicksWithUndo, stat.get("total_clicks_wundo").getAsInt());
        assertNotNull(stat.get("play_time"));
        assertNotNull(stat.get("time"));
    }
}

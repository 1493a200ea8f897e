/*
 * Runs one level of a grid puzzle in which the player fills every cell with one of two values so
 * that no four equal values stand in a row, column or diagonal. The constructor builds the grid
 * from the level string or from a saved game, lays out the header, field, three value buttons and
 * two dialogs, and starts a keep-screen-on timer. Each edit goes through processUP, which records
 * an undo entry, saves the game and checks for victory; undoPressed reverses one entry the same
 * way. Both share posibilities, selectedX/selectedY and undoStack, and every change is saved at
 * once, so leaving the screen loses nothing.
 */
package com.pelvavik.no4inarow;

import System.Collections.Generic.ListOfInt;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Dictionary;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.GameMenuDialog;
import com.pelvavik.engine.Image;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.IntervalTimer;
import com.pelvavik.engine.JsonConverter;
import com.pelvavik.engine.MessageFormat;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.TiledImage;
import com.pelvavik.engine.Time;
import com.pelvavik.engine.WonDialog;
import com.pelvavik.engine.uHost;

import java.util.Stack;

public class Game extends Screen
{
	/**
	 * Ticks drive the idle counter lastClickMinAgo; stopped in onDestroy.
	 */
	IntervalTimer screenTimer = new IntervalTimer();
	/**
	 * -1 in either coordinate means no cell is selected; processUP and UpdateButtonsStatus then do
	 * nothing to the grid.
	 */
	public int selectedX = -1;
	public int selectedY = -1;
	String _gameFieldRaw = "";
	boolean screenIsOn = true;
	/**
	 * Counts timer ticks since the last input; EnableScreenIfRequired resets it to 0.
	 */
	int lastClickMinAgo = 0;
	
	int userTotalClicks = 0;
	/**
	 * Rises with each edit and falls with each undo, while userTotalClicks only rises, so the pair
	 * tells how many edits were taken back.
	 */
	int userClicksWithUndo = 0;
	int playedSeconds = 0;
	
	/**
	 * Kept at 4 only when the level length matches no case in the constructor's switch and no
	 * saved game overrides it.
	 */
	public int FIELDSIZEX = 4;
	public int FIELDSIZEY = 4;
	
	
	
	String _currentDiff;
	String _currentLevelIdx;
	int _gameID;
	
	public int[] inProgressGames;
	/**
	 * Cells are stored x-major at x*FIELDSIZEY+y; only the low two bits count (see
	 * ConvertToRealNumber), so preset cells 5 and 6 read as 1 and 2 yet differ from values the
	 * player enters.
	 */
	public int[] posibilities; // Taken from level data or saved game
	/**
	 * Each entry packs a cell and its previous value as (x + y*16)*7 + old, decoded in
	 * undoPressed.
	 */
	public java.util.Stack<Long> undoStack;
	
	
	
	
	FixedDesignPanel containerT;
	GameField gameField;
	TiledImage bottomPanelPortrait;
	TiledImage bottomPanelLandscape;
	GameHeader header;
	GameButton gameButtonO;
	GameButton gameButtonX;
	GameButton gameButtonE;
	GameMenuDialog gameMenuDialog;
	WonDialog wonDialog;
	
	
    
	
	
	
	
	
	
	public Game(final ScreenView csv, final uHost host)
    {
        super(csv, host);
        
        
        _currentDiff = host.localStorage_getStringItem("currentDiff");
        _currentLevelIdx = host.localStorage_getStringItem("currentGameIdx");
        _gameID = host.localStorage_getIntItem("currentGameId");
        
        
        final String puid = host.GetUserUID();
        
        // Reading in progress games array
        inProgressGames = Helpers.GetInProgressGames(host, puid, _currentDiff);

        
        // _gameID indexes the level list of the current difficulty, so it must be within that
        // array.
        _gameFieldRaw = Levels.LevelsOf(_currentDiff)[_gameID];
        
        // The size comes only from the string length, so each length in the table must map to
        // exactly one shape; e.g. 42 gives 6 by 7.
        switch(_gameFieldRaw.length())  // width, height
        {
        	case 36: FIELDSIZEX = 6; FIELDSIZEY = 6; break;
        	case 42: FIELDSIZEX = 6; FIELDSIZEY = 7; break;
        	case 48: FIELDSIZEX = 6; FIELDSIZEY = 8; break;
        	case 49: FIELDSIZEX = 7; FIELDSIZEY = 7; break;
        	case 54: FIELDSIZEX = 6; FIELDSIZEY = 9; break;
        	case 56: FIELDSIZEX = 7; FIELDSIZEY = 8; break;
        	case 60: FIELDSIZEX = 6; FIELDSIZEY = 10; break;
        	case 63: FIELDSIZEX = 7; FIELDSIZEY = 9; break;
        	case 64: FIELDSIZEX = 8; FIELDSIZEY = 8; break;
        	case 70: FIELDSIZEX = 7; FIELDSIZEY = 10; break;
        	case 72: FIELDSIZEX = 8; FIELDSIZEY = 9; break;
        	case 80: FIELDSIZEX = 8; FIELDSIZEY = 10; break;
        	case 81: FIELDSIZEX = 9; FIELDSIZEY = 9; break;
        	case 88: FIELDSIZEX = 8; FIELDSIZEY = 11; break;
        	case 90: FIELDSIZEX = 9; FIELDSIZEY = 10; break;
        	case 96: FIELDSIZEX = 8; FIELDSIZEY = 12; break;
        	case 99: FIELDSIZEX = 9; FIELDSIZEY = 11; break;
        	case 100: FIELDSIZEX = 10; FIELDSIZEY = 10; break;
        	case 108: FIELDSIZEX = 9; FIELDSIZEY = 12; break;
        	case 110: FIELDSIZEX = 10; FIELDSIZEY = 11; break;
        	case 120: FIELDSIZEX = 10; FIELDSIZEY = 12; break;
        }
        
        
        
        
        // Java already zeroes new int arrays, so the following loop only restates the empty value.
        this.posibilities = new int[FIELDSIZEX*FIELDSIZEY];
        for (int i = 0; i < FIELDSIZEX*FIELDSIZEY; i ++)
        	posibilities[i] = 0;
        
        for (int i = 0; i < FIELDSIZEX; i++)
        {
        	for (int j = 0; j < FIELDSIZEY; j++)
        	{
        		// '0' becomes 5 and '1' becomes 6; any other character leaves the cell empty for
        		// the player.
        		if (_gameFieldRaw.charAt(i*FIELDSIZEY+j) == '0')
        			posibilities[i*FIELDSIZEY+j] = 5;
        		else
        		if (_gameFieldRaw.charAt(i*FIELDSIZEY+j) == '1')
        			posibilities[i*FIELDSIZEY+j] = 6;
        		else
        			posibilities[i*FIELDSIZEY+j] = 0;
        	}
        }        
        
        
        // Reading saved game
    	undoStack = new Stack<Long>();
    	// A saved game replaces the level grid, size, counters and undo history together, so they
    	// stay consistent with each other.
    	SavedGame sg = Helpers.GetSavedGame(host, puid, _currentDiff, _gameID);            	
    	
    	if (sg != null)  // We are loading saved game, replacing current field
    	{
    		posibilities = sg.posibilities;
    		FIELDSIZEX = sg.size[0];
    		FIELDSIZEY = sg.size[1];
    		userTotalClicks = sg.clicks[0];
    		userClicksWithUndo = sg.clicks[1];
    		this.playedSeconds = sg.playedSeconds;
    		undoStack = sg.undo;
    		if (undoStack == null)
    			undoStack = new Stack<Long>();
    	}                         
        
        
        
        
        // Every other view is a child of this panel and is anchored to its edges.
        containerT = new FixedDesignPanel(480, 630, 630, 630);
        containerT.setLeft(0); containerT.setTop(0); containerT.setRight(0); containerT.setBottom(0);
        AddChild(containerT);
        
        gameField = new GameField(this);
        // The field sits under the 60-high header and above the 105-high portrait panel.
        gameField.setTop(60); gameField.setLeft(0); gameField.setRight(0, 128); gameField.setBottom(105, 0);
        containerT.AddChild(gameField);
        
        bottomPanelPortrait = new TiledImage(App.theme.GAME_BOTTOM_BKG, 480, 105);
        bottomPanelPortrait.setLeft(0); bottomPanelPortrait.setBottom(0); bottomPanelPortrait.setHeight(105); bottomPanelPortrait.setRight(0);
        containerT.AddChild(bottomPanelPortrait);
        
        bottomPanelLandscape = new TiledImage(App.theme.GAME_BOTTOM_BKG_LAND, 128, 480);
        bottomPanelLandscape.setRight(0); bottomPanelLandscape.setTop(0); bottomPanelLandscape.setWidth(128); bottomPanelLandscape.setBottom(0);
        containerT.AddChild(bottomPanelLandscape);
        
        final Image shadowDecoration = new Image(Images.shadow);
        shadowDecoration.setLeft(0); shadowDecoration.setTop(55); shadowDecoration.setHeight(13); shadowDecoration.setRight(0);
        containerT.AddChild(shadowDecoration);
        
        header = new GameHeader(MessageFormat.Format(AppResources.getString(Strings.game_title), _currentLevelIdx));
        header.setLeft(0); header.setTop(0); header.setRight(0); header.setHeight(60);
        header.onBackPressed(() -> onBackPressed());
        header.onMenuPressed(() -> {
            gameMenuDialog.setVisibility(true);
        });
        header.onUndoPressed(() -> undoPressed());        
        containerT.AddChild(header);
        
        // Button ids 1, 2 and 0 equal the cell values that UpdateButtonsStatus tests for each
        // button.
        gameButtonO = new GameButton(this, "O");
        gameButtonO.setButtonId(1);
        containerT.AddChild(gameButtonO);
        
        gameButtonX = new GameButton(this, "X");
        gameButtonX.setButtonId(2);
        containerT.AddChild(gameButtonX);
        
        gameButtonE = new GameButton(this, "");
        gameButtonE.setButtonId(0);
        containerT.AddChild(gameButtonE);

        gameMenuDialog = new GameMenuDialog(480, 630, 630, 630, 
        		AppResources.getString(Strings.game_cb_dialog_text), 
        		AppResources.getString(Strings.game_cb_restart_button_text), 
        		AppResources.getString(Strings.game_cb_cancel_button_text), AppResources.Fonts.russo);
        gameMenuDialog.setLeft(0); gameMenuDialog.setTop(0); gameMenuDialog.setRight(0); gameMenuDialog.setBottom(0);
        gameMenuDialog.setVisibility(false);        
        // Restart removes the save and the in-progress mark before reloading, so the reload builds
        // the field from the level string again.
        gameMenuDialog.setOnOkClick(() -> {
        	final String puid1 = host.GetUserUID();
        	Helpers.DeleteSavedGame(host, puid1, _currentDiff, _gameID);
        	inProgressGames[_gameID] = 0;
        	Helpers.SetInProgressGames(host, puid1, _currentDiff, inProgressGames);	    		
        	header.hideUndo();
        	gameMenuDialog.setVisibility(false);
            host.ReloadActivity();
        });
        gameMenuDialog.setOnCancelClick(() -> {
            gameMenuDialog.setVisibility(false);
        });
        containerT.AddChild(gameMenuDialog);

        wonDialog = new WonDialog(480, 630, 630, 630, 
        		AppResources.getString(Strings.game_won_title), 
        		AppResources.getString(Strings.game_won_text), 
        		AppResources.getString(Strings.game_won_ok_button_text));
        wonDialog.setLeft(0); wonDialog.setTop(0); wonDialog.setRight(0); wonDialog.setBottom(0);
        wonDialog.setVisibility(false);
        
        // Closing the won dialog with OK leaves the screen; Back only hides it (see
        // onBackPressed).
        wonDialog.setOnOkClick(() -> {
        	wonDialog.setVisibility(false);
            host.CloseActivity();
        });
        containerT.AddChild(wonDialog);
        
        // Shows undo at once when a loaded save has history.
        if (undoStack.size() > 0)
        	header.showUndo();
        
        
        host.KeepScreenOn(true);
		// The check runs before the increment, so with ticks every 60000 the screen flag is
		// dropped on the 17th tick without input, when the counter reads 16; screenIsOn keeps it
		// from being dropped twice.
		screenTimer.Start(60000, () -> {
			if (lastClickMinAgo > 15 && screenIsOn)
			{
				host.KeepScreenOn(false);
				screenIsOn = false;
			}
			
			lastClickMinAgo ++;
		});
        
    }
	
	
	/**
	 * Called after each edit and undo to restart the idle count and turn keep-screen-on back on if
	 * the timer had turned it off.
	 */
	public void EnableScreenIfRequired()
	{
		lastClickMinAgo = 0;
		if (!screenIsOn)
		{
			host.KeepScreenOn(true);
			screenIsOn = true;
		}
	}
	
	
	
	
	
	
	
	/**
	 * Reverses the latest edit, selects that cell, and saves, so the stored undo history always
	 * matches the field.
	 */
	private void undoPressed()
	{
		if (undoStack.size() == 0)
			return;
		
		// Only this counter drops; userTotalClicks keeps counting the edit that was undone.
		userClicksWithUndo --;		
		
		long u = undoStack.pop();
				
		// Decoding reverses processUP: for x=2, y=3, old=5 the entry is 355; 355%7=5, 355/7=50,
		// 50%16=2, 50/16=3.
		int oldValue = (int) (u % 7);
		
		u = u / 7;

		int x = (int) (u % 16);
		int y = (int) ((u / 16) % 16);
		
		posibilities[x*FIELDSIZEY+y] = oldValue;
		selectedX = x;
		selectedY = y;
		
		final String puid = host.GetUserUID();
    	// Mark game as being played
    	if (inProgressGames[_gameID] != 1)
    	{
    		inProgressGames[_gameID] = 1;
    		Helpers.SetInProgressGames(host, puid, _currentDiff, inProgressGames);
    	}
		// Save current field state
		Helpers.SaveGame(host, puid, _currentDiff, _gameID, posibilities, FIELDSIZEX, FIELDSIZEY, undoStack, userTotalClicks, userClicksWithUndo, playedSeconds);
		
		
		// The button is hidden once the history is empty, so the empty-stack return above is a
		// second guard.
		if (undoStack.size() == 0)
			header.hideUndo();
		else
			header.showUndo();
		
		UpdateButtonsStatus();
		EnableScreenIfRequired();
		invalidate();
	}
	
	
	
	
	
	/**
	 * Applies value to the selected cell, ignoring calls with no selection, on a solved field, or
	 * that would not change the cell.
	 */
	public void processUP(final int value)
	{
		if (selectedX == -1)
			return;
		
		if (selectedY == -1)
			return;
		
		// A solved field stays as it is, even where Back has closed the won dialog.
		if (isPlayerWon())
			return;
		
		int oldValue = posibilities[selectedX*FIELDSIZEY+selectedY]; 
		
		// Returning here keeps counters and undo history free of no-op entries.
		if (oldValue == value)
			return;
		
		posibilities[selectedX*FIELDSIZEY+selectedY] = value;
		// Both counters rise together; only undo lowers userClicksWithUndo.
		userTotalClicks ++;
		userClicksWithUndo ++;
		
		// Undo entry packs x, y and the previous value
		undoStack.push((selectedX + selectedY * 16L) * 7L + oldValue);

		
    	final String puid = host.GetUserUID();
    	// Mark game as being played
    	if (inProgressGames[_gameID] != 1)
    	{
    		inProgressGames[_gameID] = 1;
    		Helpers.SetInProgressGames(host, puid, _currentDiff, inProgressGames);
    	}
		// Save current field state
		Helpers.SaveGame(host, puid, _currentDiff, _gameID, posibilities, FIELDSIZEX, FIELDSIZEY, undoStack, userTotalClicks, userClicksWithUndo, playedSeconds);
		
		// Victory is checked after saving, and CheckForVictory then deletes that save.
		header.showUndo();		
		UpdateButtonsStatus();		
		CheckForVictory();
		EnableScreenIfRequired();
	}
	
	
	
	
	/**
	 * Does nothing until the grid is full and has no run of four; then records the win, removes
	 * the save and in-progress mark, shows the won dialog and reports the result.
	 */
	private void CheckForVictory()
	{
		if (!isPlayerWon())
			return;
		
		// Hidden first so the solved field cannot be edited back through undo.
		header.hideUndo();  // disables undo button
		
		final String puid = host.GetUserUID();
		// Mark game as Won
		final int[] wonGames = Helpers.GetWonGames(host, puid, _currentDiff);
		// wonGames is read fresh from storage, changed at this index, and written back.
		wonGames[_gameID] = 1;
		Helpers.SetWonGames(host, puid, _currentDiff, wonGames);
		// Delete saved game
		Helpers.DeleteSavedGame(host, puid, _currentDiff, _gameID);
		// Mark game as NOT being played anymore
		inProgressGames[_gameID] = 0;
		Helpers.SetInProgressGames(host, puid, _currentDiff, inProgressGames);
		
		// Show victory dialog
		wonDialog.setVisibility(true);
		
		// Called after the won and in-progress marks are written.
		App.SyncGame(host);
		
		
		
		
		// Clearing selection
		selectedX = -1;
		// processUP ignores input on the solved field, so it can no longer change.
		selectedY = -1;
		// Redraws so the cleared selection shows.
		invalidate();
		
		// Sent last, using the final counters and the raw level string as played.
		ProcessServerWonLevel(host, _gameFieldRaw, userTotalClicks, userClicksWithUndo, playedSeconds);
	}

	
	
	
	/**
	 * Posts the player id, app name, level string, current time in seconds, play time and click
	 * counts as JSON; any exception is swallowed and both response callbacks are empty, so a
	 * failed post never reaches the player.
	 */
	private static void ProcessServerWonLevel(final uHost host, final String levelRaw, final int totalClicks, final int totalClicksWithUndo, final int playTime)
	{
		try {
			final Dictionary<String, Object> levels = new Dictionary<String, Object>();
			
			levels.Add("player", host.GetUserUID());
			levels.Add("game", App.APP_NAME);
			levels.Add("level", levelRaw);
			levels.Add("time", Time.GetCurrentTimeSeconds());
			levels.Add("play_time", playTime);
			levels.Add("total_clicks", totalClicks);
			levels.Add("total_clicks_wundo", totalClicksWithUndo);			
			
			// The POST body is this JSON byte array, sent as application/json.
			byte[] jsonData = JsonConverter.ToBytes(levels);
			
			// Responses are ignored
			host.httpPost(App.SERVER + "/apps/" + App.APP_NAME + "/levelStat", jsonData, "application/json", (code, response) -> {
			}, (code, response) -> {
			});			
		}
		catch (Exception e)
		{
			// ignored
		}
	}

	
	
	
	
	
	/**
	 * Adds the value of cell (x, y) to loi when it lies inside the grid, is filled, and is not
	 * already listed.
	 */
	void AddNeighbor(final ListOfInt loi, final int x, final int y)
	{
		if (x < 0) return;
		if (y < 0) return;
		if (x >= FIELDSIZEX) return;
		if (y >= FIELDSIZEY) return;
		
		// Same x-major index as x*FIELDSIZEY+y.
		int v = ConvertToRealNumber(posibilities[y+FIELDSIZEY*x]);
		// Skips empty cells (0) and cells whose low bits read 3 (-1).
		if (v <= 0) return;
		// Keeps values distinct, so the list holds at most the two filled values 1 and 2.
		if (loi.IndexOf(v) != -1) return;
		loi.Add(v);
		
		return;
	}
	
	
	/**
	 * Collects the distinct filled values among the eight cells around (x, y); cells off the grid
	 * are skipped by AddNeighbor.
	 */
	ListOfInt GetNeighbors(final int x, final int y)
	{
		ListOfInt loi = new ListOfInt();
		
		 AddNeighbor(loi, x-1, y-1);
		 AddNeighbor(loi, x-0, y-1);
		 AddNeighbor(loi, x+1, y-1);
		 AddNeighbor(loi, x-1, y);
		 AddNeighbor(loi, x+1, y);
		 AddNeighbor(loi, x-1, y+1);
		 AddNeighbor(loi, x-0, y+1);		 
		 AddNeighbor(loi, x+1, y+1);
		
		return loi;
	}
	
	
	
	
	
	//  True if the coordinates are inside the field
	private boolean XYValid(final int x, final int y)
	{
		// Keeps the run checks in isPlayerWon from reading past the grid.
		if ((x < 0) || (y < 0)) return false;
		if ((x >= FIELDSIZEX) || (y >= FIELDSIZEY)) return false;
		return true;
	}
	
	/**
	 * A win needs every cell filled and no run of four equal values in any direction; each run is
	 * checked only from its first cell, going right, down, down-right or up-right.
	 */
	private boolean isPlayerWon()
	{		
		// Every cell is then 1 or 2, so a plain equality test finds runs of four.
		if (!isAllFilled())
			return false;
		
		// A run starting at x fits only when x+3 < FIELDSIZEX; on a 6-wide row horizontal runs
		// start at x 0 to 2.
		for (int y = 0; y < FIELDSIZEY; y++)
			for (int x = 0; x < FIELDSIZEX; x++)
			{
				final int v1 = ConvertToRealNumber(posibilities[x*FIELDSIZEY+y]);
				
				// Horizontal run: cells x..x+3 in row y.
				if (XYValid(x+3, y))
				{
					final int v2 = ConvertToRealNumber(posibilities[(x+1)*FIELDSIZEY+y]);
					final int v3 = ConvertToRealNumber(posibilities[(x+2)*FIELDSIZEY+y]);
					final int v4 = ConvertToRealNumber(posibilities[(x+3)*FIELDSIZEY+y]);
					// Any run of four equal values rules out a win.
					if ((v1 == v2) && (v2 == v3) && (v3 == v4))
						return false;
				}
				
				if (XYValid(x, y+3))
				{
					final int v2 = ConvertToRealNumber(posibilities[x*FIELDSIZEY+y+1]);
					final int v3 = ConvertToRealNumber(posibilities[x*FIELDSIZEY+y+2]);
					final int v4 = ConvertToRealNumber(posibilities[x*FIELDSIZEY+y+3]);
					if ((v1 == v2) && (v2 == v3) && (v3 == v4))
						return false;
				}

				if (XYValid(x+3, y+3))
				{
					final int v2 = ConvertToRealNumber(posibilities[(x+1)*FIELDSIZEY+y+1]);
					final int v3 = ConvertToRealNumber(posibilities[(x+2)*FIELDSIZEY+y+2]);
					final int v4 = ConvertToRealNumber(posibilities[(x+3)*FIELDSIZEY+y+3]);
					if ((v1 == v2) && (v2 == v3) && (v3 == v4))
						return false;					
				}

				// Up-right diagonal: y falls as x rises, so y-3 must stay at or above 0.
				if (XYValid(x+3, y-3))
				{
					final int v2 = ConvertToRealNumber(posibilities[(x+1)*FIELDSIZEY+y-1]);
					final int v3 = ConvertToRealNumber(posibilities[(x+2)*FIELDSIZEY+y-2]);
					final int v4 = ConvertToRealNumber(posibilities[(x+3)*FIELDSIZEY+y-3]);
					if ((v1 == v2) && (v2 == v3) && (v3 == v4))
						return false;					
				}
				
				
			}  // for x, y
		
		return true;  // player won
	}
	
	
	
	/**
	 * True only when every cell reads 1 or 2; both 0 and -1 count as unfilled.
	 */
	private boolean isAllFilled()
	{
		for (int x = 0; x < FIELDSIZEX; x++)
			for (int y = 0; y < FIELDSIZEY; y++)
			{
				if (ConvertToRealNumber(posibilities[x*FIELDSIZEY+y]) <= 0)
					return false;
			}
		return true;
	}
	
	
	
	
	/**
	 * Lights the button whose id equals the selected cell's raw value; preset cells (5 or 6) and
	 * an empty selection light none.
	 */
	public void UpdateButtonsStatus()
	{
		if (selectedX >= 0 && selectedY >= 0)
		{
			int value = posibilities[selectedX*FIELDSIZEY+selectedY];
			// Raw values are compared here, not ConvertToRealNumber, so preset cells do not light
			// O or X.
			if (value == 0)
				gameButtonE.setOn();
			else
				gameButtonE.setOff();
			if (value == 1)
				gameButtonO.setOn();
			else
				gameButtonO.setOff();
			if (value == 2)
				gameButtonX.setOn();
			else
				gameButtonX.setOff();
		}
		else
		{
			gameButtonO.setOff();
			gameButtonX.setOff();
			gameButtonE.setOff();
		}
	}
	

	
	
	
	@Override
	public void onSizeChanged(final int w, final int h)
    {
    	// A square size counts as landscape.
    	boolean isPortrait = h > w;
    	
    	// Centers the 480-wide button row; a client width of 630 gives offset 75, putting O at
    	// left 113, X at 273 and E at 433.
    	final int offsetX = (containerT.getClientWidth(isPortrait) - 480) / 2;
    	
        if (isPortrait)
        	gameButtonO.setLeft(38 + offsetX);
        else
        {
        	// The left anchor is cleared so the right anchor decides the position in landscape.
        	gameButtonO.setLeft(null);
        	gameButtonO.setRight(7);
        }
        
        // Buttons are 86 square at the bottom in portrait and 103 square down the right edge in
        // landscape.
        gameButtonO.setWidth(isPortrait ? 86 : 103);
        gameButtonO.setHeight(isPortrait ? 86 : 103);
        
        if (isPortrait)
        {
        	gameButtonO.setBottom(5);
        	gameButtonO.setTop(null);
        }
        else
        {
        	// Landscape tops 113, 303 and 493 stack the three buttons 190 apart.
        	gameButtonO.setTop(113);
        }
        
        gameButtonO.setFontSize(isPortrait ? 58 : 70); 
        
        
        
        
        if (isPortrait)
        	gameButtonX.setLeft(198 + offsetX);
        else
        {
        	gameButtonX.setLeft(null);
        	gameButtonX.setRight(7);
        }        
        
        gameButtonX.setWidth(isPortrait ? 86 : 103);
        gameButtonX.setHeight(isPortrait ? 86 : 103);
        
        if (isPortrait)
        {
        	gameButtonX.setBottom(5);
        	gameButtonX.setTop(null);
        }
        else
        {
        	gameButtonX.setTop(303);
        }
        
        gameButtonX.setFontSize(isPortrait ? 58 : 70);
        
        
        
        
        if (isPortrait)
        	gameButtonE.setLeft(358 + offsetX);
        else
        {
        	gameButtonE.setLeft(null);
        	gameButtonE.setRight(7);
        }        
        
        gameButtonE.setWidth(isPortrait ? 86 : 103);
        gameButtonE.setHeight(isPortrait ? 86 : 103);
        
        if (isPortrait)
        {
        	gameButtonE.setBottom(5);
        	gameButtonE.setTop(null);
        }
        else
        {
        	gameButtonE.setTop(493);
        }
        
        gameButtonE.setFontSize(isPortrait ? 58 : 70);        
        
        
        
        
        // Only the panel behind the buttons in the current orientation is shown.
        if (isPortrait)
        {
        	bottomPanelPortrait.setVisibility(true);
        	bottomPanelLandscape.setVisibility(false);
        }
        else
        {
        	bottomPanelPortrait.setVisibility(false);
        	bottomPanelLandscape.setVisibility(true);
        }

    }
	
	
	
	@Override
	public void onBackPressed() {				
		// Back closes the menu first, then the won dialog, and only then leaves the screen.
		if (gameMenuDialog.isVisible()) {
			gameMenuDialog.setVisibility(false);
		}
		else if (wonDialog.isVisible()) {
			wonDialog.setVisibility(false);
		}
		else {
			host.CloseActivity();
		}
	}

	
	@Override
	public void onDestroy()
	{
		// Stops the ticks so the timer no longer changes the keep-screen-on state after the screen
		// is gone.
		if (screenTimer != null)
			screenTimer.Stop();
	}
	
	
	
	
	
		
	
	
	
	
	/**
	 * Maps a stored cell to its game value from the low two bits: 0 empty, 1 and 2 the two
	 * symbols, e.g. 5 gives 1 and 6 gives 2.
	 */
	public int ConvertToRealNumber(final int value)
	{
		switch (value & 3)
		{
			case 0: return 0;
			case 1: return 1;
			case 2: return 2;
		}
		// Low bits 3, as in 7, give -1, which callers treat as unfilled.
		return -1;
	}
	


}

/*
 * Drives the Tanks MIDlet through MicroEmulator's headless runner, starting a fresh instance
 * before each test and waiting for its intro screen. Helpers act as the player: await polls the
 * display until a screen of the wanted class is current, pick and command call a screen's
 * CommandListener directly, and key sends key codes through the MIDlet's DisplayAccess. skirmish
 * and newCampaign chain these helpers through the menus to reach a running TanksCanvas. The tests
 * then set that canvas's fields directly to force hits, losses and round ends. Game threads run
 * alongside the test, so each check after an action goes through a bounded wait.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the MIDlet Tanks headless in MicroEmulator and drives its screens as a player would. */
public class TanksTest {

	Tanks tanks;
	Display display;

	@Before
	public void start() {
		// Set before the emulator starts, so AWT runs without opening a window.
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Tanks"});
		// The instance the emulator created; tests read and write its fields directly.
		tanks = (Tanks) MIDletBridge.getCurrentMIDlet();
		display = Display.getDisplay(tanks);
		await(TanksIntro.class);
	}

	/**
	 * Polls up to 500 times at 20 ms, about 10 seconds, then fails with the screen actually shown
	 * in the message; on success returns that screen.
	 */
	Displayable await(Class c) {
		for (int i = 0; i < 500 && !c.isInstance(display.getCurrent()); i++)
			sleep(20);
		assertTrue("shown: " + display.getCurrent(), c.isInstance(display.getCurrent()));
		return display.getCurrent();
	}

	static void sleep(long ms) {
		// Rethrown unchecked so a test stops instead of carrying on after a shortened wait.
		try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
	}

	/** Picks the entry labelled label in the current list. */
	void pick(String label) {
		List l = (List) display.getCurrent();
		int i = 0;
		while (!l.getString(i).equals(label)) i++;
		// Selects the entry first, then fires SELECT_COMMAND, as an implicit list does when an
		// entry is chosen.
		l.setSelectedIndex(i, true);
		((CommandListener) l).commandAction(List.SELECT_COMMAND, l);
	}

	/** Fires the one command of the current form (Dalej, Powrot). */
	void command(String label) {
		// A fresh Command carrying the given label is passed, not one taken from the form.
		Displayable d = display.getCurrent();
		((CommandListener) d).commandAction(new Command(label, Command.SCREEN, 0), d);
	}

	DisplayAccess keys() {
		return MIDletBridge.getMIDletAccess(tanks).getDisplayAccess();
	}

	/** Presses a phone key on the current screen, as the device does. */
	void key(int code) {
		keys().keyPressed(code);
		// Gives the game thread time to handle the key before the next step.
		sleep(30);
	}

	void menu() {
		// Key 1 opens the menu from the intro screen.
		key(Canvas.KEY_NUM1);
		await(TanksCanvasOptions.class);
	}

	TanksCanvas skirmish(int level, int addComputers) {
		menu();
		pick("Potyczka");
		await(TanksChooseLevel.class);
		List levels = (List) display.getCurrent();
		assertEquals(6, levels.size());
		// level is a zero-based index into the six entries.
		levels.setSelectedIndex(level, true);
		((CommandListener) levels).commandAction(List.SELECT_COMMAND, levels);
		await(TanksGameSettings1.class);
		// Three presses of 6, then addComputers presses of 5; skirmish(3, 1) yields three players,
		// two of them computers.
		key(Canvas.KEY_NUM6); key(Canvas.KEY_NUM6); key(Canvas.KEY_NUM6);
		for (int i = 0; i < addComputers; i++) key(Canvas.KEY_NUM5);
		// -6 is the left soft key, which opens the options menu from the settings screen.
		key(-6);
		await(TanksCanvasOptions.class);
		pick("Dalej");
		await(TanksGameSettings2.class); key(-7);
		await(TanksCanvasOptions.class);
		pick("Start");
		return (TanksCanvas) await(TanksCanvas.class);
	}

	TanksCanvas newCampaign() {
		menu();
		pick("Nowa kampania");
		// Campaigns always begin at battle 1 of 12.
		assertEquals("Bitwa (1/12)", await(TanksCampaignInfo.class).getTitle());
		command("Dalej");
		await(TanksGameSettings2.class); key(-6);
		await(TanksCanvasOptions.class);
		pick("Start");
		return (TanksCanvas) await(TanksCanvas.class);
	}

	/** Fires as fireUp and waits until the turn is over. */
	void shootUp(TanksCanvas c, int p) {
		fireUp(c, p);
		// Waits while a shot thread exists or a shot is in flight, and stops early once a result
		// screen replaces the canvas.
		for (int i = 0; i < 500 && (c.watek != null || c.shooting) && display.getCurrent() == c; i++)
			sleep(20);
	}

	/** Player p fires straight up with key 5 held for a moment, so the shell falls back on it. */
	void fireUp(TanksCanvas c, int p) {
		// Forces player p's turn with angle 0, then redraws so the screen matches the new state.
		c.currentPlayer = p;
		c.firstShoot = false;
		c.angle[p] = 0;
		c.drawPlayers(false);
		key(Canvas.KEY_NUM5);
		// Key 5 is held for 240 ms before release.
		sleep(240);
		keys().keyReleased(Canvas.KEY_NUM5);
	}

	/** Player 1 is out and player 0 falls to its own shell, so the first side loses the battle. */
	void loseBattle(TanksCanvas c) {
		c.energy[1] = 0;
		// pp[2p+1] is the slot other tests check lies between 0 and 64 once tanks land; -2 puts
		// player 1 outside it.
		c.pp[3] = -2;
		// Low energy lets player 0's own shell finish it.
		c.energy[0] = 5;
		shootUp(c, 0);
		await(TanksCampaignEnd.class);
	}

	@Test
	public void startShowsTitleAndIntroMenu() {
		menu();
		List l = (List) display.getCurrent();
		assertEquals(5, l.size());
		assertEquals("Wyjscie", l.getString(0));
		pick("Powrot");
		await(TanksIntro.class);
	}

	@Test
	public void newCampaignLoadsFirstBattleEvenAfterASkirmishLevelWasChosen() {
		skirmish(4, 0);
		// Option 0 leaves the skirmish for the intro screen.
		tanks.canvas.chosenOption(0);
		await(TanksIntro.class);
		TanksCanvas c = newCampaign();
		assertTrue(c.campaignGame);
		assertEquals(0, c.currentLevel);
		// These campaign values must replace the ones left over from the level-4 skirmish.
		assertEquals(2, c.bInd);
		assertEquals(4, c.numberOfPlayers);
		assertEquals(2, c.numberOfComputerPlayers);
		assertEquals(3, c.livesPerCampaign);
	}

	@Test
	public void leavingACampaignSavesItAndTheMenuContinuesIt() {
		TanksCanvas c = newCampaign();
		// Set before leaving, so the saved values are known and can be read back by a second
		// canvas.
		c.startingCampaignLevel = 3;
		c.continueLivesLeft = 2;
		key(Canvas.KEY_NUM0);
		await(TanksCanvasOptions.class);
		pick("Koniec gry");
		await(TanksIntro.class);
		TanksCanvas next = new TanksCanvas(display, tanks.tIntro, tanks);
		next.readIfContiueCampaign();
		assertEquals(3, next.startingCampaignLevel);
		assertEquals(2, next.continueLivesLeft);
		menu();
		pick("Kont. kampanie");
		// Level 3 is zero-based, so it shows as battle 4 of 12.
		assertEquals("Bitwa (4/12)", await(TanksCampaignInfo.class).getTitle());
		command("Dalej");
		await(TanksCanvas.class);
		assertEquals(3, c.currentLevel);
		assertEquals(c.continueLivesLeft, c.livesPerCampaign);
	}

	@Test
	public void skirmishLoadsTheChosenLevelWithTheChosenPlayers() {
		TanksCanvas c = skirmish(3, 1);
		assertFalse(c.campaignGame);
		assertEquals(3, c.numberOfPlayers);
		assertEquals(2, c.numberOfComputerPlayers);
		assertEquals(3, c.currentLevel);
		assertEquals(1, c.bInd);
		for (int p = 0; p < 3; p++)
			assertTrue(c.pp[2 * p + 1] > 40 && c.pp[2 * p + 1] < 64);
	}

	@Test
	public void everyLevelLoadsItsMapWithItsSkyColourAndTanksLandOnIt() {
		TanksCanvas c = skirmish(0, 0);
		// Expected background index for each of the 6 free levels and the 10 campaign levels.
		int[] free = {0, 1, 2, 1, 0, 0}, campaign = {2, 1, 0, 0, 1, 1, 0, 0, 0, 2};
		for (int k = 0; k < free.length + campaign.length; k++) {
			c.campaignGame = k >= free.length;
			int level = c.campaignGame ? k - free.length : k;
			// Cleared so that the assertion proves initGame set the width to 288 again.
			c.iW = 0;
			c.initGame(level);
			assertEquals("level " + k, 288, c.iW);
			assertEquals("level " + k, c.campaignGame ? campaign[level] : free[level], c.bInd);
			short[] sky = new short[1];
			// Reads pixel (0,0) as 4444 ARGB; the mask below drops the alpha nibble and leaves
			// 12-bit RGB to compare with bCol.
			c._dg.getPixels(sky, 0, 1, 0, 0, 1, 1, c._dg.getNativePixelFormat());
			assertEquals("level " + k, c.bCol[c.bInd], sky[0] & 0x0FFF);
			for (int p = 0; p < c.numberOfPlayers; p++)
				assertTrue("level " + k, c.pp[2 * p + 1] > 0 && c.pp[2 * p + 1] < 64);
		}
	}

	@Test
	public void aShellFallingOnATankDamagesItAndTheTurnPasses() {
		TanksCanvas c = skirmish(0, 0);
		// With no computer players, the test can check that the turn passed to player 1.
		c.numberOfComputerPlayers = 0;
		shootUp(c, 0);
		assertTrue(c.energy[0] < 50 && c.energy[0] > 0);
		assertEquals(1, c.currentPlayer);
	}

	@Test
	public void aComputerTurnGoesOnWhenTheMenuWasOpenDuringItsPause() {
		TanksCanvas c = skirmish(0, 0);
		fireUp(c, 0);
		// Waits up to 2000 × 5 ms for the computer's pause before its shot.
		for (int i = 0; i < 2000 && !(c.computerShoot && c.watek == null); i++)
			sleep(5);
		// Opens the menu during that pause; the test later asserts that the shot still finishes.
		key(-6);
		await(TanksCanvasOptions.class);
		sleep(1200);
		pick("Powrot");
		await(TanksCanvas.class);
		for (int i = 0; i < 500 && c.shooting && display.getCurrent() == c; i++)
			sleep(20);
		assertFalse(c.shooting);
	}

	@Test
	public void aTankOverAHoleFallsOutAndShellsPassTheMapEdges() {
		TanksCanvas c = skirmish(0, 0);
		// b3Col holds three components per background index; painting the sky colour over a
		// 12-pixel strip at x=100 carves a hole through the whole height.
		c._g.setColor(c.b3Col[3 * c.bInd], c.b3Col[3 * c.bInd + 1], c.b3Col[3 * c.bInd + 2]);
		c._g.fillRect(100, 0, 12, 64);
		assertEquals(-1, c.calculateAvailableYPosition(100, 20));
		assertFalse(c.checkBulletCollision(100, 63));
		// With a width of 288, x=287 is the last column, at the right edge.
		assertFalse(c.checkBulletCollision(287, 0));
	}

	@Test
	public void roundsEndWithScoresAndTheGameGoesBackToTheIntro() {
		TanksCanvas c = skirmish(1, 0);
		c.numberOfRounds = 2;
		// Low energy lets player 0's own shell end the round, so player 1 scores.
		c.energy[0] = 5;
		shootUp(c, 0);
		TanksEndGame end = (TanksEndGame) await(TanksEndGame.class);
		assertFalse(end.endGame);
		assertEquals(0, c.points[0]);
		assertEquals(1, c.points[1]);
		end.keyPressed(Canvas.KEY_NUM5);
		Thread loading = end.watek;
		// A second key 5 during loading must not start another thread.
		end.keyPressed(Canvas.KEY_NUM5);
		assertSame(loading, end.watek);
		await(TanksCanvas.class);
		assertEquals(1, c.currentLevel);
		c.energy[1] = 5;
		shootUp(c, 1);
		assertTrue(((TanksEndGame) await(TanksEndGame.class)).endGame);
		assertEquals(1, c.points[0]);
		assertEquals(1, c.points[1]);
		key(Canvas.KEY_NUM5);
		await(TanksIntro.class);
	}

	@Test
	public void campaignBattlesAreWonRetriedAndLost() {
		TanksCanvas c = newCampaign();
		// Players 2 and 3 are out, so the side of players 0 and 1 wins.
		c.energy[2] = c.energy[3] = 0;
		c.pp[5] = c.pp[7] = -2;
		shootUp(c, 0);
		TanksCampaignEnd end = (TanksCampaignEnd) await(TanksCampaignEnd.class);
		assertTrue(end.endCampaignBattle);
		key(Canvas.KEY_NUM5);
		assertEquals("Bitwa (2/12)", await(TanksCampaignInfo.class).getTitle());
		command("Dalej");
		await(TanksCanvas.class);
		assertEquals(1, c.currentLevel);
		loseBattle(c);
		assertTrue(end.battleLoss);
		// One lost battle makes this the second attempt.
		assertEquals(2, end.attempts);
		key(Canvas.KEY_NUM5);
		await(TanksCanvas.class);
		assertEquals(1, c.currentLevel);
		// With no lives left, the next loss fails the campaign and resets the starting level to 0.
		c.livesPerCampaign = 0;
		loseBattle(c);
		assertTrue(end.failedCampaign);
		assertEquals(0, c.startingCampaignLevel);
		key(Canvas.KEY_NUM5);
		await(TanksIntro.class);
	}

	@Test
	public void lastCampaignBattleWonFinishesTheCampaign() {
		TanksCanvas c = newCampaign();
		// Starting from round 9, a won battle finishes the whole campaign.
		c.currentRound = 9;
		c.energy[2] = c.energy[3] = 0;
		c.pp[5] = c.pp[7] = -2;
		shootUp(c, 0);
		TanksCampaignEnd end = (TanksCampaignEnd) await(TanksCampaignEnd.class);
		assertTrue(end.endCampaign);
		key(Canvas.KEY_NUM5);
		await(TanksIntro.class);
		// A fresh campaign afterwards still lets a lost battle be retried.
		c = newCampaign();
		loseBattle(c);
		key(Canvas.KEY_NUM5);
		await(TanksCanvas.class);
	}

	@Test
	public void gameHelpReturnsToWhereItWasOpened() {
		menu();
		pick("Pomoc");
		await(Info.class);
		command("Powrot");
		await(TanksIntro.class);
		TanksCanvas c = skirmish(0, 0);
		// -7 is the right soft key; it opens the menu over the running game.
		key(-7);
		await(TanksCanvasOptions.class);
		pick("Pomoc");
		await(Info.class);
		command("Powrot");
		// The same canvas instance is shown again, not a new game.
		assertSame(c, await(TanksCanvas.class));
	}

	@Test
	public void settingsHelpReturnsToItsSettingsScreen() {
		menu();
		pick("Potyczka");
		List levels = (List) await(TanksChooseLevel.class);
		((CommandListener) levels).commandAction(List.SELECT_COMMAND, levels);
		await(TanksGameSettings1.class); key(-6);
		await(TanksCanvasOptions.class);
		pick("Pomoc");
		await(Help.class);
		command("Powrot");
		await(TanksGameSettings1.class); key(-7);
		await(TanksCanvasOptions.class);
		pick("Dalej");
		await(TanksGameSettings2.class); key(-7);
		await(TanksCanvasOptions.class);
		pick("Pomoc");
		await(Help.class);
		command("Powrot");
		await(TanksGameSettings2.class);
	}

	@Test
	public void inGameMenuReturnsToTheGame() {
		TanksCanvas c = skirmish(2, 0);
		key(Canvas.KEY_NUM0);
		assertEquals(3, ((List) await(TanksCanvasOptions.class)).size());
		pick("Powrot");
		assertSame(c, await(TanksCanvas.class));
	}

	@Test
	public void exitEndsTheMidlet() {
		menu();
		pick("Wyjscie");
		// Waits up to 2 seconds for the emulator to drop the MIDlet.
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == tanks; i++)
			sleep(20);
		assertNotSame(tanks, MIDletBridge.getCurrentMIDlet());
	}
}

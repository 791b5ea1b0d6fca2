/*
 * Starts the real program once for the whole class and drives it through the very listener objects
 * and menu items that IsoCubeSim.main sets up, then checks IsoCubeSim's static fields and the
 * component's state. Every test begins from the state restore sets: a solved 3x3x3, the default
 * view, no zoom, a black label and an empty move list. Swing work goes through edt, which waits on
 * the event thread, and tick adds a pause so timer-driven updates have run before an assertion.
 * Menu clicks are queued instead of awaited, so a modal dialog they open can be found by
 * waitDialog and answered from the test thread.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the program as IsoCubeSim.main joins it: keys to its CubeKeyListener, mouse presses and
 * releases to its CubeMouseListener, and clicks on its menu items.
 */
public class IsoCubeSimTest
{
	static CubeKeyListener keys;
	static CubeMouseListener mouse;

	/**
	 * The listeners are taken at index 0, so the program must add its key listener to the frame
	 * and its mouse listener to the component before any other, or the casts fail.
	 */
	@BeforeClass
	public static void start() throws Exception
	{
		IsoCubeSim.main(new String[0]);
		keys = (CubeKeyListener) IsoCubeSim.frame.getKeyListeners()[0];
		mouse = (CubeMouseListener) IsoCubeSim.component.getMouseListeners()[0];
		// Polls every 20 ms, with no upper bound, until the component is on screen and its height
		// matches frameHeight, so points derived from frameHeight, xCenter and yCenter agree with
		// the laid-out window.
		while(!IsoCubeSim.component.isShowing() || IsoCubeSim.frameHeight != IsoCubeSim.component.getHeight())
			Thread.sleep(20);
	}

	@Before
	public void restore() throws Exception
	{
		edt(() -> {
			// The restore key comes first so the cube is solved and the main timer stopped before
			// the size is set and the move list cleared.
			key(KeyEvent.VK_R);
			IsoCubeSim.changeSize(3, 3, 3);
			IsoCubeSim.component.view = new int[] { 0, 1, 2 };
			IsoCubeSim.component.zoomFactor = 0;
			IsoCubeSim.component.zoomViewX = 0;
			IsoCubeSim.component.zoomViewY = 0;
			IsoCubeSim.component.setLabelColor(Color.BLACK);
			IsoCubeSim.component.clearMoveList();
		});
		// Gives timer work started by these resets a chance to run before the test body.
		tick();
	}

	static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/** Lets the program's timer run at least once. */
	static void tick() throws Exception
	{
		// The empty task returns only after every event queued ahead of it, so a timer action
		// fired during the sleep has finished.
		Thread.sleep(60);
		edt(() -> {});
	}

	static void press(int code)
	{
		// Calls the listener directly rather than posting the event, so keyboard focus does not
		// matter and the change is done when the call returns; callers run it on the event thread
		// through edt.
		keys.keyPressed(new KeyEvent(IsoCubeSim.frame, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	static void release(int code)
	{
		keys.keyReleased(new KeyEvent(IsoCubeSim.frame, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	static void key(int code)
	{
		press(code);
		release(code);
	}

	/** Drags vertically by dy from a point on the left (front) face, in its far column. */
	static void dragLeftFace(int dy)
	{
		// len scales with the window height: with frameHeight 750, len is 355, so the press lands
		// about 245 pixels left of and 35 below the centre.
		double len = IsoCubeSim.frameHeight / 2.0 - 20;
		int x = (int) (IsoCubeSim.xCenter - 0.69 * len), y = (int) (IsoCubeSim.yCenter + 0.1 * len);
		mouse.mousePressed(new MouseEvent(IsoCubeSim.component, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		// Only a press and a release are sent, with no drag events between, so the listener reads
		// the direction from these two points; a positive dy ends the gesture lower on screen.
		mouse.mouseReleased(new MouseEvent(IsoCubeSim.component, MouseEvent.MOUSE_RELEASED, 0, 0, x, y + dy, 1, false, MouseEvent.BUTTON1));
	}

	static void menu(String name)
	{
		for(Component m : IsoCubeSim.frame.getJMenuBar().getComponents())
			for(Component item : ((JMenu) m).getMenuComponents())
				if(((JMenuItem) item).getText().equals(name))
					SwingUtilities.invokeLater(((JMenuItem) item)::doClick);
	}

	static JDialog waitDialog(JDialog previous) throws Exception
	{
		// Tries up to 500 times at 20 ms, about ten seconds; skipping the dialog already handled
		// lets a chain of dialogs yield the next one instead of the same window.
		for(int i = 0; i < 500; i++)
		{
			for(Window w : Window.getWindows())
				if(w instanceof JDialog && w.isShowing() && w != previous)
					return (JDialog) w;
			Thread.sleep(20);
		}
		throw new AssertionError("no dialog");
	}

	static <T> T find(Container c, Class<T> type)
	{
		for(Component child : c.getComponents())
		{
			if(type.isInstance(child))
				return type.cast(child);
			// Searches depth first and returns the first match, so component order decides which
			// button or field is found; null means none at any depth.
			if(child instanceof Container && find((Container) child, type) != null)
				return find((Container) child, type);
		}
		return null;
	}

	/** Answers the option pane that shows now with OK and returns its message. */
	static String answer(String input) throws Exception
	{
		// The message is read before the button is clicked, while the pane is still showing.
		JDialog d = waitDialog(null);
		String text = String.valueOf(find(d, JOptionPane.class).getMessage());
		edt(() -> {
			if(input != null)
				find(d, JTextField.class).setText(input);
			// Clicks the first button found in the dialog; a null input leaves any text field as
			// it is.
			find(d, JButton.class).doClick();
		});
		// A second flush lets work queued by the click, such as applying the answer, finish before
		// the caller asserts.
		edt(() -> {});
		return text;
	}

	static void choose(String menuName, File f) throws Exception
	{
		menu(menuName);
		JFileChooser chooser = find(waitDialog(null), JFileChooser.class);
		edt(() -> {
			chooser.setSelectedFile(f);
			// approveSelection closes the chooser as if the user confirmed, so the program's save
			// or load code runs with f.
			chooser.approveSelection();
		});
		edt(() -> {});
	}

	/** The drawing area's size as WxH, once it is the expected one or the wait is over. */
	static String drawingSize(String expected) throws Exception
	{
		String shown = "";
		// Up to 50 ticks, about three seconds; it stops early on a match, otherwise the last size
		// read is returned so the failing assertion shows it.
		for(int i = 0; i < 50 && !expected.equals(shown); i++)
		{
			tick();
			shown = IsoCubeSim.component.getWidth() + "x" + IsoCubeSim.component.getHeight();
		}
		return shown;
	}

	static int[][][] copy(int[][][] s)
	{
		int[][][] c = new int[6][][];
		for(int i = 0; i < 6; i++)
		{
			c[i] = new int[s[i].length][];
			for(int j = 0; j < s[i].length; j++)
				c[i][j] = s[i][j].clone();
		}
		return c;
	}

	@Test
	public void startOpensWindowWithSolvedCubeAndInfoBox() throws Exception
	{
		assertTrue(IsoCubeSim.frame.getTitle().endsWith("v2.0"));
		assertTrue(IsoCubeSim.frame.isShowing());
		assertTrue(IsoCubeSim.component.isSolved());
		assertEquals("Time: 00:00.000", IsoCubeSim.getTime());
		BufferedImage img = new BufferedImage(IsoCubeSim.frameWidth, IsoCubeSim.frameHeight, BufferedImage.TYPE_INT_RGB);
		edt(() -> IsoCubeSim.component.paint(img.getGraphics()));
		// The point 100 pixels above the centre must come out white on the solved cube at start.
		assertEquals(Color.WHITE.getRGB(), img.getRGB(IsoCubeSim.xCenter, IsoCubeSim.yCenter - 100));
	}

	@Test
	public void dragTurnsLayerAndShiftMakesHalfTurn() throws Exception
	{
		edt(() -> dragLeftFace(100));
		tick();
		assertFalse(IsoCubeSim.component.isSolved());
		assertEquals(1, IsoCubeSim.getMoves());
		assertEquals(1, IsoCubeSim.component.getMoveListLength());
		// A downward drag in the left face's far column is stored as amount 3; the reverse drag
		// brings the cube back and still counts as a move.
		assertEquals(3, IsoCubeSim.component.getMove(0).getAmount());
		edt(() -> dragLeftFace(-100));
		assertTrue(IsoCubeSim.component.isSolved());
		assertEquals(2, IsoCubeSim.getMoves());
		edt(() -> {
			press(KeyEvent.VK_SHIFT);
			dragLeftFace(100);
			release(KeyEvent.VK_SHIFT);
		});
		// With Shift held the same drag is stored as amount 2, a half turn.
		assertEquals(2, IsoCubeSim.component.getMove(2).getAmount());
	}

	@Test
	public void layerThatIsNotSquareOnlyTakesHalfTurns() throws Exception
	{
		edt(() -> {
			IsoCubeSim.changeSize(2, 3, 3);
			dragLeftFace(100);
		});
		// On a 2x3x3 cuboid the turned layer is not square, so even a plain drag is stored as a
		// half turn.
		assertEquals(2, IsoCubeSim.component.getMove(0).getAmount());
		assertFalse(IsoCubeSim.component.isSolved());
	}

	@Test
	public void ctrlDragRotatesOnlyTheView() throws Exception
	{
		edt(() -> {
			press(KeyEvent.VK_CONTROL);
			dragLeftFace(100);
			release(KeyEvent.VK_CONTROL);
		});
		tick();
		// The view permutation changes while stickers, move count and solve timer stay as they
		// were.
		assertFalse(Arrays.equals(new int[] { 0, 1, 2 }, IsoCubeSim.component.view));
		assertTrue(IsoCubeSim.component.isSolved());
		assertEquals(0, IsoCubeSim.getMoves());
		assertFalse(IsoCubeSim.solveTimer.isRunning());
	}

	@Test
	public void scrambleAndRestoreKeys() throws Exception
	{
		edt(() -> key(KeyEvent.VK_S));
		tick();
		assertFalse(IsoCubeSim.component.isSolved());
		assertEquals(0, IsoCubeSim.getMoves());
		// Scrambling starts the main timer; the solve timer waits for the first move, so the count
		// is still 0.
		assertTrue(IsoCubeSim.mainTimer.isRunning());
		assertFalse(IsoCubeSim.solveTimer.isRunning());
		edt(() -> key(KeyEvent.VK_R));
		tick();
		assertTrue(IsoCubeSim.component.isSolved());
		assertFalse(IsoCubeSim.mainTimer.isRunning());
	}

	@Test
	public void timedSolveStopsGreenOrRed() throws Exception
	{
		for(boolean finishOK : new boolean[] { true, false })
		{
			// a scramble that one move undoes stands in for a solve
			edt(() -> {
				key(KeyEvent.VK_S);
				IsoCubeSim.finishOK = finishOK;
				// setToSolved after the scramble leaves the main timer running, so the next drag
				// starts a timed solve that the reverse drag ends.
				IsoCubeSim.component.setToSolved();
				dragLeftFace(100);
			});
			tick();
			assertTrue(IsoCubeSim.solveTimer.isRunning());
			// The pause makes the solve time measurably above zero.
			Thread.sleep(20);
			edt(() -> dragLeftFace(-100));
			tick();
			assertFalse(IsoCubeSim.mainTimer.isRunning());
			assertFalse(IsoCubeSim.solveTimer.isRunning());
			assertTrue(IsoCubeSim.solveTimer.getTime() > 0);
			// The label turns this green when finishOK is set, and red otherwise.
			assertEquals(finishOK ? new Color(0, 192, 0) : Color.RED, IsoCubeSim.component.labelColor);
		}
	}

	@Test
	public void sizeKeysAndMenu() throws Exception
	{
		edt(() -> key(KeyEvent.VK_EQUALS));
		assertEquals(4, IsoCubeSim.x);
		edt(() -> key(KeyEvent.VK_MINUS));
		assertEquals(3, IsoCubeSim.z);
		// a size change during a timed solve is no valid finish, and the new cube starts at 0 moves
		edt(() -> {
			key(KeyEvent.VK_S);
			dragLeftFace(100);
		});
		// Only the first answer is accepted; the other two, with two parts or no digits, each
		// leave 2x3x3 in place.
		for(String input : new String[] { "2x3x3", "5x5", "axbxc" })
		{
			menu("Change Cube Size");
			answer(input);
			assertEquals("2 3 3", IsoCubeSim.x + " " + IsoCubeSim.y + " " + IsoCubeSim.z);
		}
		tick();
		assertEquals(Color.RED, IsoCubeSim.component.labelColor);
		assertEquals(0, IsoCubeSim.getMoves());
		edt(() -> {
			// Each of these sizes is turned down and 2x3x3 stays: all ones, a zero and negatives.
			IsoCubeSim.changeSize(1, 1, 1);
			IsoCubeSim.changeSize(0, 4, 4);
			IsoCubeSim.changeSize(-2, -2, 4);
		});
		assertEquals("2 3 3", IsoCubeSim.x + " " + IsoCubeSim.y + " " + IsoCubeSim.z);
	}

	@Test
	public void zoomAndPanKeys() throws Exception
	{
		CubeComponent c = IsoCubeSim.component;
		edt(() -> key(KeyEvent.VK_PAGE_UP));
		edt(() -> key(KeyEvent.VK_PAGE_UP));
		// Each Page Up raises zoomFactor by one and each Page Down lowers it by one.
		assertEquals(2, c.zoomFactor);
		double x = c.zoomViewX, y = c.zoomViewY;
		edt(() -> key(KeyEvent.VK_RIGHT));
		// Right moves zoomViewX by -25 and Up moves zoomViewY by +25; held Ctrl makes Left move it
		// by +200 instead.
		assertEquals(x - 25, c.zoomViewX, 1e-9);
		edt(() -> key(KeyEvent.VK_UP));
		assertEquals(y + 25, c.zoomViewY, 1e-9);
		edt(() -> {
			press(KeyEvent.VK_CONTROL);
			key(KeyEvent.VK_LEFT);
			release(KeyEvent.VK_CONTROL);
		});
		assertEquals(x - 25 + 200, c.zoomViewX, 1e-9);
		edt(() -> key(KeyEvent.VK_PAGE_DOWN));
		assertEquals(1, c.zoomFactor);
	}

	@Test
	public void saveThenLoadGivesBackStateAndMoveCount() throws Exception
	{
		File f = File.createTempFile("solve", ".iss");
		edt(() -> {
			key(KeyEvent.VK_S);
			dragLeftFace(100);
			key(KeyEvent.VK_PAGE_UP);
			IsoCubeSim.component.view = new int[] { 1, 5, 2 };
		});
		// The pause gives the running solve timer a nonzero time to write into the file.
		Thread.sleep(30);
		choose("Save Solve", f);
		int[][][] saved = copy(IsoCubeSim.component.stickers);
		List<String> lines = Files.readAllLines(f.toPath());
		// Fields are read by line position: the fifth line holds the time after a five-character
		// prefix, the eighth and ninth the drawing width and height after longer prefixes.
		long time = Long.parseLong(lines.get(4).substring(5));
		String size = lines.get(7).substring(11) + "x" + lines.get(8).substring(12);
		assertTrue(time > 0);
		edt(() -> {
			dragLeftFace(100);
			dragLeftFace(100);
			key(KeyEvent.VK_PAGE_DOWN);
			IsoCubeSim.component.view = new int[] { 0, 1, 2 };
		});
		choose("Load Solve", f);
		// Loading resizes the drawing area to the saved size, which can settle after the load
		// returns, hence the polling wait.
		assertEquals(size, drawingSize(size));
		assertTrue(Arrays.deepEquals(saved, IsoCubeSim.component.stickers));
		assertArrayEquals(new int[] { 1, 5, 2 }, IsoCubeSim.component.view);
		assertEquals(1, IsoCubeSim.component.zoomFactor);
		// The saved time comes back as extraTime, with move count, zoom and view restored along
		// with the stickers.
		assertEquals(time, IsoCubeSim.extraTime);
		assertEquals(1, IsoCubeSim.getMoves());

		edt(() -> {
			dragLeftFace(100);
			dragLeftFace(100);
		});
		choose("Save Solve", f);
		edt(() -> key(KeyEvent.VK_R));
		choose("Load Solve", f);
		assertEquals(size, drawingSize(size));
		// The file saved after two more moves reloads with three moves, so the count is stored
		// rather than reset.
		assertEquals(3, IsoCubeSim.getMoves());
		assertFalse(IsoCubeSim.component.isSolved());
	}

	@Test
	public void loadRefusesBadHeaderAndChangedChecksum() throws Exception
	{
		File f = File.createTempFile("solve", ".iss");
		Files.write(f.toPath(), "hello\n".getBytes());
		choose("Load Solve", f);
		// A first line that is not the program's header is refused with this message.
		assertEquals("Doesn't look like an IsoSupercubeSim file!", answer(null));

		edt(() -> key(KeyEvent.VK_S));
		choose("Save Solve", f);
		// Changing one size field without the checksum is caught, and the refused load leaves size
		// and stickers as they were.
		String text = new String(Files.readAllBytes(f.toPath())).replace("x=3", "x=4");
		Files.write(f.toPath(), text.getBytes());
		edt(() -> key(KeyEvent.VK_R));
		choose("Load Solve", f);
		assertEquals("Checksum failed!", answer(null));
		assertEquals(3, IsoCubeSim.x);
		assertTrue(IsoCubeSim.component.isSolved());
	}

	@Test
	public void optionsMenuTogglesEachOption() throws Exception
	{
		String[] names = { "Cubical Puzzle", "Thick Lines", "Guide Lines", "Swap Shift and Ctrl", "Multislice" };
		for(boolean on : new boolean[] { true, false })
		{
			// Each item is a toggle: the first pass turns all five on, the second turns them off
			// again.
			for(String name : names)
				menu(name);
			edt(() -> {});
			boolean[] flags = { IsoCubeSim.component.isCubePuzzle(), IsoCubeSim.thickLines, IsoCubeSim.guideLines,
					IsoCubeSim.swapShiftCtrl, IsoCubeSim.multislice };
			for(boolean flag : flags)
				assertEquals(on, flag);
			edt(() -> press(KeyEvent.VK_CONTROL));
			// With the swap on, Ctrl acts as the half-turn modifier and no longer as the rotation
			// one; with it off the roles are back.
			assertEquals(on, IsoCubeSim.isHalfTurn());
			assertEquals(!on, IsoCubeSim.isRotation());
			edt(() -> release(KeyEvent.VK_CONTROL));
		}
	}

	@Test
	public void helpMenuShowsControlsAndAbout() throws Exception
	{
		menu("Controls");
		assertTrue(answer(null).startsWith("Scramble cube: s\nRestore cube: r"));
		menu("About");
		assertTrue(answer(null).contains("version 2.0"));
	}

	@Test
	public void resizingWindowRecentresDrawing() throws Exception
	{
		for(int width : new int[] { 800, 1000 })
		{
			edt(() -> IsoCubeSim.frame.setSize(width, 750));
			// with no window manager the frame has no border, so the component is as wide
			for(int i = 0; i < 100 && IsoCubeSim.frameWidth != width; i++)
				tick();
			// For width 800 the centre x is 400; yCenter follows the component's height, not the
			// frame's.
			assertEquals(width / 2, IsoCubeSim.xCenter);
			assertEquals(IsoCubeSim.component.getHeight() / 2, IsoCubeSim.yCenter);
		}
	}

	@Test
	public void setKeysWalksEightDialogsAndRebinds() throws Exception
	{
		int[] pressed = { KeyEvent.VK_SHIFT, KeyEvent.VK_CONTROL, KeyEvent.VK_X, KeyEvent.VK_R, KeyEvent.VK_MINUS,
				KeyEvent.VK_EQUALS, KeyEvent.VK_PAGE_UP, KeyEvent.VK_PAGE_DOWN };
		try
		{
			menu("Set Keys");
			JDialog d = null;
			for(int code : pressed)
			{
				// Each key press answers the open dialog, and the next one is awaited by skipping
				// the dialog just answered.
				JDialog shown = waitDialog(d);
				assertEquals("IsoCubeSim: Modify Keys", shown.getTitle());
				edt(() -> shown.getKeyListeners()[0].keyPressed(
						new KeyEvent(shown, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
				d = shown;
			}
			edt(() -> key(KeyEvent.VK_S));
			assertTrue(IsoCubeSim.component.isSolved());
			// The third dialog bound scramble to X, so S now does nothing and X scrambles.
			edt(() -> key(KeyEvent.VK_X));
			assertFalse(IsoCubeSim.component.isSolved());
		}
		finally
		{
			// Restores the scramble binding in slot 2 even if an assertion fails, so later tests
			// can use S.
			CubeKeyListener.setKey(2, KeyEvent.VK_S);
		}
	}

	@Test
	public void layerTurnRules() throws Exception
	{
		CubeComponent c = IsoCubeSim.component;
		edt(() -> {
			for(int slot = 0; slot < 3; slot++)
			{
				// For each slot a quarter turn of slice 2 is undone by amount 3.
				c.move(new Move(1, slot, 2, 0L), true);
				assertFalse(c.isSolved());
				c.move(new Move(3, slot, 2, 0L), true);
				assertTrue(c.isSolved());
				for(int i = 0; i < 4; i++)
				{
					c.move(new Move(1, slot, 3, 0L), true);
					// Slice 3 comes back solved only after four quarter turns.
					assertEquals(i == 3, c.isSolved());
				}
				// Slice 0 turns the whole cube, which leaves it solved.
				c.move(new Move(1, slot, 0, 0L), true);
				assertTrue(c.isSolved());
			}
			// Each slot adds 7 list entries but counts 6 moves, so whole-cube rotations are listed
			// without being counted.
			assertEquals(7 * 3, c.getMoveListLength());
			assertEquals(6 * 3, IsoCubeSim.getMoves());

			// multislice widens a back-half slice to the last layer and a front-half one to the first
			IsoCubeSim.changeSize(5, 5, 5);
			IsoCubeSim.multislice = true;
			// On 5x5x5 with multislice, slice 4 of slot 0 turns layers 4 and 5, and slice 2 of
			// slot 1 turns layers 1 and 2.
			c.move(new Move(1, 0, 4, 0L), false);
			c.move(new Move(1, 1, 2, 0L), false);
			IsoCubeSim.multislice = false;
			// Undoing those layers one by one, in reverse order of the turns, solves the cube only
			// if multislice widened them as stated.
			for(int slice : new int[] { 1, 2 })
				c.move(new Move(3, 1, slice, 0L), false);
			for(int slice : new int[] { 4, 5 })
				c.move(new Move(3, 0, slice, 0L), false);
			assertTrue(c.isSolved());
		});
	}
}

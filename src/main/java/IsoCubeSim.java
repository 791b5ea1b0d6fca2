/*
 * Runs a Swing cube simulator. main fills the shared static state (stopwatches, six face colors,
 * cube size), attaches the drawing component with its key, mouse and resize listeners, and starts
 * a zero-delay Swing timer. On each tick that timer checks whether the cube is solved, stops both
 * stopwatches when it is, and colors the time label. Other classes read and write these public
 * static fields directly, so move counts, modifier flags and option switches set elsewhere are
 * read here. Saving writes fixed-order key=value lines followed by an MD5 checksum of them.
 * Loading reads those lines back by position, checks the checksum, and only then restores size,
 * cube, view and zoom, carrying the saved time and moves over as offsets.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.security.MessageDigest;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.filechooser.FileNameExtensionFilter;

//IsoCubeSim i.e. Isometric Cube Simulator
public class IsoCubeSim
{
	/**
	 * solveTimer plus extraTime gives the time shown, saved and used for turns per second;
	 * mainTimer's running state is what the tick listener checks to reset the label color and to
	 * catch the moment a solve ends.
	 */
	public static Stopwatch mainTimer, solveTimer;
	public static double recentRecord = 0;
	/**
	 * Moves counted since the last load or menu size change; getMoves adds extraMoves to it.
	 */
	public static int moveCounter = 0;
	public static Color[] colors;
	/**
	 * Cube dimensions, written and read as the first three data lines of a save file; changeSize
	 * only accepts positive values whose product is above 1.
	 */
	public static int x = 3, y = 3, z = 3;
	/**
	 * Modifier key state, read through isHalfTurn and isRotation, which swap their meaning when
	 * swapShiftCtrl is set.
	 */
	public static boolean shift = false, ctrl = false;
	/**
	 * The label only turns green when both are true at the tick where the solved state is first
	 * seen; both are stored in save files.
	 */
	public static boolean startOK = false, finishOK = false;
	/**
	 * Solved state from the previous tick, so the listener can tell the tick where the cube first
	 * becomes unsolved.
	 */
	public static boolean rememberSolved = false;
	public static boolean thickLines = false;
	public static boolean guideLines = false;
	public static boolean swapShiftCtrl = false;
	public static boolean multislice = false;
	public static CubeComponent component;
	/**
	 * Time and moves carried over from a loaded file, added to solveTimer and moveCounter; a size
	 * change made from the menu sets both back to zero.
	 */
	public static long extraTime = 0;
	public static int extraMoves = 0;
	public static JFrame frame;
	public static int mode;
	public static final int NORMAL_MODE = 1, PLAYBACK_MODE = 2, SUPER_MODE = 3, SUPER_SUPER_MODE = 4,
	BLIND_MODE = 5, MULTI_BLIND_MODE = 6, MARATHON_MODE = 7;
	/**
	 * Start as the frame size, but after resized() they hold the drawing component's size, which
	 * is what saveSolve stores.
	 */
	public static int frameWidth = 1000, frameHeight = 750;
	/**
	 * With the starting values this gives 500 and 355; resized() recomputes the center without the
	 * 20-pixel upward shift.
	 */
	public static int xCenter = frameWidth/2, yCenter = frameHeight/2-20;
	
	
public static void main(String[] args)
{
	// The mode is set to NORMAL_MODE here.
	mode = NORMAL_MODE;
	mainTimer = new Stopwatch();
	solveTimer = new Stopwatch();
	
	extraTime = 0;
	extraMoves = 0;
    
	// Six face colors, indexed 0 to 5.
	colors = new Color[6];
	colors[0] = Color.GREEN;
	colors[1] = Color.WHITE;
	colors[2] = new Color(240, 0, 0);
	colors[3] = new Color(255, 140, 0);
	colors[4] = Color.YELLOW;
	colors[5] =  Color.BLUE;
	
	//creates frame
	frame = new JFrame();
	frame.setSize(frameWidth, frameHeight);
	frame.setTitle("IsoSupercubeSim v2.0");
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	
	//creates component
	component = new CubeComponent();
	frame.add(component);
	
	//creates timer
	class TimerListener implements ActionListener
	{
		CubeComponent theComponent;
		public TimerListener(CubeComponent c)
		{
			theComponent = c;
		}
		public void actionPerformed(ActionEvent event)
		{
			if(mainTimer.isRunning())
			{
				// Any tick with the main stopwatch running sets the label back to black, clearing
				// a green or red left by the last solve.
				theComponent.setLabelColor(Color.BLACK);
			}
			// The condition only holds on the tick where the cube goes from solved to unsolved
			// while no valid start is recorded.
			if(rememberSolved && !theComponent.isSolved() && !startOK)
			{
				//once move has been made, timer goes on
				moveCounter = 1;
			}
			if(theComponent.isSolved())
			{
				// Only the first solved tick still finds mainTimer running, so the label color is
				// chosen once per solve, and clearing startOK means the next solve needs a fresh
				// start.
				if(mainTimer.isRunning())
				{
					//time has just stopped!
					if(finishOK && startOK)
					{
						theComponent.setLabelColor(new Color(0, 192, 0));
					}
					else
					{
						theComponent.setLabelColor(Color.RED);
					}
					startOK = false;
				}
				// Both stopwatches are stopped on every solved tick, not just the first one.
				mainTimer.stop();
				solveTimer.stop();
			}
			// Stored last, so the next tick compares against this tick's state.
			rememberSolved = theComponent.isSolved();
			frame.repaint();
		}
	}
	TimerListener listener = new TimerListener(component);
	// A delay of 0 makes the timer fire again with no pause between ticks.
	Timer t = new Timer(0, listener);
	t.start();
	
	//creates key listener
	CubeKeyListener klistener = new CubeKeyListener(component);
	//creates mouse listener
	CubeMouseListener mlistener = new CubeMouseListener(component);
	//creates component listener
	CubeComponentListener clistener = new CubeComponentListener(component);
	
	//adds stuff
	frame.addKeyListener(klistener);
	// Key and resize events are listened for on the frame, and mouse events on the drawing
	// component.
	component.addMouseListener(mlistener);
	frame.addComponentListener(clistener);
	// Needs the component to exist, because it reads the label color and calls
	// component.initialize.
	changeSize(3, 3, 3);
	
	getMenus(frame);
	
	frame.setVisible(true);
}

public static void saveSolve(boolean saveMessageWindow)
{
	// Includes the offset from a previously loaded solve, so saving a resumed solve keeps the full
	// total.
	long time = solveTimer.getTime()+extraTime;
	JFileChooser chooser = new JFileChooser();
	FileNameExtensionFilter filter = new FileNameExtensionFilter("IsoSupercubeSim saved data", "iss");
	chooser.setFileFilter(filter);
	// Cancelling the dialog returns without writing anything.
	int result = chooser.showSaveDialog(frame);
	if(result != JFileChooser.APPROVE_OPTION)
		return;
	
	File outFile = chooser.getSelectedFile();
	try
	{
		// Any existing file is removed first, so the new text replaces it.
		outFile.delete();
		outFile.createNewFile();
		PrintStream outStream = new PrintStream(outFile);
		//saves things
		String s = "";
		s += "IsoSupercubeSim\n";
		s += "x="+x+"\n";
		s += "y="+y+"\n";
		s += "z="+z+"\n";
		s += "time="+time+"\n";
		s += "moves="+getMoves()+"\n";
		s += "stickers=";
		// Stickers are flattened face by face, then row, then column; every value except the first
		// gets a comma before it, and loadSolve reads them back in the same order.
		for(int a = 0; a < 6; a++)
		{
			for(int b = 0; b < component.stickers[a].length; b++)
			{
				for(int c = 0; c < component.stickers[a][b].length; c++)
				{
					if(a > 0 || b > 0 || c > 0)
					{
						s += ",";
					}
					s += component.stickers[a][b][c];
				}
			}
		}
		s += "\n";
		s += "frameWidth="+frameWidth+"\n";
		s += "frameHeight="+frameHeight+"\n";
		//a solve that already finished green still counts as a good start
		boolean actualStartOK = startOK;
		if(component.labelColor.equals(new Color(0,192,0)) && component.isSolved())
			actualStartOK = true;
		s += "startOK="+actualStartOK+"\n";
		s += "finishOK="+finishOK+"\n";
		//add in viewing stuff
		s += "view="+component.view[0]+","+component.view[1]+","+component.view[2]+"\n";
		//add in zoom stuff
		s += "zoomViewX="+component.zoomViewX+"\n";
		s += "zoomViewY="+component.zoomViewY+"\n";
		s += "zoomFactor="+component.zoomFactor+"\n";
		//add in checksum thing and print
		outStream.print(s);
		// The checksum input is the text written so far, then moves per second, then "colors=".
		// For example, 30 moves in 15000 ms gives 2.0, so the input ends in "2.0colors=". With a
		// time of 0 this prints as Infinity or NaN, and loadSolve rebuilds the same text.
		double val = (1000.0*getMoves()/time);
		String checkInfo = s+val+"colors=";
		outStream.println("checksum="+getMD5(checkInfo));
		outStream.close();
	}
    catch (Exception e)
    {
    	System.out.println("ERROR: "+e);
    	JOptionPane.showMessageDialog(frame, "Save failed!");
    }
}

public static void loadSolve(boolean saveMessageWindow)
{
	JFileChooser chooser = new JFileChooser();
	FileNameExtensionFilter filter = new FileNameExtensionFilter("IsoSupercubeSim saved data", "iss");
	chooser.setFileFilter(filter);
	int result = chooser.showOpenDialog(frame);
	if(result != JFileChooser.APPROVE_OPTION)
		return;
	
	File inFile = chooser.getSelectedFile();
	try(BufferedReader scan = new BufferedReader(new FileReader(inFile)))
	{
		// At most 100 lines are kept; lines past the end of the file stay null.
		int numLines = 100;
		String[] s = new String[numLines];
		String temp = "";
		for(int i = 0; i < numLines && (temp = scan.readLine()) != null; i++)
		{
			s[i] = temp;
		}
		// For an empty file, s[0] is null and this throws, which ends in the "Load failed!"
		// dialog.
		if(!s[0].equals("IsoSupercubeSim"))
		{
			JOptionPane.showMessageDialog(frame, "Doesn't look like an IsoSupercubeSim file!");
			return;
		}
		String checkInfo = "";
		for(int i = 0; i < 15; i++)
		{
			checkInfo += s[i]+"\n";
		}
		// Each substring skips its key prefix: "moves=" is 6 characters and "time=" is 5, so
		// "moves=42" gives 42.
		int moves = Integer.parseInt(s[5].substring(6));
		long time = Long.parseLong(s[4].substring(5));
		checkInfo += (1000.0*moves/time)+"colors=";
		
		// "checksum=" is 9 characters.
		String checkS = s[15].substring(9);
		// Nothing in the simulator's state is changed unless the stored checksum matches the one
		// rebuilt from the file.
		if(checkS.equals(getMD5(checkInfo)))
		{
			//continue on loading things in
			changeSize(Integer.parseInt(s[1].substring(2)), Integer.parseInt(s[2].substring(2)),
					Integer.parseInt(s[3].substring(2)));
			// The loaded time and moves carry over as offsets, and the move counter and both timers
			// restart from zero on top of them.
			extraTime = time;
			extraMoves = moves;
			moveCounter = 0;
			// The prefixes "frameWidth=" and "frameHeight=" are 11 and 12 characters long.
			int frameW = Integer.parseInt(s[7].substring(11));
			int frameH = Integer.parseInt(s[8].substring(12));
			// The saved size is the drawing area's, so the frame gets what it has around it too.
			frame.setSize(frameW + frame.getWidth() - component.getWidth(),
					frameH + frame.getHeight() - component.getHeight());
			startOK = Boolean.parseBoolean(s[9].substring(8));
			finishOK = Boolean.parseBoolean(s[10].substring(9));
			// "view=" is 5 characters; the rest holds three comma-separated integers.
			String[] viewS = s[11].substring(5).split(",", 0);
			for(int i = 0; i < 3; i++)
			{
				component.view[i] = Integer.parseInt(viewS[i]);
			}
			// "zoomViewX=" and "zoomViewY=" are 10 characters each, and "zoomFactor=" is 11.
			component.zoomViewX = Double.parseDouble(s[12].substring(10));
			component.zoomViewY = Double.parseDouble(s[13].substring(10));
			component.zoomFactor = Integer.parseInt(s[14].substring(11));
			// The size was changed above, so the sticker arrays are filled in the same face, row,
			// column order that saveSolve wrote; a shorter list throws and ends in "Load failed!".
			String[] stickerS = s[6].substring(9).split(",", 0);
			int thisNum = 0;
			for(int a = 0; a < 6; a++)
			{
				for(int b = 0; b < component.stickers[a].length; b++)
				{
					for(int c = 0; c < component.stickers[a][b].length; c++)
					{
						component.stickers[a][b][c] = Integer.parseInt(stickerS[thisNum]);
						thisNum++;
					}
				}
			}
			
			// Both stopwatches restart from zero, so the time shown is extraTime plus the time
			// spent since loading.
			mainTimer.stop();
			mainTimer.reset();
			mainTimer.start();
			solveTimer.stop();
			solveTimer.reset();
			solveTimer.start();
		}
		else
		{
			//file contents don't match the stored checksum
			JOptionPane.showMessageDialog(frame, "Checksum failed!");
			return;
		}
    }
    catch (Exception e)
    {
    	System.out.println("ERROR: "+e);
    	JOptionPane.showMessageDialog(frame, "Load failed!");
    }
}

//for the checksum
public static char getNiceChar(long num)
{
	// num % 64 picks one of 64 consecutive characters starting at code 33; for example, 70 gives 6
	// + 33 = 39.
	return (char)((num%64)+33);
}

//gets various menu items
private static void getMenus(JFrame frame)
{
	JMenuBar menuBarWeUse = new JMenuBar();
	JMenu fileMenu = new JMenu("File");
	JMenu optionsMenu = new JMenu("Options");
	JMenu helpMenu = new JMenu("Help");
	// One listener serves every item and tells them apart by their label text, so these strings
	// must match the ones MenuListener compares against.
	MenuListener menuListener = new MenuListener(component);
	
	makeMenuItem("Save Solve", menuListener, fileMenu, true);
	makeMenuItem("Load Solve", menuListener, fileMenu, true);
	makeMenuItem("Exit", menuListener, fileMenu, true);
	makeMenuItem("Change Cube Size", menuListener, optionsMenu, true);
	makeMenuItem("Set Keys", menuListener, optionsMenu, true);
	// Every check box starts unchecked, matching the static option flags, which default to false.
	makeCheckBoxMenuItem("Cubical Puzzle", menuListener, optionsMenu, true, false);
	makeCheckBoxMenuItem("Thick Lines", menuListener, optionsMenu, true, false);
	makeCheckBoxMenuItem("Guide Lines", menuListener, optionsMenu, true, false);
	makeCheckBoxMenuItem("Swap Shift and Ctrl", menuListener, optionsMenu, true, false);
	makeCheckBoxMenuItem("Multislice", menuListener, optionsMenu, true, false);
	makeMenuItem("Controls", menuListener, helpMenu, true);
	makeMenuItem("About", menuListener, helpMenu, true);
	
	menuBarWeUse.add(fileMenu);
	menuBarWeUse.add(optionsMenu);
	menuBarWeUse.add(helpMenu);
	frame.setJMenuBar(menuBarWeUse);
}

private static void makeMenuItem(String name, MenuListener menuListener, JMenu theMenu,
		boolean toSet)
{
	JMenuItem newMenuItem = new JMenuItem(name);
	newMenuItem.addActionListener(menuListener);
	theMenu.add(newMenuItem);
	newMenuItem.setEnabled(toSet);
}

private static void makeCheckBoxMenuItem(String name, MenuListener menuListener, JMenu theMenu,
		boolean toSetEnabled, boolean toSetState)
{
	JCheckBoxMenuItem newMenuItem = new JCheckBoxMenuItem(name);
	newMenuItem.addActionListener(menuListener);
	theMenu.add(newMenuItem);
	newMenuItem.setEnabled(toSetEnabled);
	newMenuItem.setState(toSetState);
}

//returns the time in a more readable format
public static String getTime()
{
	// Builds mm:ss.mmm, with hh: in front only once an hour has passed. For example, 3723004 ms
	// gives 004 ms, 03 s, 02 min and 01 h, which reads as "01:02:03.004".
	long val = solveTimer.getTime()+extraTime;
	String ms = String.valueOf(((int)val)%1000);
    while(ms.length() < 3)
    {
    	ms = "0" + ms;
    }
	String secs = String.valueOf(((int)(val/1000))%60);
    while(secs.length() < 2)
    {
    	secs = "0" + secs;
    }
	String mins = String.valueOf(((int)(val/60000))%60);
    while(mins.length() < 2)
    {
    	mins = "0" + mins;
    }
	int hrsInt = ((int)val)/(3600000);
	String hrs = String.valueOf(hrsInt);
    while(hrs.length() < 2)
    {
    	hrs = "0" + hrs;
    }
	String ret = mins+":"+secs+"."+ms;
	if(hrsInt > 0)
	{
		ret = hrs+":"+ret;
	}
	ret = "Time: "+ret;
	return ret;
}

public static void changeSize(int x2, int y2, int z2)
{
	//every dimension positive and more than a single cubie
	if(x2 > 0 && y2 > 0 && z2 > 0 && x2*y2*z2 > 1)
	{
		x = x2;
		y = y2;
		z = z2;
		// A green label marks a validly finished solve; resizing clears it and finishOK, so the
		// new cube has to be solved from scratch.
		if(component.labelColor.equals(new Color(0,192,0)))
		{
			component.labelColor = Color.BLACK;
			finishOK = false;
		}
		// The zoom position and factor are saved around initialize, so they survive the size
		// change.
		double xView=component.zoomViewX, yView=component.zoomViewY;
		int factor=component.zoomFactor;
		component.initialize();
		component.zoomViewX=xView;
		component.zoomViewY=yView;
		component.zoomFactor=factor;
	}
}

//returns the total number of moves
public static int getMoves()
{
	return moveCounter+extraMoves;
}

public static double getTPS()
{
	double time = solveTimer.getTime()+extraTime;
	// Gives moves per second to two decimals: 30 moves in 15000 ms gives round(3000000/15000) =
	// 200, then 2.0. With moves above 0 and time 0 the result is infinite and goes past the cap
	// below; 0 moves in 0 ms gives NaN, which rounds to 0.
	double tps = Math.round((100000*getMoves()/time))/100.0;
	if(tps > 10000)
		return Double.POSITIVE_INFINITY;
	return tps;
}

public static boolean isHalfTurn()
{
	// Shift means a half turn unless the keys are swapped, in which case Ctrl does; with both keys
	// held, this and isRotation can both be true.
	if((shift && !swapShiftCtrl) || (ctrl && swapShiftCtrl))
		return true;
	return false;
}

public static boolean isRotation()
{
	if((shift && swapShiftCtrl) || (ctrl && !swapShiftCtrl))
		return true;
	return false;
}

//for checksum
public static String getMD5(String s) throws Exception
{
    // saveSolve and loadSolve both call this with text built the same way, so a checksum is only
    // ever compared with this function's own output.
    MessageDigest m = MessageDigest.getInstance("MD5");
    m.update(s.getBytes());
    byte[] digest = m.digest();
    StringBuffer hexString = new StringBuffer();

    for (byte b : digest)
    {
      hexString.append(Integer.toHexString(0xFF & b));
    }
    return hexString.toString();
}

public static void resized()
{
	// The component's size, not the frame's, is stored, and loadSolve adds the frame's border back
	// when restoring it.
	frameWidth = component.getWidth();
	frameHeight = component.getHeight();
	xCenter = frameWidth/2;
	yCenter = frameHeight/2;
	
	// Runs after the center is updated, so the zoom adjustment sees the new size.
	component.fixZoom();
}

}

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
* The cube keylistener implements KeyListener, and handles keypressed
* events for the cube.
*/
public class CubeKeyListener implements KeyListener
{
    private CubeComponent component;

    /**
    * Constructs a new CubeKeyListener that has a reference only to the
    * CubeComponent that creates this listener in CubeComponent's
    * constructor.  The component, then, passes itself in as an argument
    * when it creates this key listener.
    */
    public CubeKeyListener(CubeComponent component)
    {
        this.component = component;
    }
    
    /**
    * Required implementation override for KeyListener interface.
    */
    public void keyTyped(KeyEvent e)
    {
        return;
    }
    
    /**
    * Required Implementation override for KeyListener interface.
    * Updates the Shift and Ctrl flags and pans the zoomed view with the
    * arrow keys; all other actions occur on keyReleased, so that any
    * repeat keypresses caused by holding the key are ignored.
    */
    public void keyPressed(KeyEvent e)
    {
        //grab the keycode to see which key has been pressed/released
        int keyCode = e.getKeyCode();

        //if the key pressed was a change Shift or Ctrl key, update the
        //appropriate flag.
        if(keyCode == keys[0])
            IsoCubeSim.shift = true;
        else if(keyCode == keys[1])
            IsoCubeSim.ctrl = true;

        // Arrow keys pan by 25 pixels per press, or 200 while Ctrl is held; keyPressed repeats
        // while the key is held, so panning continues.
        int move = 25;
        if(IsoCubeSim.ctrl)
            move = 200;

        // Arrow direction is inverted on purpose in effect: Left adds to zoomViewX, which moves
        // the view origin right, so the picture slides as if dragged.
        if(keyCode == KeyEvent.VK_LEFT)
        {
            component.zoomViewX += move;
            // Every pan change goes through fixZoom so the offset stays within whatever limits the
            // component enforces.
            component.fixZoom();
        }
        else if(keyCode == KeyEvent.VK_UP)
        {
            component.zoomViewY += move;
            component.fixZoom();
        }
        else if(keyCode == KeyEvent.VK_RIGHT)
        {
            component.zoomViewX -= move;
            component.fixZoom();
        }
        else if(keyCode == KeyEvent.VK_DOWN)
        {
            component.zoomViewY -= move;
            component.fixZoom();
        }
    }

    /**
    * Required implementation override for KeyListener interface.
    */
    public void keyReleased(KeyEvent e)
    {
        //grab the keycode to see which key has been pressed/released
        int keyCode = e.getKeyCode();

        //if the key pressed was a change Shift or Ctrl key, update the
        //appropriate flag.
        if(keyCode == keys[0])
            IsoCubeSim.shift = false;
        else if(keyCode == keys[1])
            IsoCubeSim.ctrl = false;
        else if(keyCode == keys[2]) //'s'
        {
            // Scramble enables both startOK and finishOK, while restore clears them, so only a
            // scrambled cube can start and finish a timed solve.
            IsoCubeSim.startOK = true;
            IsoCubeSim.finishOK = true;
            // Both timers are stopped and reset before scrambling so the scramble moves are not
            // timed; only mainTimer restarts afterwards.
            IsoCubeSim.mainTimer.stop();
            IsoCubeSim.solveTimer.stop();
            IsoCubeSim.mainTimer.reset();
            IsoCubeSim.solveTimer.reset();
            component.clearMoveList();
            // Scramble length grows with the largest dimension, e.g. a 3x4x5 puzzle gets 3000 +
            // 2*5 = 3010 moves.
            int times = 3000 + 2*Math.max(IsoCubeSim.x, Math.max(IsoCubeSim.y, IsoCubeSim.z));
            // Holding Shift while pressing the scramble key passes true as the second scramble
            // argument.
            component.scramble(times, IsoCubeSim.shift);
            component.setLabelColor(Color.BLACK);
            IsoCubeSim.moveCounter = 0; 
            IsoCubeSim.extraTime = 0;
            IsoCubeSim.extraMoves = 0; 
            IsoCubeSim.mainTimer.start();
        }
        else if(keyCode == keys[3]) //'r'
        {
            IsoCubeSim.startOK = false;
            IsoCubeSim.finishOK = false;
            component.setToSolved();
            IsoCubeSim.moveCounter = 0; 
            IsoCubeSim.extraTime = 0;
            IsoCubeSim.extraMoves = 0; 
            IsoCubeSim.mainTimer.stop();
            IsoCubeSim.solveTimer.stop();
            IsoCubeSim.mainTimer.reset();
            IsoCubeSim.solveTimer.reset();
        }
        else if(keyCode == keys[4]) //[-]
        {
            // All three dimensions change together by one; any range check on the new size is left
            // to changeSize.
            IsoCubeSim.changeSize(IsoCubeSim.x-1, IsoCubeSim.y-1, 
                IsoCubeSim.z-1);
            IsoCubeSim.finishOK = false; 
            IsoCubeSim.moveCounter = 0; 
            IsoCubeSim.extraTime = 0;
            IsoCubeSim.extraMoves = 0; 
        }
        else if(keyCode == keys[5]) //[+]
        {
            IsoCubeSim.changeSize(IsoCubeSim.x+1, IsoCubeSim.y+1, 
                IsoCubeSim.z+1);
            IsoCubeSim.finishOK = false; 
            IsoCubeSim.moveCounter = 0; 
            IsoCubeSim.extraTime = 0;
            IsoCubeSim.extraMoves = 0; 
        }
        else if(keyCode == keys[6]) //PgUp
            component.zoomIn();
        else if(keyCode == keys[7]) //PgDn
            component.zoomOut();
    }

    /**
    * public static method that handles displaying a special JDialog
    * for the user to set the keys they use to perform different
    * functions the cube simulator can do.
    *
    * @param index the function whose key the user can set.
    */
    public static void showKeyGetDialog(int index)
    {
        //the dialog that the user will see
        JDialog pane = new JDialog(IsoCubeSim.frame,
            "IsoCubeSim: Modify Keys", true);

        //Set the default key and close the window if no input 
        //occurs after 10 seconds
        KeyGetTimerListener timeListen = new KeyGetTimerListener(pane);
        // Fires once after ten seconds; KeyGetTimerListener is given the dialog so it can apply
        // the default and close it.
        Timer timer = new Timer(10000, timeListen);
        timer.start();

        KeyGetListener keyListen = new KeyGetListener(pane, index);
        pane.addKeyListener(keyListen);

        //instructions for what to do
        JLabel lab = new JLabel("<html>Press the key that you wish to use " +
            "to <b>" + operations[index] + "</b>.</html>");
        // Shows the built-in default from defaults, not the key currently assigned in keys.
        JLabel def = new JLabel("<html>The default key for that operation " + 
            "is the <b>" + defaults[index] + "</b>.</html>");
        JLabel warn = new JLabel("If you wait ten seconds, that key will be " +
            "set to that operation.");

        //Nice fancy font for visual appeal
        Font f = new Font("Serif", Font.PLAIN, 14);
        lab.setFont(f);
        def.setFont(f);
        warn.setFont(f);

        JPanel outPanel = new JPanel();
        outPanel.setLayout(new GridLayout(3, 1));
        outPanel.add(lab);
        outPanel.add(def);
        outPanel.add(warn);

        pane.add(outPanel);
        pane.pack();

        // The dialog is modal, so this call blocks until the dialog is closed by a key press or
        // the timer.
        pane.setVisible(true);
    }

    /**
    * Public static method that sets the key for a given function of the
    * cube simulator.
    *
    * @param index the function of the cube simulator for which the
    * user wishes to use a new key.
    * @param keyCode the keyCode of the key which the user wishes to use
    * for that function of the cube simulator.
    */
    public static void setKey(int index, int keyCode)
    {
        // Index must match the order of keys, operations and defaults; an index outside 0..7
        // throws ArrayIndexOutOfBoundsException.
        keys[index] = keyCode;
    }

    //Private static variables:
    //order of keycode/operations matters... 
    //Key array holds the code of the key that performs the respective
    //operation in the opArray
    private static int[] keys = 
        {KeyEvent.VK_SHIFT, KeyEvent.VK_CONTROL, KeyEvent.VK_S,
        KeyEvent.VK_R, KeyEvent.VK_MINUS, 
        KeyEvent.VK_EQUALS, //plus is a shifted equals
        KeyEvent.VK_PAGE_UP, KeyEvent.VK_PAGE_DOWN};

    //The String array of operations is used for the GUI to display
    //what function of the cube simulator is currently being changed.
    private static String[] operations = 
        {"do a half turn", "turn the whole cube", "scramble the cube", 
            "restore the cube", "decrease the cube size",
            "increase the cube size", 
            "zoom in", "zoom out"};

    //The String array of defaults is used for the GUI to display
    //what the current default key is for the given operation.
    private static String[] defaults = 
        {"Shift key", "Ctrl key", "s key", "r key", "- key", "+ key",
            "PgUp", "PgDn"};
}

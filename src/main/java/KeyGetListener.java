/*
 * Takes the next key pressed in a key-setting dialog, stores it as binding number index through
 * CubeKeyListener.setKey, then hides the dialog.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;

public class KeyGetListener implements KeyListener
{
	JDialog dialog;
	int index;
	
	public KeyGetListener(JDialog d, int numb)
	{
		dialog = d;
		index = numb;
	}
	
	public void keyPressed(KeyEvent event)
	{
		int key = event.getKeyCode();
		CubeKeyListener.setKey(index, key);
		dialog.setVisible(false);
	}

	public void keyReleased(KeyEvent event) {}
	public void keyTyped(KeyEvent event) {}
}

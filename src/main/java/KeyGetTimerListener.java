/*
 * Hides the stored dialog whenever an action event reaches this listener.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class KeyGetTimerListener implements ActionListener
{
	private JDialog dialog;

	public KeyGetTimerListener(JDialog d)
	{
		dialog = d;
	}
	
	public void actionPerformed(ActionEvent event)
	{
		dialog.setVisible(false);
	}
}

/*
 * Handles every menu item by its action command, which is the item's label text, so renaming an
 * item in IsoCubeSim.getMenus needs the matching string changed here. Plain items call into
 * IsoCubeSim or show message dialogs. Check boxes copy their new checked state into a static
 * option flag, or into the component for "Cubical Puzzle".
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JOptionPane;

public class MenuListener implements ActionListener
{
	public CubeComponent component;

	public MenuListener(CubeComponent c)
	{
		component = c;
	}
		
	public void actionPerformed(ActionEvent event)
	{
		String source = event.getActionCommand();
		
		if(source.equals("Save Solve"))
		{
			IsoCubeSim.saveSolve(true);
		}
		else if(source.equals("Load Solve"))
		{
			IsoCubeSim.loadSolve(true);
		}
		else if(source.equals("Exit"))
		{
			System.exit(0);
		}
		else if(source.equals("Set Keys"))
		{
			// Asks for bindings 0 through 7, one dialog at a time.
			for(int i = 0; i < 8; i++)
				CubeKeyListener.showKeyGetDialog(i);
		}
		else if(source.equals("Cubical Puzzle"))
		{
			JCheckBoxMenuItem source2=(JCheckBoxMenuItem)(event.getSource());
			boolean onOrOff=source2.getState();
			component.setCubePuzzle(onOrOff);
			source2.setState(onOrOff);
		}
		else if(source.equals("Thick Lines"))
		{
			JCheckBoxMenuItem source2=(JCheckBoxMenuItem)(event.getSource());
			boolean onOrOff=source2.getState();
			IsoCubeSim.thickLines=onOrOff;
			source2.setState(onOrOff);
		}
		else if(source.equals("Guide Lines"))
		{
			JCheckBoxMenuItem source2=(JCheckBoxMenuItem)(event.getSource());
			boolean onOrOff=source2.getState();
			IsoCubeSim.guideLines=onOrOff;
			source2.setState(onOrOff);
		}
		else if(source.equals("Swap Shift and Ctrl"))
		{
			JCheckBoxMenuItem source2=(JCheckBoxMenuItem)(event.getSource());
			boolean onOrOff=source2.getState();
			IsoCubeSim.swapShiftCtrl=onOrOff;
			source2.setState(onOrOff);
		}
		else if(source.equals("Multislice"))
		{
			JCheckBoxMenuItem source2=(JCheckBoxMenuItem)(event.getSource());
			boolean onOrOff=source2.getState();
			IsoCubeSim.multislice=onOrOff;
			source2.setState(onOrOff);
		}
		else if(source.equals("Change Cube Size"))
		{
			try
			{
				// Cancelling returns null, so the split below throws and the catch only prints the
				// error.
				String temp = JOptionPane.showInputDialog(IsoCubeSim.frame, "Enter in the new cube size (e.g. 2x3x3):",
				"Change Cube Size",-1);
				// "2x3x3" splits into three parts; input with any other number of parts is
				// ignored, and parts that are not numbers throw to the catch.
				String[] arr = temp.split("x", 0);
				if(arr.length == 3)
				{
					IsoCubeSim.changeSize(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]));
					// These resets run even when changeSize rejects the size, for example 1x1x1,
					// which leaves the cube as it was.
					IsoCubeSim.finishOK = false;
					IsoCubeSim.moveCounter = 0;
					IsoCubeSim.extraTime = 0;
					IsoCubeSim.extraMoves = 0;
				}
			}
			catch(Exception e)
			{
				System.out.println("ERROR: "+e);
			}
		}
		else if(source.equals("Controls"))
		{
			JOptionPane.showMessageDialog(component.getParent(), "Scramble cube: s\nRestore cube: r\n\nHalf turn: Shift\nCube rotation: "+
					"Ctrl\n\nZoom In: PgUp\nZoom Out: PgDn\nScroll around: arrow keys\nScroll around faster: Ctrl + arrow keys",
					"IsoSupercubeSim Controls",JOptionPane.INFORMATION_MESSAGE);
		}
		else if(source.equals("About"))
		{
			JOptionPane.showMessageDialog(component.getParent(), "IsoSupercubeSim version 2.0 is copyright Jordan Vale (jvale), 2006-2013.",
					"About IsoSupercubeSim",JOptionPane.INFORMATION_MESSAGE);
		}
	}
}

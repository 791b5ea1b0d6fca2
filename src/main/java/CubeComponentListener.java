/*
 * Passes each resize of the component it is added to on to IsoCubeSim.resized, which does the
 * re-centring; moving, showing and hiding the component do nothing here.
 */
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * Re-centres the drawing when the window is resized.
 */
public class CubeComponentListener implements ComponentListener
{
	CubeComponent component;
	
	public CubeComponentListener(CubeComponent c)
	{
		component = c;
	}
	
	public void componentResized(ComponentEvent event)
	{
		IsoCubeSim.resized();
	}

	public void componentMoved(ComponentEvent event) {}
	public void componentShown(ComponentEvent event) {}
	public void componentHidden(ComponentEvent event) {}
}

/**
 * Counts elapsed milliseconds while running; the time is kept when stopped.
 */
public class Stopwatch
{
	private long elapsed = 0;
	private long startTime;
	private boolean running = false;
	
	public void start()
	{
		if(!running)
		{
			startTime = System.currentTimeMillis();
			running = true;
		}
	}
	
	public void stop()
	{
		if(running)
		{
			// Adds only this run's span, so a later start counts on from the kept total instead of
			// from zero.
			elapsed += System.currentTimeMillis() - startTime;
			running = false;
		}
	}
	
	public void reset()
	{
		elapsed = 0;
		// Running is left as it is; moving startTime to now makes a running watch count from zero
		// again.
		startTime = System.currentTimeMillis();
	}
	
	public long getTime()
	{
		if(running)
			return elapsed + System.currentTimeMillis() - startTime;
		return elapsed;
	}
	
	public boolean isRunning()
	{
		return running;
	}
}

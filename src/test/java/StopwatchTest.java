import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The watch as the timer tick and the keys use it: stopped many times over, reset, started again.
 */
public class StopwatchTest
{
	@Test
	public void keepsTimeWhenStoppedAndCountsOnFromIt() throws Exception
	{
		Stopwatch w = new Stopwatch();
		// A stop before any start must do nothing and leave the time at 0.
		w.stop();
		assertFalse(w.isRunning());
		assertEquals(0, w.getTime());
		w.start();
		assertTrue(w.isRunning());
		Thread.sleep(30);
		w.stop();
		long stopped = w.getTime();
		assertTrue(stopped >= 30);
		Thread.sleep(20);
		// A second stop must not add the 20 ms the watch sat idle.
		w.stop();
		assertEquals(stopped, w.getTime());
		w.start();
		Thread.sleep(20);
		assertTrue(w.getTime() >= stopped + 20);
		w.stop();
		w.reset();
		assertEquals(0, w.getTime());
	}
}

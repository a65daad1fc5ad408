package dravitia.client.util;

/**
 * A binary semaphore. Each instance has its own state.
 */
public class Semaphore
{
	private final java.util.concurrent.Semaphore semaphore = new java.util.concurrent.Semaphore(1);

	public void enter()
	{
		semaphore.acquireUninterruptibly();
	}

	public void leave()
	{
		semaphore.release();
	}
}

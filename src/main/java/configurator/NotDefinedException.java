package configurator;

/**
 * Thrown when a configuration entry that is asked for by name was never defined.
 */
public class NotDefinedException extends Exception
{
	public NotDefinedException(String message)
	{
		super(message);
	}
}

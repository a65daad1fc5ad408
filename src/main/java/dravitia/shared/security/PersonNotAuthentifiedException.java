/*
 * Checked exception with no state of its own; each constructor only forwards its message, cause or
 * both to Exception.
 */
package dravitia.shared.security;

public class PersonNotAuthentifiedException extends Exception
{
	public PersonNotAuthentifiedException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public PersonNotAuthentifiedException(String message)
	{
		super(message);
	}

	public PersonNotAuthentifiedException(Throwable cause)
	{
		super(cause);
	}

}

/*
 * Checked exception that adds no fields; its three constructors pass message and cause, either
 * alone or together, straight to Exception.
 */
package dravitia.shared.security;

public class PersonNotAuthorizedException extends Exception
{
	public PersonNotAuthorizedException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public PersonNotAuthorizedException(String message)
	{
		super(message);
	}

	public PersonNotAuthorizedException(Throwable cause)
	{
		super(cause);
	}

}

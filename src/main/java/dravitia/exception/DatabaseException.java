/*
 * Checked exception that puts a fixed German heading and a line break before the given message.
 */
package dravitia.exception;

public class DatabaseException extends Exception
{
    public DatabaseException(String Message)
    {
        super ("Es ist folgender Datenbankfehler aufgetreten: \n" + Message);
    }
}

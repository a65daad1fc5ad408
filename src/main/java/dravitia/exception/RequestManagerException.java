/*
 * Checked exception whose message is a fixed heading, a line break and indentation, followed by
 * the given text.
 */
package dravitia.exception;

public class RequestManagerException extends Exception
{
    public RequestManagerException(String message)
    {
        super("Die Klasse RequestManager hat folgenden Fehler erzeugt:\n      " + message);
    }
}

/*
 * Checked exception that puts a fixed label and a line break before the caller's message.
 */
package dravitia.exception;

public class DBAccessLayerException extends Exception
{
    public DBAccessLayerException(String Message)
    {
        super ("DBAccessLayer-Error: \n" + Message);
    }
}

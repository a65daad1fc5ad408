/*
 * Checked base exception that puts a fixed label and a newline before the given message.
 */
package dravitia.exception;

public class ZarmsException extends Exception
{
    public ZarmsException(String Message)
    {
        super ("Zarms-Error: \n" + Message);
    }
}

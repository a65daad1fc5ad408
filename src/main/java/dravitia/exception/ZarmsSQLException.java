/*
 * Subclass whose message carries both prefixes: for text X it reads the parent label, newline,
 * this label, newline, then X.
 */
package dravitia.exception;

public class ZarmsSQLException extends ZarmsException
{
    public ZarmsSQLException(String Message)
    {
        super ("Zarms-SQL-Error: \n" + Message);
    }
}

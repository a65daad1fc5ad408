/*
 * Receives parse events in document order; startElement gets a table of attribute names to values,
 * and any exception it throws ends the parse.
 */
package configurator.qdxml;

import java.util.Hashtable;

/**
 * Callbacks of QDParser, in document order.
 */
public interface DocHandler
{
	public void startElement(String tag, Hashtable h) throws Exception;

	public void endElement(String tag) throws Exception;

	public void startDocument() throws Exception;

	public void endDocument() throws Exception;

	public void text(String str) throws Exception;
}

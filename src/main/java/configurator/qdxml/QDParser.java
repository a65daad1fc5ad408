package configurator.qdxml;

import java.io.Reader;
import java.util.Hashtable;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads XML from a Reader and hands each element, its attributes and its text to a DocHandler.
 * The parsing itself is done by the JDK's SAX parser.
 */
public class QDParser
{
	public static void parse(final DocHandler doc, Reader r) throws Exception
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			factory.newSAXParser().parse(new InputSource(r), new DefaultHandler() {
				public void startDocument() throws SAXException {
					try { doc.startDocument(); } catch (Exception e) { throw wrap(e); }
				}

				public void endDocument() throws SAXException {
					try { doc.endDocument(); } catch (Exception e) { throw wrap(e); }
				}

				public void startElement(String uri, String localName, String qName, Attributes attributes)
					throws SAXException {
					Hashtable h = new Hashtable();
					for (int i = 0; i < attributes.getLength(); i++) {
						h.put(attributes.getQName(i), attributes.getValue(i));
					}
					try { doc.startElement(qName, h); } catch (Exception e) { throw wrap(e); }
				}

				public void endElement(String uri, String localName, String qName) throws SAXException {
					try { doc.endElement(qName); } catch (Exception e) { throw wrap(e); }
				}

				public void characters(char[] ch, int start, int length) throws SAXException {
					try { doc.text(new String(ch, start, length)); } catch (Exception e) { throw wrap(e); }
				}
			});
		}
		catch (SAXException e) {
			// Exceptions of the handler travel through SAX wrapped; they leave unwrapped.
			if (e.getException() != null) {
				throw e.getException();
			}
			throw e;
		}
	}

	private static SAXException wrap(Exception e)
	{
		return (e instanceof SAXException) ? (SAXException) e : new SAXException(e);
	}
}

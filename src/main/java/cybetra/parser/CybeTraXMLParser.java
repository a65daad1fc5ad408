package cybetra.parser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads WallParser.xml:
 * <pre>
 * &lt;wallparser&gt;
 *   &lt;staff&gt;&lt;member&gt;Anna&lt;/member&gt;...&lt;/staff&gt;
 *   &lt;patterns&gt;
 *     &lt;pattern regex="(?i)hire" icon="icons/hire.png" importance="2" description="Staff hired"/&gt;
 *     ...
 *   &lt;/patterns&gt;
 * &lt;/wallparser&gt;
 * </pre>
 * Importance defaults to 1, the description to the regular expression.
 */
public class CybeTraXMLParser {

	private ArrayList patterns = new ArrayList();
	private ArrayList staff = new ArrayList();

	public CybeTraXMLParser(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document document = factory.newDocumentBuilder().parse(in);

		NodeList members = document.getElementsByTagName("member");
		for (int i = 0; i < members.getLength(); i++) {
			staff.add(members.item(i).getTextContent().trim());
		}
		NodeList list = document.getElementsByTagName("pattern");
		for (int i = 0; i < list.getLength(); i++) {
			Element pattern = (Element)list.item(i);
			String regex = pattern.getAttribute("regex");
			String importance = pattern.getAttribute("importance");
			String description = pattern.getAttribute("description");
			patterns.add(new ParserCommand(regex, pattern.getAttribute("icon"),
					importance.length() == 0 ? 1.0f : Float.parseFloat(importance),
					description.length() == 0 ? regex : description));
		}
	}

	/**
	 * @return The first pattern, in the order of the file, found in the command; null if none is.
	 */
	public ParserCommand matchCommand(String command) {
		for (Iterator i = patterns.iterator(); i.hasNext();) {
			ParserCommand parserCommand = (ParserCommand)i.next();
			if (parserCommand.matches(command)) {
				return parserCommand;
			}
		}
		return null;
	}

	public List getPatterns() {
		return patterns;
	}

	/**
	 * @return A new list of the staff members' names, never null.
	 */
	public ArrayList getStaff() {
		return new ArrayList(staff);
	}
}

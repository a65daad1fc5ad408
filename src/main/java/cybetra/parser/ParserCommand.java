package cybetra.parser;

import java.util.regex.Pattern;

/**
 * A pattern of WallParser.xml: commands it finds are shown on the Wall with its icon and
 * importance.
 */
public class ParserCommand {

	private Pattern pattern;
	private String icon;
	private float importance;
	private String description;

	ParserCommand(String regex, String icon, float importance, String description) {
		this.pattern = Pattern.compile(regex);
		this.icon = icon;
		this.importance = importance;
		this.description = description;
	}

	boolean matches(String command) {
		return pattern.matcher(command).find();
	}

	/**
	 * @return Name of the icon's entry in the resources archive.
	 */
	public String getIcon() {
		return icon;
	}

	public float getImportance() {
		return importance;
	}

	public String getDescription() {
		return description;
	}
}

/*
 * Holds the client's configuration as public static sections with public fields and setters that
 * receive the values, plus static getters that read them. List-like sections (languages, files,
 * finish commands, debug entries) keep a template field and a setter that moves each item into a
 * Hashtable, and most of these setters then replace the template with a fresh object. Debug
 * settings are served through DebugManagerConfiguratorIF by looking up a per-name entry, then a
 * "default" entry, then answering true. The LBM address and file lookups report undefined values
 * by returning null or by throwing NotDefinedException.
 */
package dravitia.client;

import configurator.AbstractConfigClass;
import configurator.NotDefinedException;

import debugmanager.DebugManagerConfiguratorIF;

import java.util.Enumeration;
import java.util.Hashtable;

public class ClientConfiguration extends AbstractConfigClass implements DebugManagerConfiguratorIF {

	public static Lbmaddress lbmaddress = new Lbmaddress();
	public static Clienttester clienttester = new Clienttester();
	public static Debug debug = new Debug();
	public static Files files = new Files();
	public static FinishCommands finishcommands = new FinishCommands();
	public static Languages languages = new Languages();
	public static DefaultLanguage defaultlanguage = new DefaultLanguage();
	public static Ameisefocus ameisefocus = new Ameisefocus();

	public static class Languages extends AbstractConfigClass {
		Hashtable allLanguages = new Hashtable();
		public Language language = new Language();

		/**
		 * Maps each language name to its abbreviation; a repeated name overwrites the earlier
		 * abbreviation.
		 */
		public void setLanguage(Language lang) {
			this.allLanguages.put(lang.name, lang.abbreviation);
		}
	}

	public static class DefaultLanguage extends AbstractConfigClass {

		/**
		 * Static, so one value is shared by every DefaultLanguage instance.
		 */
		public static String defaultlanguage;
	}

	public static String getDefaultLanguage() {
		return DefaultLanguage.defaultlanguage;
	}


	public static class Language extends AbstractConfigClass {

		public String name;
		public String abbreviation;
	}

	/**
	 * Enumerates the language names in Hashtable order, not in the order they were set.
	 */
	public static Enumeration getLanguages() {
		return languages.allLanguages.keys();
	}

	/**
	 * Returns null for a name that was never set.
	 */
	public static String getLanguageAbkuerzung(String lang) {
		return (String) languages.allLanguages.get(lang);
	}

	public static class Entry extends AbstractConfigClass {

		public String name;
		public String value;
	}


	public static class Files extends AbstractConfigClass {

		Hashtable allFiles = new Hashtable();
		public Entry file = new Entry();

		/**
		 * Stores name to value, so the same name set twice keeps the last value; the template is
		 * then replaced with a new Entry.
		 */
		public void setFile(Entry e) {
			System.err.println(e.name + " wird gesetzt");
			this.allFiles.put(e.name, e.value);
			this.file = new Entry();
		}
	}

	public static class Lbmaddress extends AbstractConfigClass {

		public String ip;
		public String port;
	}

	public static class Ameisefocus extends AbstractConfigClass {

		public static String maxnumberofeffects;
		public static String showpriority;
	}

	/**
	 * Parses the trimmed text; a missing value throws NullPointerException and non-numeric text
	 * throws NumberFormatException.
	 */
	public static int getMaxNumberOfEffects() {
		return Integer.valueOf(Ameisefocus.maxnumberofeffects.trim()).intValue();
	}

	/**
	 * Boolean.valueOf gives true only for "true" in any letter case; any other text gives false.
	 */
	public static boolean getShowPriority() {
		return Boolean.valueOf(Ameisefocus.showpriority.trim()).booleanValue();
	}

	public static class FinishCommands extends AbstractConfigClass {

		private Hashtable allCommands = new Hashtable();
		public FinishCommand command = new FinishCommand();

		/**
		 * Keyed and valued by the name alone, so the table works as a set of command names.
		 */
		public void setCommand(FinishCommand f) {
			this.allCommands.put(f.getName(), f.getName());
			this.command = new FinishCommand();
		}

		public Hashtable getFinishCommands() {
			return this.allCommands;
		}
	}

	public static class FinishCommand extends AbstractConfigClass {

		public String name;

		public String getName() {
			return this.name;
		}
	}

	public static class Debug extends AbstractConfigClass {

		private Hashtable allEntries = new Hashtable();
		public DebugEntry entry = new DebugEntry();

		/**
		 * Keyed by validFor; the stored object is the current template, which is then replaced so
		 * later changes do not reach the stored entry.
		 */
		public void setEntry(DebugEntry e) {
			this.allEntries.put(e.validFor, this.entry);
			this.entry = new DebugEntry();
		}

		public boolean containsKey(String key) {
			return this.allEntries.containsKey(key);
		}

		/**
		 * Lookup order: the entry for key, then the "default" entry, then true. A value counts as
		 * on only when it reads "on" in any case; for example "On" gives true, while "off" or
		 * "yes" gives false.
		 */
		public boolean showErrors(String key) {
			if (this.allEntries.containsKey(key)) {
				DebugEntry de = (DebugEntry) this.allEntries.get(key);
				return de.error.toLowerCase().equalsIgnoreCase("on");
			}

			else if (allEntries.containsKey("default")) {
				DebugEntry de = (DebugEntry) this.allEntries.get("default");
				return de.error.toLowerCase().equalsIgnoreCase("on");
			}

			else {
				return true;
			}
		}

		/**
		 * Same lookup as showErrors, reading the normal field.
		 */
		public boolean showPrintouts(String key) {
			if (this.allEntries.containsKey(key)) {
				DebugEntry de = (DebugEntry) this.allEntries.get(key);
				return de.normal.toLowerCase().equalsIgnoreCase("on");
			}

			else if (allEntries.containsKey("default")) {
				DebugEntry de = (DebugEntry) this.allEntries.get("default");
				return de.normal.toLowerCase().equalsIgnoreCase("on");
			}

			else {
				return true;
			}
		}

		/**
		 * Same lookup as showErrors, reading the stdio field.
		 */
		public boolean useSystemout(String key) {
			if (this.allEntries.containsKey(key)) {
				DebugEntry de = (DebugEntry) this.allEntries.get(key);
				return de.stdio.toLowerCase().equalsIgnoreCase("on");
			}

			else if (allEntries.containsKey("default")) {
				DebugEntry de = (DebugEntry) this.allEntries.get("default");
				return de.stdio.toLowerCase().equalsIgnoreCase("on");
			}

			else {
				return true;
			}
		}
	}

	public static class DebugEntry extends AbstractConfigClass {

		public String validFor;
		public String normal;
		public String error;
		public String stdio;
	}

	/**
	 * This method and the two below fulfil DebugManagerConfiguratorIF by passing the name to the
	 * static debug section.
	 */
	public boolean showErrors(String propertyName) {
		return debug.showErrors(propertyName);
	}

	public boolean showPrintouts(String propertyName) {
		return debug.showPrintouts(propertyName);
	}

	public boolean useSystemout(String propertyName) {
		return debug.useSystemout(propertyName);
	}


	/**
	 * Returns null, with a message on standard error, when the ip is missing or only whitespace;
	 * otherwise returns the value untrimmed.
	 */
	public static String getLBMIp() {
		if ((lbmaddress.ip == null) || (lbmaddress.ip.trim().equals(""))) {
			System.err.println("Ip is not defined!");
			return null;
		}
		return lbmaddress.ip;
	}

	public static Hashtable getFinishCommands() {
		return finishcommands.getFinishCommands();
	}


	/**
	 * Same rule as getLBMIp, applied to the port.
	 */
	public static String getLBMPort() {
		if ((lbmaddress.port == null) || (lbmaddress.port.trim().equals(""))) {

			System.err.println("Port is not defined!");
			return null;
		}
		return lbmaddress.port;
	}

	public static Clienttester getTesterConfiguration() {
		return clienttester;
	}


	/**
	 * Throws NotDefinedException instead of returning null for an unknown name.
	 */
	public static String getFile(String name) throws NotDefinedException {
		Object obj = files.allFiles.get(name);
		if (obj == null) {
			throw new NotDefinedException("Name " + name
					+ " is not definied in Files!");
		}
		return (String) obj;
	}

}

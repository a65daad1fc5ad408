package dravitia.shared.identifier;

/**
 * <p>Title: Identifier</p>
 *
 * <p>Description:  Diese Klasse haelt Konstanten vor, die als Identifier
 * benutzt werden koennen. Ein Identifier ist z.B. im TreeView noetig, um ein
 * Menu von einem anderen zu unterscheiden. Also wird im Menu ein entsprechender
 * Identifier eingetragen, der nach dem Click zurueckgeliefert werden kann.</p>
 *
 *
 */
public class Identifier
{
	
	public final static int TABINDEX_SINGLE  = 0;

	public final static int TABINDEX_COMPARE = 1;

	public final static int TABINDEX_FINAl = 2;

	public final static int WINDOW_REPORT_FINAL = 34;

	public final static int WINDOW_SINGLE_ANALYSIS_WALL = 35;

	/**
	* Der Wert für den Menuepunkt abschlussbericht
	*/
	public final static int MB_EDIT_FINAL = 100;


	/**
	* Der Wert für den Menuepunkt berichte/abschlussbericht
	*/
	public final static int MB_EDIT_WALL = 101;

	/**
	 * Der Wert für den Menuepunkt Datei (dieser Wert ist der Wert fuer die Mnemonic)
	 */
	public final static int MB_HEADER_FILE = 2;

	/**
	 * Der Wert für den Menuepunkt bearbeiten
	 */
	public final static int MB_HEADER_EDIT = 5;

	/**
	 * Der Wert für den Menuepunkt hilfe
	 */
	public final static int MB_HEADER_HELP = 6;

	/**
	 * Der Wert für den Menuepunkt konfiguration
	 */
	public final static int MB_HEADER_CONF = 111;

	/**
	 * Der Wert für den Menuepunkt administration
	 */
	public final static int MB_HEADER_ADMINISTRATION = 113;

	/**
	 * Der Wert für den Menuepunkt bericht-übertragung auf PowerPoint
	 */
	public final static int MB_CONF_A2PPT = 112;

	/**
	 * Der Wert für den Menuepunkt Client beenden
	 */
	public final static int MB_FILE_QUIT = 7;

	/**
	 * Der Wert für den Menuepunkt bearbeiten->details
	 */
	public final static int MB_EDIT_DETAIL = 8;

	/**
	 * Der Wert für den Menuepunkt bearbeiten->Report
	 */
	public final static int MB_EDIT_REPORT = 9;

	/**
	 * Der Wert für den Menuepunkt bearbeiten->Protokoll
	 */
	public final static int MB_EDIT_PROT = 10;

	/**
	 * Der Wert für den Menuepunkt Report exportieren nach XML
	 */
	public final static int MB_REPORT_XML = 50;

	/**
	 * Der Wert für den Menuepunkt hilfe->hilfe
	 */
	public final static int MB_HELP_HELP = 11;

	/**
	 * Der Wert für den Menuepunkt ueber Dravitia
	 */
	public final static int MB_HELP_DEVELOPER = 12;

	/**
	 * Der Wert für den Menuepunkt Ueberpruefe Masterdatenmanagement auf
	 * inkonsistente Werte
	 */
	public final static int MB_ADMINISTRATION_CHUP = 37;


	/**
	 * Der Wert für den BUTTON_BACK
	 */
	public final static int BUTTON_BACK = 13;

	/**
	 * Der Wert für den BUTTON_REFRESH
	 */
	public final static int BUTTON_REFRESH = 14;

	/**
	 * Der Wert für den BUTTON_EXPORT_CSV
	 */
	public final static int BUTTON_EXPORT_CSV = 15;

	/**
	 * Der Wert für den BUTTON_CHANGE_YELLOW
	 */
	public final static int BUTTON_CHANGE_YELLOW = 16;

	////////////////////////////////////////////////////////////////////////////
	//Identifikation fuer Referenzierung im Analysebaum
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Identifikation fuer Runde in der Analyse
	 */
	public final static int ROUND = 3;
	/**
	 * Identifikation fuer Spiel in der Analyse
	 */
	public final static int GAME = 4;

  ////////////////////////////////////////////////////////////////////////////
  //Identifikation fuer Referenzierung der Fenster (WindowID)
  ////////////////////////////////////////////////////////////////////////////
  public final static int WINDOW_SINGLE_ANALYSIS_ROUND = 14;
  public final static int WINDOW_SINGLE_ANALYSIS_GAME = 15;
  public final static int WINDOW_COMPARE_ANALYSIS_GAME_GAME = 16;
  public final static int WINDOW_COMPARE_ANALYSIS_ROUND_GAME = 17;
  public final static int WINDOW_COMPARE_ANALYSIS_ROUND_ROUND = 18;
  public final static int WINDOW_MAINMENU = 19;
  public final static int WINDOW_REPORT_SINGLE = 20;
  public final static int WINDOW_REPORT_COMPARE = 21;
  public final static int WINDOW_PROT = 22;
  public final static int WINDOW_HELP = 23;
  public final static int WINDOW_DEVELOPER = 24;

  ////////////////////////////////////////////////////////////////////////////
  //Identifikation fuer Referenzierung im OrgeTreeview (TreeViewID)
  //
  ////////////////////////////////////////////////////////////////////////////
  public final static int TREENODE_SELECTED = 25;

  public final static int TURN_NOT_SELECTED = 26;
  public final static int TURN_SELECTED = 27;

  //Identifikation im Analyse-Baum
  //Rot
	public final static int TREE1 = 31;
	//Blau
	public final static int TREE2 = 32;
	//Gruen
	public final static int TREE3 = 33;


	//////////////////////////////////////////////////////////////////////////////////////////////
	// DravitiaViewWindow Ids
	//////////////////////////////////////////////////////////////////////////////////////////////

	/**
	* Id für das Fenster fuer die printform "abschlussbercht"
	*/
	public final static int WINDOW_REPORT_COMPARE_FINAL = 36;

}

/*
 * Requests the stored turn history of the current game and shows it as a protocol in two views:
 * plain text in the Simulation GUI and HTML in the SimulationPlus GUI. makeObject packs the game
 * ID, current state and game-tree path into a method-11 DB request. accept passes only type-1
 * answers with method ID 11 on to processAnswerObject. That method walks the returned TurnData
 * records, writes each command and its feedback, and hands timestamp splitting to
 * makeHTMLTextNPROCEED and the red or blue choice to checkFeedbackStringColor. The component has
 * no GUI of its own and ignores notifications.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.TurnData;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JPanel;

public class Protocol extends CComponent {
	
	/**
	 * Used to look up the Simulation and SimulationPlus components and the logical unit's game
	 * data while answers are processed.
	 */
	CentralUnit centralUnit;
	/**
	 * Class for the protocol
	 * @param cu the central unit
	 * @param resourceBundle the resource bundle
	 */
	public Protocol(CentralUnit cu, ResourceBundle resourceBundle) {
		super(cu);
		this.centralUnit = cu;
		this.resourceBundle = resourceBundle;
	}
	
	/**
	 * initial call request for the state
	 * 
	 */
	public void stateCommand(){
		stateRequest(); /* DB lesen */
	}

	/**
	 * getter for the gui
	 * 
	 * @return null, the component has no gui
	 */
	public JPanel getGui() {
		return null;
	}

	/**
	 * tests if the communication object has the method ID 11
	 * 
	 * @return true if the method ID is 11 and false otherwise
	 */
	public boolean accept(MessageObject obj) {
		// Only type-1 messages are read as DB results, and the ID 11 checked here is the one
		// makeObject puts on its request.
		if ((obj != null) && (obj.getType() == 1)) {
			DBResultObject dbResultObject = (DBResultObject) obj.getContent();
			if (dbResultObject.getMethodID() == 11) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * @param msgObj
	 *            server DB element
	 */
	public void processDistributedObject(MessageObject msgObj) {
	}
	
	/**
	 * 
	 * @param msgObj
	 *            server DB element
	 */
	public void processAnswerObject(MessageObject msgObj) {
		int i;
		String testzahl = "";
		String helpInfo = "";
		String helpColorstore = "";
		boolean feedbackcheck = false;
		boolean endturn = false;
		boolean exceed = false;
		// length of the date prefix in the feedback
		int l = 17;
		
		String bundle_newCommand = resourceBundle.getString("JTextNewCommand");
		//Turn field
		TurnData turn = new TurnData();
		// Lookahead slot: when a turn's date label comes from the next record, that record is
		// parked here and processed on the following pass. This is why the loop also runs while
		// sucTurn is non-null after the enumeration is exhausted.
		TurnData sucTurn=null;
		StringBuilder forSimulationPlusHTML;
		StringBuilder commandHtml;
		// gui elements
		SimulationGUI simulationGui = ((SimulationGUI) ((Simulation)(centralUnit.getComponent("Simulation"))).getGui());
		
		SimulationGUIPlus simulationGuiPlus = ((SimulationGUIPlus) ((SimulationPlus)(centralUnit.getComponent("SimulationPlus"))).getGui());
		
		DBResultObject dbResultObject = (DBResultObject) msgObj.getContent();
		if (11 == dbResultObject.getMethodID()) {
			Vector contVector = dbResultObject.getContentVector();
			// Both views are rebuilt from scratch for each answer.
			simulationGui.clearOutputWindow();
			simulationGuiPlus.clearOutputWindow();
			Enumeration e = contVector.elements();
			
			while (e.hasMoreElements()||(sucTurn!=null)) {
				if (e!=null){	
				
				
				commandHtml = new StringBuilder();
								
					// exceed turns true after the first end-of-turn block, so every later command
					// line is indented inside <UL>.
					if (exceed==true){commandHtml.append("<UL>");}
									
					if (sucTurn!=null){turn=sucTurn;sucTurn=null;}
					else {turn = (TurnData) e.nextElement();}
					// A command that starts with proceed has its text from index 8 onward
					// uppercased and shown with the localized proceed label; for example, a
					// 10-character proceed command shows only its last two characters.
					if ((turn.getCommand().length()>6)&&(turn.getCommand().substring(0,7).equals("proceed"))){
						helpInfo = turn.getCommand().substring(8,turn.getCommand().length()).toUpperCase();
						simulationGui.putString("\n\n"+helpInfo+" "+resourceBundle.getString("JTextProceed"));
						commandHtml.append("<font color=black>"+ bundle_newCommand + ": "+"<font color=blue>"+ helpInfo+" "+resourceBundle.getString("JTextProceed"));
						
					}
						else {
					commandHtml.append("<font color=black>"+ bundle_newCommand + ": "+"<font color=blue>"+ turn.getCommand().toUpperCase());
						}
					
					
					commandHtml.append("<BR><font color=black>"+ resourceBundle.getString("JTextCommandAccepted"));
				
					if (exceed==true){commandHtml.append ("</UL>");}
					simulationGuiPlus.putString(commandHtml.toString());

					
					if ((turn.getFeedback() != null)) {
						// Records whether the feedback carried the " FB: " marker before it is
						// stripped; further down this decides whether long feedback is rendered as
						// HTML.
						if (turn.getFeedback().contains(" FB: ")) {
							feedbackcheck = true;
						} else {
							feedbackcheck = false;
						}
						helpInfo = turn.getFeedback().replace(" FB: ", "");
						turn.setFeedback(helpInfo);
						
						// Removes every character with code 30 from the displayed text only, while
						// the turn keeps it until the final setFeedback.
						byte[] rs = new byte[1];
						rs[0] = 30;
						helpInfo = helpInfo.replace(new String(rs), "");

						forSimulationPlusHTML = null;
						endturn = false;
						// End of turn needs feedback longer than 3 characters, a 9-character
						// command whose last character is '1', and displayed text whose first four
						// characters are all digits.
						if ((turn.getFeedback().length() > 3)
								&& (turn.getCommand().length() == 9)
								&& (turn.getCommand().charAt(8) == '1')) {
							endturn = true;
							helpColorstore = checkFeedbackStringColor(helpInfo);

							testzahl = helpInfo.substring(0, 4);
							for (i = 0; i < testzahl.length(); ++i) {
								if ((testzahl.charAt(i) < '0')
										|| (testzahl.charAt(i) > '9')) {
									endturn = false;
								}
							}
							if (endturn == true) {
								String datum = "";
								// The next record's date labels this block, and when no record is
								// left the current game's actual date is used; either way dashes
								// become slashes.
								if ( e.hasMoreElements() ) {
									sucTurn = (TurnData) e.nextElement();
									datum = sucTurn.getDate().replaceAll("-", "/");
								} else {
									datum = centralUnit.getLogicalUnit().getCurrentGame().getAct_date().replaceAll("-", "/");
								}
								forSimulationPlusHTML  = new StringBuilder ( 16 + 28 + datum.length() +
										helpColorstore.length() + helpInfo.length() - l  );
								forSimulationPlusHTML.append("<BR><HR><P>");
								
								forSimulationPlusHTML.append("<B>"+datum+"</B></P>");
								// Only text after the 17-character prefix is listed, and only when
								// more than one character remains.
								if (helpInfo.substring(l,helpInfo.length()).length()>1){
									forSimulationPlusHTML.append("<UL><font color="+helpColorstore+">").append(helpInfo.substring(l,helpInfo.length())).append("</UL>");
								}

								exceed = true;
								
							 
							}
						
						} else {
							// Proceed feedback can contain several timestamps, so its HTML is
							// built by makeHTMLTextNPROCEED, dated like an end-of-turn block.
							if ((turn.getCommand().length()>6)&&(turn.getCommand().substring(0,7).equals("proceed"))){
								String datum = "";
								if ( e.hasMoreElements() ) {
									sucTurn = (TurnData) e.nextElement();
									datum = sucTurn.getDate().replaceAll("-", "/");
								} else {
									datum = centralUnit.getLogicalUnit().getCurrentGame().getAct_date().replaceAll("-", "/");
								}								
								
		
								forSimulationPlusHTML = new StringBuilder(makeHTMLTextNPROCEED(helpInfo, datum));
								
								// Inserts a newline after every 17 characters for the plain-text
								// view, and the step of l+1 skips the inserted newline. For
								// example, 40 characters get breaks at 17 and 35, giving 42
								// characters.
								for (int r=0;r<helpInfo.length();r=r+l+1)
								{
									if (r + l < helpInfo.length()) {
										helpInfo = helpInfo.substring(0, r + l)
										 + "\n" +  helpInfo.substring(r + l, helpInfo.length());
									}
								}
							}else{
							// Ordinary feedback becomes one paragraph, with newlines turned into
							// <BR>.
							helpColorstore = checkFeedbackStringColor(helpInfo);
							forSimulationPlusHTML = new StringBuilder ( helpInfo.length() + helpColorstore.length()+45 );
							forSimulationPlusHTML.append("<UL><P><font color="+helpColorstore+">")
										.append(helpInfo.replace("\n", "<BR>"))
										.append("</P></UL>");
							}
						
						}
						
						simulationGui.putString(helpInfo);
						
						// When no HTML was built, for example when end-of-turn text does not start
						// with four digits, only a bare <BR> is written. The same happens when
						// feedback without " FB: " is 19 or more characters long.
						if ((forSimulationPlusHTML == null)
								|| (!feedbackcheck && (turn.getFeedback().length() >= 19))) {
							simulationGuiPlus.putString("<BR>");
						} else {
							forSimulationPlusHTML.append("<BR>");
							simulationGuiPlus.putString(forSimulationPlusHTML.toString().replace("\n", "<BR>") );	
						}
						// The turn keeps the cleaned and possibly wrapped text.
						turn.setFeedback(helpInfo);
					
					}
				
				
				}
				
			}
		}
	}


	/**
	 * Splits proceed feedback at each timestamp and builds HTML that shows each preceding text in
	 * its red or blue colour, then the timestamp's date part in blue, then the given date in bold;
	 * an empty input returns an empty string.
	 */
	protected static String makeHTMLTextNPROCEED(String helpInfo,
			String datum) {
		StringBuilder html;
		int l;
		String helpColorstore;
		String helpFeedback;
				
		html = new StringBuilder (256);
		String substr ="";
		String beginsubstring="";
		String reg = "[0-9]{4}/[0-9]{2}/[0-9]{2}/[0-9]{2}:[0-9]{2}:";
		Pattern pat = Pattern.compile(reg);
		l=17; //Länge des Substring
	    
	
		// The matcher is rebuilt on each pass because helpInfo shrinks, and each pass removes the
		// match, so the loop ends once no timestamp remains.
		for (Matcher m = pat.matcher(helpInfo);
			m.find();
			 m = pat.matcher(helpInfo)) {
			substr =	helpInfo.substring(m.start(),(m.start()+l));
			// replace removes every copy of this timestamp, not only the one matched.
			helpInfo= helpInfo.replace(substr, "");
			
			if(m.start()!=0)
			{
			// The text before the timestamp, minus the one character just before it, is taken and
			// then removed from helpInfo.
			beginsubstring =	helpInfo.substring(0,(m.start()-1));
			
			if (html.length()>0) {
				// Drops the trailing newline left by the previous entry.
				html.setLength(html.length()-1);
				
			}
			helpInfo = helpInfo.replace(beginsubstring,"");
			helpColorstore = checkFeedbackStringColor(beginsubstring);
			helpFeedback = beginsubstring.trim();
			if (helpFeedback.length()>0){
				// Only the first 10 of the timestamp's 17 characters, its three slash-separated
				// number groups, are shown.
				html.append("<font color="+helpColorstore+"> ")
				.append(beginsubstring)
				.append("\n\n<font color=blue>")
				.append( substr.substring(0, substr.length()-7) )
				.append( '\n' );
				}
			else { 
				html.append("<font color="+helpColorstore+">\n\n<font color=blue>")
				.append( substr.substring(0, substr.length()-7) )
				.append( '\n' );
				}
					
			}
			else{html.append("\n <font color=blue>")
			.append( substr.substring(0, substr.length()-7) )
			.append( '\n' );
			}
				
	    
		 }
		// Text after the last timestamp is appended and coloured by the last preceding text, not
		// by its own content.
		if(helpInfo.length()!=0){
			
			if (html.length()>0){
				html.setLength(html.length()-1);
				}
			helpColorstore = checkFeedbackStringColor(beginsubstring);
			
			html.append("<BR><font color="+helpColorstore+">")
				.append (helpInfo);
		}
				
		if (html.length()>0){
			html.append("<BR><HR><B>").append("<font color=black>").append(datum).append("<BR></B>");
			// Newlines become <BR> only after the closing date line has been added.
			helpInfo = html.toString().replace("\n", "<BR>");
			html = new StringBuilder(helpInfo.length() + 32 );
			html.append("<UL>").append("<P>").append(helpInfo).append("</UL></P>"); 
		}
						
		return html.toString();
	}

	protected static String checkFeedbackStringColor(String helpFeedback) {
		String helpColorstore;
		helpColorstore = "blue";
		// The check is case-insensitive: any text containing NOT SUCCESSFUL is red, and everything
		// else is blue.
		if (helpFeedback.toUpperCase().contains("NOT SUCCESSFUL"))
		{
			helpColorstore = "red";
		}
		return helpColorstore;
	}


	public void notifyAboutChange() {
		// does nothing at the moment

	}
	
	/**
	 * Builds the method-11 request that accept and processAnswerObject answer. It holds one
	 * TurnData with the actual game-tree node's path, the game ID and the current state as turn
	 * ID, wrapped as a type-4 MessageObject and left in the inherited currentSendObject.
	 */
	public void makeObject()

	{

		DBObject dbObject = new DBObject();

		Vector<Object> content = new Vector<Object>();

		TurnData turn = new TurnData();
		
		turn.setPath(centralUnit.getLogicalUnit().getGameTree()
				.getActualNode().getPath());

		turn.setGameId(centralUnit.getLogicalUnit().getGameId());

		turn.setTurnId(centralUnit.getLogicalUnit().getCurrentState());

		content.add(turn);

		dbObject.setMethodID(11);

		dbObject.setContentVector(content);

		currentSendObject = new MessageObject( 4, dbObject);

		
	}
	public void resetComponent()
	{}
	/**
	 * function notify, this component does not react on notify events
	 * @param information hashtable containing information about what happened
	 */
	public void notifyComponent(Hashtable information) {
		//this component will not change the gamestate
	}
}

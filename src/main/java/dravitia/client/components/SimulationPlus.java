package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.client.ClientConfiguration;
import dravitia.client.util.DateDifference;
import dravitia.shared.communication.CallbackObject;
import dravitia.shared.communication.CallbackResultObject;
import dravitia.shared.communication.CommandObject;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.RequestManagerObject;
import dravitia.shared.communication.ResultObject;
import dravitia.shared.communication.content.TurnData;

import debugmanager.DebugManager;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Client component that sends simulation commands and proceed steps to the server, and shows the
 * answers in both its own panel and the "Simulation" component's panel. It splits multi-step
 * proceeds and relays callback questions back to the server.
 */
public class SimulationPlus extends CComponent implements SimulationPlayThreadInterface{

	/**
	 * string that is sent to the server
	 */
	private String command = "";

	/**
	 * string received from the server
	 */
	private String answer = "";

	/**
	 * number of time steps/periods that is simulated
	 */
	private int proceed = 1;

	/**
	 * graphical representation of the simulation componenet
	 */
	private JPanel gui = null;

	/**
	 * is set to true when a callback object has been received and has to be answered
	 */
	private boolean gotCallbackObject = false;

	/**
	 * is set to true if the progress bar was created
	 */
	private boolean statusbar = false;

	/**
	 * is set to true if the end of the game has been reached
	 */
	private boolean gameFinished = false;

	/**
	 * indicates that a proceed over several steps was split and the remaining steps wait in the order queue
	 */
	private boolean minimized = false;

	/**
	 * stores commands
	 */
	private Vector orderQueue = new Vector();

	/**
	 * list of parameters in the case of callback situations
	 */
	private Vector parameters = null;

	/**
	 * Spielstand id of a pending callback; -1 when no callback is pending, which is also the value
	 * resetCallbackParameters restores.
	 */
	private int gameStatus = -1;
	/**
	 * stores the command returned by the server in the case of callback
	 * situations
	 */
	private String callbackCommand = "";

	/**
	 * is set to true if the simulation is visible
	 */
	private boolean visible = true;

	/**
	 * is set to true if this component is locked for interacting with the
	 * player
	 */
	private boolean guiLocked = false;

	/**
	 * stores the dictionary names in the database of the components to be accessed for notification
	 */
	private Vector<String> componentDBNames	= new Vector();
	/**
	 * Mirrors the "ui guienabled" dictionary entry set in notifyComponent; after a proceed it
	 * decides whether the buttons end up enabled or disabled.
	 */
	private boolean activeGUI = false;
	/**
	 * True until the first command answer is processed, and set again when an automatic proceed is
	 * started in processDistributedObject.
	 */
	private boolean autoproceed = true;
	/**
	 * Cleared while a split proceed is pending, so the remaining step does not print a second
	 * "accepted" line in this panel.
	 */
	private boolean proceed1N = true;
	/**
	 * Set in makeObject and read when method 18 arrives, to log how long the proceed took.
	 */
	long setupProceedStart =0;
	long setupProceedEnd = 0;

	/**
	 * true when a request is send to client core and not yet answered. this variable in mainly used by the 
	 * simulationPlayerThread.
	 */
	private boolean isExecutingRequest = false;
	
	public SimulationPlus(CentralUnit centralUnit, ResourceBundle resource) {
		super(centralUnit);
		this.resourceBundle = resource;
		this.parameters = new Vector();
		this.gui = new SimulationGUIPlus(this, this.resourceBundle);
		//adding the component dictionary name in the database for Notification, refer to notifyComponent()
		this.componentDBNames.add("ui guienabled");		
	}

	/**
	 * sets the answer string
	 * 
	 * @param answer
	 *            string to be set
	 */
	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * returns the answer string
	 * 
	 * @return the actual answer
	 */
	public String getAnswer() {
		return this.answer;
	}

	/**
	 * sets a command to be sent to the server
	 * 
	 * @param command
	 *            the command that has to be send to the server
	 */
	public void setCommand(String command) {
		this.command = command;
	}

	/**
	 * returns the actual command
	 * 
	 * @return the actual command
	 */
	public String getCommand() {
		return this.command;
	}


	/**
	 * sets the number of time steps to be simulated
	 * 
	 * @param proceed
	 *            time steps to be simulated
	 */
	public void setProceed(int proceed) {
		// Non-positive input falls back to 1, so for example 0 or -3 both give one step; procceed
		// therefore never builds "proceed 0".
		this.proceed = 1;
		//accept only proceed > 0
		if(proceed > 0)
			this.proceed = proceed;
	}

	/**
	 * returns the number of time steps to be simulated
	 * 
	 * @return number of time steps
	 */
	public int getProceed() {
		return this.proceed;
	}

	/**
	 * sets the end of game flag
	 */
	public void setEnd() {
		ComponentController compCtrl = (ComponentController) centralUnit.getComponent("CompController");
		compCtrl.endOfGameReached();
		this.gameFinished = true;
	}

	/**
	 * returns the GUI componenet
	 * 
	 * @return SimulationsGUIPlus Object
	 */
	public SimulationGUIPlus getSimulationsGUIPlus() {
		return (SimulationGUIPlus) this.gui;
	}

	public void setSimulationsGUIPlus(SimulationGUIPlus gui) {
		this.gui = gui;
	}

	public void fetchMilestones() {
		Marker mark = (Marker) centralUnit.getComponent("Marker");
		mark.askforMilestones();
	}


	/**
	 * returns the GUI componenet, or a new one if none exists
	 * 
	 * @return SimulationGUIPlus the standard GUI componenet
	 */
	public JPanel getGui() {
		// A missing panel is rebuilt on every call and not stored, so callers must not rely on
		// getting the same instance twice.
		if (this.gui != null)
			return this.gui;
		else
			return new SimulationGUIPlus(this, this.resourceBundle);
	}

	/**
	 * finds out if this componenet can react to the incoming object
	 *
	 * @param mo
	 *            the incoming object
	 * 
	 * @return if true ,this component can react to mo
	 */
	public boolean accept(MessageObject mo) {
		boolean accept = false;
		// Only message types 1 and 3 are examined; every other type is rejected.
		int type = mo.getType();

		switch (type) {
		case 1:
			accept = acceptDbResultObject(accept, mo);
			break;
		case 3:
			accept = acceptResultObject(accept, mo);
			break;
		}
		return accept;
	}

	private boolean acceptResultObject(boolean accept, MessageObject mo) {
		ResultObject ro = (ResultObject) mo.getContent();
		int roType = ro.getResultObjectId();
		// Ids 2 and 1 are the command and callback results that processAnswerObject handles. The
		// status bar below is created on any type-3 message, even one that is not accepted.
		if (roType == 2 || roType == 1)
			accept = true;
		// if no statusbar was created, create one
		if (!this.statusbar) {
			if (!this.guiLocked) {
				centralUnit.getClient().updateStatusBarState(1);
				// only needed the first time
				this.getSimulationsGUIPlus().activateGUI();
			}
			this.statusbar = true;
		}
		return accept;
	}

	private boolean acceptDbResultObject(boolean accept,
			MessageObject messageObject) {
		DBResultObject dbro = (DBResultObject) messageObject.getContent();
		int dbroType = dbro.getMethodID();

		// Method 6 initialises the progress bar from the game's full length and the current node's
		// date.
		if (dbroType == 6
				&& dbro.getErrorFlag()) {
			TurnData current = this.centralUnit.getLogicalUnit().getGameTree()
						.getActualNode();
			this.centralUnit.getLogicalUnit().setCurrentDate(
					current.getDate());
			int dateDifference = DateDifference.supplyDateDifference(
					centralUnit.getLogicalUnit().getStartOfGame(),
					centralUnit.getLogicalUnit().getEndOfGame());
			// -1 is the "not available" value of supplyDateDifference. The second difference is
			// guarded, and the progress bar is built only when both are valid.
			int secondDateDifference = -1;
			try{
			secondDateDifference = DateDifference
					.supplyDateDifference(centralUnit.getLogicalUnit()
							.getStartOfGame(), current.getDate());
			}catch(Exception e){
				DebugManager.err(getClass(), "Exception caught while calculating date difference.");
				e.printStackTrace();
			}
			// only if both date differences could be created
			if (dateDifference != -1 && secondDateDifference != -1) {
				((SimulationGUIPlus) gui).initProgressBar(dateDifference,
						secondDateDifference, this.resourceBundle
								.getString("JProgressBarProjektdauer"));
				// if no statusbar was created, create one
				if (!this.statusbar) {
					if (!guiLocked)
						centralUnit.getClient().updateStatusBarState(1);
					centralUnit.getClient().tournament.setEnabled(false);
					this.statusbar = true;
				}
				accept = true;
			}
			// get dictionary
		} else if (dbroType == 19 && dbro.getErrorFlag()) {
			((SimulationGUIPlus) gui).setDictionaryAndParameters(dbro
					.getContentVector());
			((SimulationGUIPlus) gui).activateGUI();
			((SimulationGUI) centralUnit.getComponent(
					"Simulation").getGui()).activateGUI();
			((SimulationGUIPlus) gui).disableButtons();
			// For method 19 a set flag is the path that receives the dictionary. An unset flag
			// logs and continues without it, so commands are not shown, but milestones are still
			// fetched.
			accept = true;
			// we know we have a marker, so we can ask for milestones from db
			this.fetchMilestones();
		}else if(dbroType == 19 && !dbro.getErrorFlag()){
			//We're now in case where something went wrong with the DB. Nontheless we can continue
			//	with the simulationplay.. only the commands wouldnt be shown...
			DebugManager.err(getClass(), "jdoe: did not get the dictionary...");
			((SimulationGUIPlus) gui).activateGUI();
			((SimulationGUI) centralUnit.getComponent(
					"Simulation").getGui()).activateGUI();
			((SimulationGUIPlus) gui).disableButtons();
			this.fetchMilestones();
			
		}else if(dbro.getMethodID() == 18){
			// Method 18 is not accepted, but still reactivates the GUI unless the game has ended
			// or the GUI is locked.
			setupProceedEnd = (new Date()).getTime();
			DebugManager.out("Performance.Tester", (setupProceedEnd-setupProceedStart) +
					" milliseconds from "+setupProceedStart+"-"+setupProceedEnd+" consumed to execute FPEER PROCEED FINISHED");
			if ((!this.gameFinished) && (!this.guiLocked)){
				((SimulationGUIPlus) gui).activateGUI();
				ButtonController.enableButtons();
				if(!this.activeGUI)
					((SimulationGUIPlus) gui).disableButtons();
				else ((SimulationGUIPlus) gui).enableButtons();
			}
		}else if(dbro.getMethodID() == 12){
			accept = true;
		}
		return accept;
	}

	/**
	 * process the incoming MessageObject
	 * 
	 * @param mo
	 *            the incoming MessageObject
	 */
	public void processAnswerObject(MessageObject mo){
		Vector msa = new Vector();
		// Cleared so getMessageObject returns null until makeObject builds the next request.
		currentSendObject = null;
		if (mo.getType() == 3) {
			ResultObject ro = (ResultObject) mo.getContent();
			//checking the classtype
			if (ro.getResultObjectId() == 2) {
				CommandResultObject cro = (CommandResultObject) ro
						.getContentObject();
				this.answer = "";
				msa = cro.getMilestonearchiv();
				if(autoproceed){
					if(!activeGUI)
						((SimulationGUIPlus) gui).disableButtons();
					else ((SimulationGUIPlus) gui).enableButtons();
				}
				// adding content to the milestone archiv variable
				if (msa == null)
					msa = new Vector();
				// A non-empty archive replaces the stored one. An empty archive clears it only
				// after a proceed, so other commands keep the existing archive.
				if (!msa.isEmpty())
					this.centralUnit.getLogicalUnit().setMilestoneArchiv(msa);
				else if (cro.getCommandString().toUpperCase().startsWith("PROCEED"))
					this.centralUnit.getLogicalUnit().clearMilestoneArchiv();

				TurnData current = this.centralUnit.getLogicalUnit()
						.getGameTree().getActualNode();
				// getting the date difference in all the components
				int firstDateDifference = DateDifference.supplyDateDifference(
						centralUnit.getLogicalUnit().getStartOfGame(), current
								.getDate());
				// updating the progressbar if date could be read
				if (firstDateDifference != -1) {
					((SimulationGUIPlus) gui)
							.updateProgressBar(firstDateDifference);
					((SimulationGUI) centralUnit.getComponent("Simulation")
							.getGui()).updateProgressBar(firstDateDifference);
				}
				if(proceed1N && visible){
					// Manual proceeds are indented with <UL>, automatic ones are not.
					if(!autoproceed)
						((SimulationGUIPlus) gui).putString(
							new StringBuilder(100).append("<UL><font color=black>")
							.append(resourceBundle.getString("JTextCommandAccepted"))
							.append("</UL>")
						.toString());
					else 
						((SimulationGUIPlus) gui).putString(
								new StringBuilder(100).append("<font color=black>")
								.append(resourceBundle.getString("JTextCommandAccepted"))
								.append("")
							.toString());
				}
				// While a split proceed is pending, the Simulation panel gets no output and
				// proceed1N is cleared. Output resumes after the queued remainder is answered.
				if (!minimized && visible){
					( (SimulationGUI) centralUnit.getComponent("Simulation").getGui() ).putString(
							new StringBuilder(50).append('\n')
							.append(resourceBundle.getString("JTextCommandAccepted"))
						.toString());
					//showing the Feedback string in a flat manner
					
					( (SimulationGUI) centralUnit.getComponent("Simulation").getGui() ).putString(
							new StringBuilder(50).append('\n')
							.append(current.getFeedback().replace(" FB: ", ""))
							.append('\n')
						.toString());	
					
					//showing the Feedback string
					if(current.getFeedback().contains(" FB: ") ||
							current.getFeedback().length() < 19){
						// The feedback is reformatted only if it still carries the " FB: " marker
						// or is shorter than 19 characters; otherwise answer stays empty. The
						// kernel date string must be at least six characters long, because its
						// last six are cut off.
						this.answer = createHTMLInfo(current.getFeedback().replace(" FB: ", ""),
								cro.getCommandString(),
								cro.getKernelDatString().substring(0, cro.getKernelDatString().length()-6));
						}
						this.answer += "<BR>";
						((SimulationGUIPlus) gui).updateGui();
					proceed1N = true;
				}else if (visible){
					proceed1N = false;
					//showing the Feedback string
					if(current.getFeedback().contains(" FB: ") ||
							current.getFeedback().length() < 19){
						this.answer = createHTMLInfo(current.getFeedback().replace(" FB: ", ""),
								cro.getCommandString(),
								cro.getKernelDatString().substring(0, cro.getKernelDatString().length()-6));
						}
						this.answer += "<BR>";
						((SimulationGUIPlus) gui).updateGui();
				}
				// From here on, proceeds count as manual until processDistributedObject starts
				// another automatic one.
				autoproceed = false;
				resetCallbackParameters();
				// if the stack contains another command, send this one
				if (this.orderQueue.size() > 0) {
					String element = "";
					element = (String) orderQueue.firstElement();
					// Queue entries always have the form "proceed N", and "proceed " is 8
					// characters, so "proceed 4" gives 4.
					String stepsAsString = element.substring(8);
					int stepsCount = Integer.parseInt(stepsAsString);
					this.setProceed(stepsCount);
					// The entry stays queued here. makeObject sees minimized, sends that entry as
					// it stands and removes it, so the remainder is not split again.
					this.procceed();
				}
				else {
					// Cleared only when nothing is queued, so the play thread sees a split proceed
					// as one request until its last part is answered.
					isExecutingRequest = false;
					if (!this.gameFinished && (!this.guiLocked)) {
						// after a proceed, activate the GUI without the OK button
						if (cro.getCommandString()
								.startsWith("proceed")) {
							((SimulationGUIPlus) gui).activateGUIWithoutOKButton();
							( (SimulationGUI) centralUnit.getComponent("Simulation").getGui() ).activateGUIWithoutOKButton();
						}
						else {
							ButtonController.enableButtons();
							((SimulationGUIPlus) gui).activateGUI();
							( (SimulationGUI) centralUnit.getComponent("Simulation").getGui() ).activateGUI();
						}
					}
				}
				if (!this.centralUnit.getLogicalUnit().getProceed())
					this.centralUnit.getLogicalUnit().setProceed(true);
				if((null != ((SimulationGUIPlus) gui).textField.getText())){
					((SimulationGUIPlus) gui).textField.setText(null);
				}
				// Strips the marker from the stored node feedback after it has been shown.
				current.setFeedback(current.getFeedback().replace(" FB: ", ""));
			}

			else if (ro.getResultObjectId() == 1) {
				boolean callbackOk = true;
				CallbackResultObject cbro = (CallbackResultObject) ro
						.getContentObject();
				// first store all parameters
				this.callbackCommand = cbro.getCommandString();
				this.gameStatus = cbro.getSpielstandId();
				callbackOk = ((SimulationGUIPlus) gui).createList(cbro
						.getQuestionString(), cbro.getAlternativesString(), cbro
						.getAnswerVector());
				// On success the answers are kept and another request is started. Because
				// gotCallbackObject is set, makeObject builds a CallbackObject instead of a
				// CommandObject.
				if (callbackOk) {
					this.parameters = cbro.getAnswerVector();
					this.gotCallbackObject = true;
					this.stateRequest();
				}
				else {
					if (!this.gameFinished && (!this.guiLocked)){
						((SimulationGUIPlus) gui).activateGUI();
						( (SimulationGUI) centralUnit.getComponent("Simulation").getGui() ).activateGUI();
					}
				}
			}
		}
	}

	/**
	 * returns a string which will be completly in "HTML" in JTextPane.
	 */
	private String createHTMLInfo(String feedback, String command, String datum) {
		long startTime = System.nanoTime();
		StringBuilder forSimulationPlusHTML = new StringBuilder(1000);
		//only in case that we have a feedback string at all by this STATE.
		if(feedback != null){
			StringBuilder formattedFeedback = new StringBuilder(1000);
			char[] feedbackChars = feedback.toCharArray();
			//cleaning - erase record separator characters (0x1e)
			for(int i = 0; i < feedbackChars.length; i++){
				if(feedbackChars[i] != 0x1e)
					formattedFeedback.append(feedback.substring(i, (i+1)));
			}
			boolean date = false;
			//formating
			if(feedback.length() > 3 && command.length() == 9 && command.charAt(8) == 0x31){
				String test = formattedFeedback.substring(0,4);
				date = true;
				for(int i = 0; i < test.length(); i++){
					if(test.charAt(i) < 0x30 || test.charAt(i) > 0x39)
						date = false;
				}				
				//DATE formatting
				if(date){
					String color = Protocol.checkFeedbackStringColor(
							formattedFeedback.toString());
					forSimulationPlusHTML.append("<BR><HR><P><B>"+datum+
							"</B></P>"
					);
					//SECOND tab for FEEDBACK STRING 
					if(formattedFeedback.length() > 18)
						forSimulationPlusHTML.append("<UL>"+
								"<font color="+color+">"
								+formattedFeedback.substring(17, formattedFeedback.length())
								+"</UL>");
				}
			}
			//PROCEED
			else if(command.length() > 6 && command.substring(0, 7).equals("proceed")){
				forSimulationPlusHTML = new StringBuilder(1000);
				forSimulationPlusHTML.append(Protocol.makeHTMLTextNPROCEED((formattedFeedback.toString()),datum));
				for(int i = 0; i < formattedFeedback.length(); i+=18){
					//check if the Substring IS there??
					if( (i+17) < formattedFeedback.length()){
						formattedFeedback = (formattedFeedback.delete(0, (i+16))).insert(0, datum+"\n");
					}
				}
			}
			//OTHERSES
			else{
				String formattedFeedbackString = formattedFeedback.toString();
				String color = Protocol.checkFeedbackStringColor(
						formattedFeedbackString);
				forSimulationPlusHTML = new StringBuilder(1000);
				forSimulationPlusHTML.append(
						"<UL><P><font color="+color+">"
						+formattedFeedbackString.replace("\n", "<BR>")
						+"</P></UL>");
			}
		}	
		long endTime = System.nanoTime();
		DebugManager.out(this.getClass(), this.getClass().getName()+";createHTMLInfo"+";forSimulationPlus"+";\""+forSimulationPlusHTML.toString()+"\";"+(endTime - startTime));
		// Any newlines left are turned into <BR> because the text is shown as HTML.
		return forSimulationPlusHTML.toString().replace("\n", "<BR>");
	}


	/**
	 * resets all the variable that are used during the usage of the callback
	 * guistates
	 */
	private void resetCallbackParameters() {
		// An empty vector rather than null, so a later callback object never carries a null answer
		// list.
		this.parameters = new Vector();
		this.callbackCommand = null;
		this.gameStatus = -1;
	}

	/**
	 * process the incoming distributed object
	 * 
	 * @param mo
	 *            the incoming objectr
	 */
	public void processDistributedObject(MessageObject mo) {
		if (mo.getContent() instanceof DBResultObject) {
			DBResultObject dbro = (DBResultObject) mo.getContent();
			int dbroType = dbro.getMethodID();
			// Method 12 is ignored in tester mode. With progress "I" a proceed starts
			// automatically with the buttons disabled; otherwise only the button state follows
			// activeGUI.
			if (dbroType == 12 && (!ClientConfiguration
					.getTesterConfiguration().getModus()) ) {
				if (centralUnit.getClient().getProgress().equals("I")){
					ButtonController.disableButtons();
					((SimulationGUIPlus) gui).disableButtons();
					this.autoproceed = true;
					this.procceed();
				}
				else{
					this.autoproceed = false;
					if(!this.activeGUI)
						((SimulationGUIPlus) gui).disableButtons();
					else ((SimulationGUIPlus) gui).enableButtons();
				}
			}
		}
	}

	/**
	 * returns the MessageObject
	 * 
	 * @return
	 */
	public MessageObject getMessageObject() {
		return currentSendObject;
	}


	/**
	 * method updates the progressbar if the date difference could be read
	 *
	 */
	public void notifyAboutChange() {
		TurnData current = this.centralUnit.getLogicalUnit().getGameTree().getActualNode();
		int dateDifference = DateDifference.supplyDateDifference(
				centralUnit.getLogicalUnit().getStartOfGame(), current
						.getDate());
		if (dateDifference != -1) {
			((SimulationGUIPlus) gui).updateProgressBar(dateDifference);
			( (SimulationGUI) centralUnit.getComponent("Simulation").getGui() )
					.updateProgressBar(dateDifference);
		}
	}

	/**
	 * requests sending the actual command unless it is a show command or a proceed
	 */
	public void setCommand() {
		this.gotCallbackObject = false;
		// Show commands and proceeds are never sent from here (proceeds go through procceed), and
		// nothing is sent while suspended. In those cases isExecutingRequest is left unchanged.
		if (!centralUnit.getLogicalUnit().getShowCommands().containsKey(command)) {
			if(!command.toUpperCase().startsWith("PROCEED") && !isSuspended()){
				isExecutingRequest = true;
				stateRequest();
				if(visible){
					( (SimulationGUI) centralUnit.getComponent("Simulation").getGui() ).putString(
							"\n"
							+resourceBundle.getString("JTextNewCommand")
							+": "+command.toUpperCase()+".");

				}
			}
		} else new SimulationPlayThread(this, command);
	}
	
	private void stateCommand() {
		this.gotCallbackObject = false;
		if(	isExecutingRequest == false)
			isExecutingRequest = true;
		this.stateRequest();
	}

	/**
	 * sends the chosen number of proceed steps to the server unless the
	 * component is suspended
	 */
	public void procceed() throws NullPointerException {
		this.isExecutingRequest = true;
		// setProceed keeps proceed at least 1. When suspended, the command is built but not sent,
		// while isExecutingRequest stays true.
		this.command = "proceed " + this.proceed;
		//then check for the suspended state
		if(!isSuspended())
			this.stateCommand();		
	}

	/**
	 * creates a CommandObject in the case the user did an input, otherwise a
	 * CallbackObject is created
	 */
	public void makeObject() {
		String bundleNewCommand ="";
		// A blank command without a pending callback builds nothing and leaves currentSendObject
		// as it was, but both panels are still suspended below.
		if (!this.gotCallbackObject && !this.command.trim().equals("")) {
			//just for performance measurement
			setupProceedStart = (new Date()).getTime();
			if (this.command.startsWith("proceed")) {
				if (this.minimized) {
					this.command = (String) orderQueue.firstElement();
					this.minimized = false;
					orderQueue.removeElementAt(0);
				}
				else {
					// proceed count is > 1: send one step now, queue the rest
					if (this.proceed > 1) {
						this.centralUnit.getLogicalUnit().setProceedN(true);
						this.command = "proceed 1";
						int newProceed = -1;
						newProceed = this.proceed - 1;
						String newCommand = "proceed "	+ newProceed;
						orderQueue.addElement(newCommand);
						this.minimized = true;
					}
						if(visible){
							long startTime = System.nanoTime();
							// Shows the total step count requested, for example 5, not the single
							// step actually sent.
							String proceedSteps = this.proceed+"";
							bundleNewCommand = resourceBundle.getString("JTextNewCommand");
							StringBuilder htmlCommand = new StringBuilder();
							if(!autoproceed)
								htmlCommand.append("<UL>");
							htmlCommand.append("<font color=black>"
									+bundleNewCommand
									+": <font color=blue>"
									+proceedSteps
									+" "
									+resourceBundle.getString("JTextProceed"));
							if(!autoproceed)
								htmlCommand.append("</UL>");
							((SimulationGUIPlus) gui).putString(
									htmlCommand.toString());
							long endTime = System.nanoTime();
							DebugManager.out(this.getClass(), this.getClass().getName()+";makeObject;HTMLCommand;\""
									+htmlCommand.toString()+"\";"
									+(endTime - startTime));
							( (SimulationGUI) centralUnit.getComponent("Simulation").getGui() ).putString(
									"\n"+this.proceed+" "+resourceBundle.getString("JTextProceed")+"\n");
									
						}
					}
				CommandObject commandObject = new CommandObject(centralUnit
						.getLogicalUnit().getCurrentState(), this.command,
						centralUnit.getLogicalUnit().getGameTree()
								.getPathOfFollower(), centralUnit
								.getLogicalUnit().getGameId(), centralUnit
								.getLogicalUnit().getMilestoneCandidates(),
								centralUnit.getLogicalUnit()
										.getMilestoneArchiv(), false, null);
				// Rollback and restart are one-shot flags: they are copied into this command and
				// cleared, so the next command does not repeat them.
				commandObject.setRollback(centralUnit.getLogicalUnit()
						.getRollback());
				centralUnit.getLogicalUnit().setRollback(false);
				commandObject.setRestart(centralUnit.getLogicalUnit()
						.getRestart());
				centralUnit.getLogicalUnit().setRestart(false);
				commandObject.setModelInstanceId(centralUnit.getLogicalUnit()
						.getModelInstanceId());
				RequestManagerObject rmo = new RequestManagerObject(2,
						commandObject);
				this.currentSendObject = new MessageObject(2, rmo);
				// Milestone candidates go out only with proceeds and are cleared once sent. Other
				// commands send empty candidate and archive vectors.
				centralUnit.getLogicalUnit().clearMilestoneCandidates();
			}
			//any other command - not a proceed
			else {
				Vector emptyCandidates = new Vector();
				Vector emptyArchive = new Vector();
				CommandObject co = new CommandObject(centralUnit
						.getLogicalUnit().getCurrentState(), this.command,
						centralUnit.getLogicalUnit().getGameTree()
								.getPathOfFollower(), centralUnit
								.getLogicalUnit().getGameId(),
								emptyCandidates, emptyArchive, false, null);
				co.setRollback(centralUnit.getLogicalUnit().getRollback());
				centralUnit.getLogicalUnit().setRollback(false);
				co.setRestart(centralUnit.getLogicalUnit().getRestart());
				centralUnit.getLogicalUnit().setRestart(false);
				co.setModelInstanceId(centralUnit.getLogicalUnit()
						.getModelInstanceId());
				// put the object together
				RequestManagerObject rmo = new RequestManagerObject(2, co);
				this.currentSendObject = new MessageObject(2, rmo);
				if(visible){
					long startTime = System.nanoTime();
					StringBuilder htmlCommand = new StringBuilder(1000);
					if(!autoproceed)
						htmlCommand.append("<UL>");
					bundleNewCommand = resourceBundle.getString("JTextNewCommand");
					htmlCommand.append("<font color=black>"
							+bundleNewCommand
							+": <font color=blue>"
							+command.toUpperCase());
					if(!autoproceed)
						htmlCommand.append("</UL>");
					((SimulationGUIPlus) gui).putString(
							htmlCommand.toString());
					long endTime = System.nanoTime();
					DebugManager.out(this.getClass(), this.getClass().getName()+";makeObject;HTMLCommand;\""
							+htmlCommand.toString()+"\";"
							+(endTime - startTime));
					
				}
				
			}
		}
		// when the callback object has been answered
		else if (this.gotCallbackObject) {
			CallbackObject cbo = new CallbackObject();
			cbo.setAnswerVector(this.parameters);
			cbo.setCommandString(this.callbackCommand);
			cbo.setSpielstandId(this.gameStatus);
			cbo.setPath(centralUnit.getLogicalUnit().getGameTree()
					.getPathOfFollower());
			cbo.setGameId(centralUnit.getLogicalUnit().getGameId());
			cbo.setModelInstanceId(centralUnit.getLogicalUnit()
					.getModelInstanceId());
			// Tells the server how many successor nodes the current game-tree node already has.
			int numberOfNodes = centralUnit.getLogicalUnit().getGameTree()
					.countChildren();
			cbo.setNrOfSuccessors(numberOfNodes);
			cbo.setMilestone(centralUnit.getLogicalUnit().getGameTree()
					.getActualNode().isMilestone());
			RequestManagerObject rmo = new RequestManagerObject(
					1, cbo);
			this.currentSendObject = new MessageObject(2, rmo);
		}
		// The callback is consumed here. Both panels stay suspended until an answer or
		// resetComponent reactivates them.
		this.gotCallbackObject = false;
		((SimulationGUIPlus) this.gui).suspendGUI();
		( (SimulationGUI) this.centralUnit.getComponent("Simulation").getGui()).suspendGUI();

	}

	/**
	 * reset all values of the simulationsplus componenet
	 */
	public void resetComponent() {
		// getAnswer returns null after a reset, until the next command answer sets it again.
		this.answer = null;
		this.currentSendObject = null;
		this.gotCallbackObject = false;
		this.setSuspended(false);
		if (!this.guiLocked) {
			((SimulationGUIPlus) this.gui).activateGUI();
			( (SimulationGUI) this.centralUnit.getComponent("Simulation").getGui()).activateGUI();
		}
	}

	/**
	 * puts a line of a course of the game to the user object
	 * 
	 * @param output
	 *            the line of course of the game
	 */
	public void putOnScreen(String output) {
		( (SimulationGUIPlus) this.getGui() ).putString("<P>"+output+"</P>");
	}

	/**
	 * returns a reference to the centralUnit
	 */
	public CentralUnit getCentralUnit() {
		return this.centralUnit;
	}

	/**
	 * sets if the component is visible
	 */
	public void setVisible(boolean value) {
		this.visible = value;
	}

	public void activateGUIAfterProcced(){
		if ((!this.gameFinished) && (!this.guiLocked)){
			((SimulationGUIPlus) this.gui).activateGUI();
			if(!activeGUI){
				((SimulationGUIPlus) this.gui).disableButtons();
			}else{
				((SimulationGUIPlus) this.gui).enableButtons();
				((SimulationGUIPlus) this.gui).sendCommand.setEnabled(false);
			}
		} 
	}
	/**
	 * locks the GUI Componente for interaction with the player
	 */
	public void setGuiLocked(boolean value) {
		this.guiLocked = value;
	}

	/**
	 * This method receives a Hashtable contains ID-Value pair of dictionary components. DictionaryID is
	 * defined in Database, dictionary key is defined in the creator of the class and here represented as per
	 * componentDBNames vector.
	 * @param hs hashtable with incoming dictionary components
	 */
	public void notifyComponent(Hashtable hs) {
		Enumeration ek = hs.keys();
		while(ek.hasMoreElements()){
			String desc = (String)ek.nextElement();
			// Only the first registered dictionary name is checked, as a prefix of each key. The
			// matching value must be a Boolean.
			if(desc.startsWith(this.componentDBNames.get(0))) {
				boolean active = ((Boolean)hs.get(desc)).booleanValue();
				if( !(active) ) {
					( (SimulationGUIPlus) this.getGui() ).disableButtons();
					this.activeGUI = active;
				} else {
					( (SimulationGUIPlus) this.getGui() ).enableButtons();
					this.activeGUI = active;
				}	
			}
		}		
	}

	public boolean isExecutingRequest() {
		return isExecutingRequest;
	}
}

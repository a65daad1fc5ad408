package dravitia.client.components;

import dravitia.client.partialspiel.Entry;

import prirarel.DravitiaParser;

import debugmanager.DebugManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *
 * GUI for the Simulation component.
 */
public class SimulationGUI extends JPanel implements ActionListener, FocusListener, KeyListener, DocumentListener {


	// fields
	public Simulation simulationComponent = null;

	// Button
	private JButton forward = null;
	/**
	 * Holds the step count of the last ok press. It is reset to 1 on each press before the field
	 * is read.
	 */
	private int steps=1;
	JButton ok =null;

	// progress bar showing the simulation time
	public JProgressBar bar = null;

	// progress bar showing the server status
	JProgressBar serverStatusBar = null;

	/** Text area which shows the output of the simulation */
	private JTextArea textArea=null;

	// Textcontainers
	public JTextField textField=null;
	public JTextField command=null;

	// Resourcebundle für die Beschriftung
	/** Sprachmanager fuer die Beschriftungen */
	public ResourceBundle resourceBundle;

	// should the gui be interactable?
	private boolean guiEnabled					= false;

	/**
	 *  Creates new SimulationGUI.
	 *
	 * @param simulationComponent Simulation
	 * @param resourceBundle Sprachmanager fuer die Beschriftungen
	 */
	public SimulationGUI(Simulation simulationComponent, ResourceBundle resourceBundle) {

		// store the ResourceBundle
		this.resourceBundle = resourceBundle;

		//store reference to simulation unit
		this.simulationComponent = simulationComponent;

		// With a null component the panel is still built but is never registered. Most handlers
		// cast and dereference simulationComponent without a check.
		if(simulationComponent!=null) {
		  // propagate the SimulationGUI to the Simulation component
		  simulationComponent.setSimulationsGUI(this);
		}

		// set the layout
		this.setLayout(new BorderLayout());

		// create the output area
		textArea=new JTextArea(12,20);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setAutoscrolls(true);
		textArea.setEditable(false);

		// create the progressBar and the serverStatuSbar
		bar=new JProgressBar();
		serverStatusBar=new JProgressBar();

		// add textArea to an JScrollPane
		JScrollPane scrollPane=new JScrollPane(textArea);
		// With no horizontal scrollbar and word wrapping on, long output lines wrap at word
		// boundaries instead of scrolling sideways.
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		// create all Panels for the south
		JPanel panelTwo=new JPanel(new GridBagLayout());
		JPanel panelThree=new JPanel(new BorderLayout());

		// set their borders
		panelTwo.setBorder(new TitledBorder(BorderFactory.createLineBorder(new Color(153,153,153),2),
				resourceBundle.getString("JLabelBefehlseingabe")));
		panelThree.setBorder(new TitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
				java.awt.Color.white,java.awt.Color.white,
				new java.awt.Color(142,142,142),new java.awt.Color(99,99,99)),resourceBundle.getString("JLabelnichts")));

		// add a JLabel and the progressBar to the Panel south
		panelThree.add(new JLabel(resourceBundle.getString("JLabelSimulationszeit")),BorderLayout.WEST);
		panelThree.add(bar,BorderLayout.CENTER);

		// JLabel
        panelTwo.add(new JLabel(resourceBundle.getString("JLabelSchritt")),
        		new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
        panelTwo.add(panelThree,
        		new GridBagConstraints(1,0,4,1,0.0,0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));

        // Command-input
        panelTwo.add(command=new JTextField(),
        		new GridBagConstraints(0,1,4,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0));


        panelTwo.add(ok=new JButton(resourceBundle.getString("JButtonProceed")),new GridBagConstraints(4,1,1,1,0.0,0.0,
				GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new java.awt.Insets(5,5,5,5),0,0));

        // the LabelServerstatus part
        panelTwo.add(new JLabel(resourceBundle.getString("JLabelServerstatus")),
        		new GridBagConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0));
        // the right part of the serverstatusline
        panelTwo.add(serverStatusBar,new GridBagConstraints(1,2,1,1,0.0,0.0,GridBagConstraints.CENTER,
				GridBagConstraints.NONE,new Insets(5,5,5,5),80,0));

        // label
        panelTwo.add(new JLabel(resourceBundle.getString("JLabelProceedDesc")),
        		new GridBagConstraints(2,2,1,1,0.0,0.0,GridBagConstraints.EAST, GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));

        // the field where to enter proceed steps
        panelTwo.add(textField=new JTextField(),
        		new GridBagConstraints(3,2,1,1,0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(5,5,5,5),60,0));

        // finally add the button
        panelTwo.add(forward=new JButton(resourceBundle.getString("JButtonWeiter")),
        		new GridBagConstraints(4,2,1,1,0.0,0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));


		// add actionlisteners, focuslisteners and documentlistener
		forward.addActionListener(this);
		ok.addActionListener(this);
		textField.addFocusListener(this);
		command.addKeyListener(this);
		command.getDocument().addDocumentListener(this);

		// add the Panels
		this.add(scrollPane,BorderLayout.CENTER);
		this.add(panelTwo,BorderLayout.SOUTH);

		// disable some Buttons
		forward.setEnabled(false);

		// lay out the components
		this.validate();

		// disable the panel
      	this.setEnabled(false);

		// The panel starts locked: the ok button is disabled and both text fields are read-only
		// until activateGUI or activateGUIWithoutOKButton runs.
		suspendGUI();
	}


	/**
	 * Inits the ProgressBar.
	 *
	 * @param max maximum
	 * @param current current value
	 * @param text string to display
	 */
	public void initProgressBar(int max,int current,String text){
		bar.setMinimum(0);
		bar.setMaximum(max);
		// The range starts at 0. Out-of-range values are clamped by the bar's model, so with max
		// 100 a current value of 120 shows as full.
		bar.setValue(current);
		bar.setStringPainted(true);
		bar.setString(text);
	}

	/**
	 * Updates the ProgressBar to the current value.
	 *
	 * @param current the current value
	 */
	public void updateProgressBar(int current){
		bar.setValue(current);
	}

	/**
	 * Shows the given String.
	 *
	 * @param st String to display
	 */
    public void putString(String st) {
		textArea.append(st);
		// A document's end position is one past its length, so subtracting 1 puts the caret at the
		// end. For 10 characters the end offset is 11 and the caret goes to 10, which scrolls the
		// view to the newest output.
		textArea.setCaretPosition(textArea.getDocument().getEndPosition().getOffset()-1);
	}

	/**
	 * clears the outputwindow
	 *
	 */
   public void clearOutputWindow() {
		textArea.setText("");
    }

	/**
	 * Method should be called if the GUI has changed.
	 *
	 */
	public void update() {
		suspendGUI();
	}

	/**
	 * Appends the current answer of the simulation to the output.
	 *
	 */
	public void updateGui() {

		DebugManager.err(getClass(),"Simulation: updateGUI ");

		// Refresh Textlores
		textArea.append("\n"+simulationComponent.getAnswer()+"\n");
		textArea.setCaretPosition(textArea.getDocument().getEndPosition().getOffset()-1);
	}

	/**
	 * Locks the GUI.
	 *
	 */
	public final void suspendGUI() {

		guiEnabled = false;

		ok.setEnabled(false);

		textField.setEditable(false);

		command.setEditable(false);
	}


	/**
	 * Unlocks the  Graphical Userinterface without the ok-Button.
	 *
	 */
	public void activateGUIWithoutOKButton() {

		guiEnabled = true;

		textField.setEditable(true);
		command.setEditable(true);
		command.setText("");
		// clearing a text fires processCommandChange, which enables ok: it stays disabled here
		ok.setEnabled(false);
		simulationComponent.centralUnit.getClient().updateStatusBarState(1);
		// Clearing the focus owner first makes the field that held focus receive focusLost. A
		// pending step count or command is therefore handed to the simulation before focus moves
		// to the command field.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
		command.requestFocusInWindow();
		command.selectAll();
	}

	/**
	 * Activates the normal GUI.
	 *
	 */
	public void activateGUI() {

		// guiEnabled must be true before command.setText(""). Clearing the text fires a document
		// event, and processCommandChange only re-enables ok when guiEnabled is set.
		guiEnabled = true;

		textField.setEditable(true);
		ok.setEnabled(true);
		command.setEditable(true);
		command.setText("");
		simulationComponent.centralUnit.getClient().updateStatusBarState(1);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
		command.requestFocusInWindow();
		command.selectAll();
	}

	/**
	 * Shows a CallbackList and returns true if exactly one answer was added to oldAnswers.
	 *
	 * @param mode mode
	 * @param answerElements the answerElements
	 * @param oldAnswers The vector to update
	 *
	 * @return boolean value
	 */
	public boolean createList(String mode, String answerElements,Vector oldAnswers) {

		boolean ok=false;
		int old=oldAnswers.size();

		// A null mode is passed on as an empty string.
		if(mode==null) {
		  // change mode if it is null
		  mode="";
		}

		new CallbackList(simulationComponent.centralUnit,mode,answerElements,oldAnswers,this.resourceBundle);

		// True only when the CallbackList constructor grew oldAnswers by exactly one. No change,
		// or two or more additions, gives false.
		if(oldAnswers.size()==old+1) {
		  ok=true;
		}

		return ok;

	}

	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {

		Object source=e.getSource();
		// The trimmed command text is stored whenever the command field loses focus, so a later
		// execution uses what was typed.
		String composedComand=(command.getText().trim());

		if((source==command)&& (!simulationComponent.equals(""))) {
			simulationComponent.setCommand(composedComand);
		}
		else if (source==textField) {

		    // read the integer from the textfield
		    try {
		    	// read in the input
	      		int steps=1;
	      		steps=Integer.parseInt((textField.getText()));
		    	// Valid range is 1 to 25. Zero or a negative number goes to the catch block, which
		    	// clears the field and sets proceed to 1. A value above 25 only rewrites the field
		    	// to "25"; for example "30" shows "25", and setProceed is not called here.
		    	if (steps<=25 && steps>0) {
		    		simulationComponent.setProceed(steps);
				}
		    	else if (steps<=25) {
		    	  throw new NumberFormatException();
		    	}
		    	else {
		    	  // steps was > 25
		    	  // so we will set it to 25
		    	  textField.setText("25");
		    	}
		    }
		    catch(NumberFormatException nfe) {

		      textField.setText("");
		      simulationComponent.setProceed(1);
		    }

		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
	// needed for implementation
   		}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

		Object source=e.getSource();
		if (source==forward) {

		}
		else if (source==ok) {

		    // read the input from the commandfield
	      steps=1;
	      // An empty field keeps steps at 1. Unparsable text is logged and cleared, and steps also
	      // stays 1.
	      if(!textField.getText().equals(""))
	      {
			  try{
	      	steps=Integer.parseInt((textField.getText()));

				}
			  catch(NumberFormatException nfe)
			  {
			    nfe.printStackTrace();
			    textField.setText("");
			  }
	      }

	      // if there are not more than 25 steps in the proceed-command
	      if(steps<=25)
				{
				    simulationComponent.setProceed(steps);
				}
	      else
				{
				    steps=25;
				    simulationComponent.setProceed(steps);
				}
		// If proceeding throws a NullPointerException, the component is reset and the step count
		// goes back to 1.
		try {
				simulationComponent.centralUnit.getClient().updateStatusBarState(3);
		    simulationComponent.procceed();
		}
		catch(NullPointerException ex)
		{
			ex.printStackTrace();
		    simulationComponent.resetComponent();
		    simulationComponent.setProceed(1);
		}
		}

	}


	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
   public void keyPressed(KeyEvent ke) {

		String commando = "";
		int keyCode=ke.getKeyCode();
		if(keyCode==KeyEvent.VK_ENTER) {

			if(command.getText()==null) {
				// if it is null we return
				ke.consume();
				return;
			}

			// store the command
			commando = command.getText().trim();

			// Blank input is consumed and ignored.
			if (commando.equalsIgnoreCase("")) {
				ke.consume();
				return;
			}

			// When the full syntax check is on, a command must either parse or be one of the
			// client-side show commands. An illegal command is reported in the output and not
			// sent.
			if(((SimulationGUIPlus)simulationComponent.centralUnit.getComponent("SimulationPlus").getGui()).fullSyntaxCheck) {

				if(!DravitiaParser.isValidCommand(commando)&&
						!simulationComponent.centralUnit.getLogicalUnit().getShowCommands().containsKey(commando.trim())) {

					putString(""+resourceBundle.getString("JTextIllegalCommand")+"\n("+commando+")\n\n");
					return;
				}
			}

			// Commands listed as remove commands are never sent; only the stored entry text is
			// printed.
			if(simulationComponent.centralUnit.getLogicalUnit().getRemoveCommands().containsKey(commando)) {

				Entry out = (Entry)simulationComponent.centralUnit.getLogicalUnit().getRemoveCommands().get(commando);
				putString(out.text+"\n");
				return;
			}

			// add the commando to the history
			((SimulationGUIPlus)simulationComponent.centralUnit.getComponent("SimulationPlus").getGui()).addHistory(commando);
			simulationComponent.centralUnit.getClient().updateStatusBarState(3);

		    // store the command
		    simulationComponent.setCommand(commando);

		    // If execution throws a NullPointerException, the component is reset and the stored
		    // command is cleared.
		    try {

		      // execute the stored command
		      simulationComponent.setCommand();
		    }
		    catch(NullPointerException ex) {
				ex.printStackTrace();
				// reset the component on failure
		      simulationComponent.resetComponent();
		      simulationComponent.setCommand("");
		    }
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent ke) {
	// implement after the superclass or empty
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent e) {
	// implement after the superclass or empty
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent e) {

		// process text change
		processCommandChange();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent e) {

		processCommandChange();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent e) {

		processCommandChange();
	}


	/**
	 * Updates the ok button according to the entered command.
	 *
	 */
	private void processCommandChange() {


		// The ok button is disabled while the command field holds non-blank text. It is enabled
		// again when the field is blank, but only while the GUI is active.
		if(command.getText() != null && !command.getText().trim().equals("")) {

			//Button disable
			ok.setEnabled(false);

		}
		else if (guiEnabled)
		{

			//Button enable
			ok.setEnabled(true);
		}
	}



	/**
	 * This uses setEnabled(false), which activateGUI does not undo. activateGUI only restores
	 * editability and the ok button.
	 */
	public void disableButtons(){
		this.ok.setEnabled(false);
		this.command.setEnabled(false);
		this.textField.setEditable(false);
		this.textField.setEnabled(false);
	}
}

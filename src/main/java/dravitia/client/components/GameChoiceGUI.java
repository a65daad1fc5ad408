/*
 * Shows the choice list as a modal dialog over the client window and reports the user's pick back
 * to GameChoice. Each list entry is a vector of course, tournament, round, game and a Boolean
 * wrapper flag. buildChoice files one radio button per entry into a playable, not playable or
 * finished panel and maps each button's model to its entry. Callers must run initGui, then
 * deliverMessageObject, then visualizeChoice, which builds the panels and blocks until the dialog
 * is disposed. Continue hands the selected entry to GameChoice.gamecontinue, while abort clears
 * the initialized flags and returns to the log-on dialog.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.client.ClientAutoPlay;
import dravitia.client.ClientAutoPlayThread;
import dravitia.shared.communication.content.CourseData;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.RoundData;
import dravitia.shared.communication.content.TournamentData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class GameChoiceGUI extends JDialog implements ActionListener{
	
	// Key: button model of a choice, value: [course, tournament, round, game, wrapper available]
	private Hashtable radioButtons   = null;	  
	private ButtonGroup buttonGroup  = null;	
	/**
	 * Holds every tournament and game added by buildChoice, one per entry in list order, so a
	 * tournament shared by several entries appears more than once; GameChoice.autoSelectGame
	 * searches these lists.
	 */
	private Vector tournaments       = new Vector(); 
	private Vector games             = new Vector();  
	private GameChoice gameChoice    = null;						
	/**
	 * Must be set through deliverMessageObject before buildChoice runs, since that loop reads it
	 * directly.
	 */
	private Vector messageObjectContent = null;
	private ResourceBundle resourceBundle;
	private JFrame parent = null;
    private JPanel mainPanel   = null;
	private JPanel panel       = null;
	private JButton continueGame = null;
	private JButton abort = null;

	private CentralUnit centralUnit = null;

	public GameChoiceGUI(CentralUnit centralUnit, GameChoice gameChoice, ResourceBundle resourceBundle){

		// The dialog is modal and owned by the client frame, so setVisible(true) later blocks the
		// caller until close disposes it.
		super(centralUnit.getClient(), resourceBundle.getString("JFrameAuswahl"), true);
		this.centralUnit = centralUnit;
		this.parent = centralUnit.getClient();
		this.resourceBundle = resourceBundle;
	    this.gameChoice = gameChoice;

	    this.radioButtons = new Hashtable();	
	    this.buttonGroup = new ButtonGroup();	    
	}
	
	public void initGui() {
	    
	    this.panel       = new JPanel();
	    this.panel.setLayout(new BorderLayout(3,3));
	   
	    this.mainPanel = new JPanel();
	    this.getContentPane().add(this.mainPanel);
	    
	    this.setResizable(false);
	    this.setSize(350, 350);
	    this.setLocation(300, 300);
	    // The window close button is ignored, so the dialog ends only through the continue or
	    // abort button, or through a call to close.
	    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	    
	    int posX = parent.getX() + parent.getWidth()/2-125;
	    int posY = parent.getY() + parent.getHeight()/2-150;
	    this.mainPanel.setLocation(posX, posY);
	    this.mainPanel.setVisible(true);
	    this.mainPanel.validate();
	}
	
	public void visualizeChoice(){		
		mainPanel.add(panel);
		JPanel buttonPanel= new JPanel();
		buttonPanel.setLayout(new BorderLayout(3,3));
				
		// Both buttons are created before buildChoice, which may disable continueGame and needs it
		// to be non-null.
		continueGame = new JButton(resourceBundle.getString("JButtonSpielfortsetzen"));
		continueGame.addActionListener(this);
		continueGame.setEnabled(true);		
		
		abort = new JButton(resourceBundle.getString("JButtonQuit"));		
		abort.addActionListener(this);
		abort.setEnabled(true);
		
		buttonPanel.add(abort, BorderLayout.WEST);
		buttonPanel.add(continueGame, BorderLayout.EAST);

		panel.add(buttonPanel, BorderLayout.SOUTH);
		buildChoice();		
		mainPanel.validate();
		pack();
		
		// pack sizes the dialog before it is centred on screen, replacing the fixed position set
		// in initGui. For example, a 400x300 dialog on a 1920x1080 screen lands at (760, 390).
		Dimension screenSize = getToolkit().getScreenSize();
		
	    setLocation((int)(screenSize.width - getSize().getWidth())/2, 
	    			(int)(screenSize.height - getSize().getHeight())/2);

	    ClientAutoPlay cap = (ClientAutoPlay)centralUnit.getComponent("ClientAutoPlay");
		ClientAutoPlayThread capThread = cap.getThread();
		// The autoplay thread is told the choice has arrived before setVisible, because setVisible
		// does not return while the modal dialog is open.
		if(capThread != null) capThread.setGameChoiceArrived();
	    
	    setVisible(true);
	    toFront();
	}
	
	public void deliverMessageObject(Vector container) {
		this.messageObjectContent = container;
	}
	
	public boolean getWrapperInfo(int gid, int rid, int tid, int courseid) {
        // Searches every entry for one that matches the round, tournament, game and course IDs
        // together. It returns the first match's wrapper flag, or false when nothing matches.
        Collection value = radioButtons.values();
        Iterator iterator =  value.iterator();
        while (iterator.hasNext()) {
        	Vector singleGame  = (Vector)iterator.next();
        	TournamentData tournament = (TournamentData)singleGame.get(1);
        	RoundData round           = (RoundData)singleGame.get(2);
        	GameData game             = (GameData)singleGame.get(3);
        	CourseData course         = (CourseData)singleGame.get(0);
        	if (round.getRoundId()==rid && tournament.getTournamentId()==tid && game.getGameId()==gid && course.getCourseId()==courseid) {
        		Boolean wrapperFlag = (Boolean)singleGame.get(4);
        		return wrapperFlag.booleanValue();
        	}
        }
        return false;
	}
	
	public void buildChoice(){
		 TournamentData         tournament;
		 RoundData              round;
		 GameData               game;
		 CourseData             course;
		 Vector singleGame;
		 JRadioButton           button;
		 Vector                 message = messageObjectContent;
		 boolean wrapperAvailable;
		 Boolean wrapperFlag;
		 
		 JPanel gamePanel = new JPanel();
		 gamePanel.setLayout(new BorderLayout(3,3));
		 		 
		 JPanel playablePanel = new JPanel();
		 playablePanel.setBorder(BorderFactory.createRaisedBevelBorder());
		 // Each panel is a single column whose first component is its heading label, so a count of
		 // 1 later means the panel holds no choice.
		 playablePanel.setLayout(new GridLayout(0,1));
		 playablePanel.add(new JLabel(resourceBundle.getString("JLabelPlayable"))); //$NON-NLS-1$
		 
		 JPanel notPlayablePanel = new JPanel();
		 notPlayablePanel.setBorder(BorderFactory.createRaisedBevelBorder());
		 notPlayablePanel.setLayout(new GridLayout(0,1));
		 notPlayablePanel.add(new JLabel(resourceBundle.getString("JLabelNotPlayable"))); //$NON-NLS-1$
		 
		 JPanel finishedPanel = new JPanel();
		 finishedPanel.setBorder(BorderFactory.createRaisedBevelBorder());
		 finishedPanel.setLayout(new GridLayout(0,1));
		 finishedPanel.add(new JLabel(resourceBundle.getString("JLabelFinished"))); //$NON-NLS-1$
		 
		 for (int i=0;i<message.size();i++){
	            singleGame  = (Vector)message.get(i);	            
                
                course      = (CourseData)singleGame.get(0);
	            tournament  = (TournamentData)singleGame.get(1);
	            tournaments.add(tournament);
	            round       = (RoundData)singleGame.get(2);
	            game        = (GameData)singleGame.get(3);
	            games.add(game);
	            wrapperFlag = (Boolean)singleGame.get(4);
	            wrapperAvailable = wrapperFlag.booleanValue();	           
	            button = new JRadioButton(course+", "+tournament+", "+ resourceBundle.getString("JTextFieldRound")+" "+round.getCounter());
	            buttonGroup.add(button);
	            // select briefly to obtain the button's model from the group
	            button.setSelected(true);	            
	            // The map is keyed by ButtonModel because actionPerformed finds entries through
	            // buttonGroup.getSelection, which returns a model. Clearing the selection
	            // afterwards leaves every button unselected.
	            radioButtons.put(buttonGroup.getSelection(), singleGame);
	            buttonGroup.clearSelection();
	            if (!wrapperAvailable){
	            	button.setEnabled(false);
	            }
	            if (game.getProgress().equals("I") || game.getProgress().equals("P")) { //$NON-NLS-1$ //$NON-NLS-2$
		            if (game.getProgress().equals("I")) { //$NON-NLS-1$
		            	if (wrapperAvailable) {
		            		playablePanel.add(button); // Panel for playable	            	
		            	} else {
		            		notPlayablePanel.add(button); //Panel for not playable	            		            	
		            	}	            	 
		            } else {
		            	button.setEnabled(true);
		            	if (wrapperAvailable) {
		            		playablePanel.add(button); //Panel for playable		            	
		            	} else {
		            		notPlayablePanel.add(button); //Panel for not playable	
		            	}	            		            	            	
		            }
	            } else {
	            	button.setEnabled(true);                                            
	            	finishedPanel.add(button); //Panel for finished	            	
	            }	 
	     }  
		 
		 Component[] aComp = notPlayablePanel.getComponents();
		 int compCount = 0;
		 for (int c=0; c<aComp.length; c++) {
			 if (aComp[c].isEnabled())	compCount++;			 
		 }
		 
		 if ((playablePanel.getComponentCount() + finishedPanel.getComponentCount() + compCount) == 3) {
			 continueGame.setEnabled(false);
		 }
		 
		 // When playable choices exist, the first one is preselected so continue works at once;
		 // otherwise a none-available label fills the panel.
		 if (playablePanel.getComponentCount() == 1) {
			 playablePanel.add(new JLabel("      " + resourceBundle.getString("JLabelNoneAvailable"))); //$NON-NLS-1$ //$NON-NLS-2$
		 } else {
			 if (playablePanel.getComponent(1) instanceof JRadioButton) ((JRadioButton)playablePanel.getComponent(1)).setSelected(true);
		 }
		 		 
		 if (notPlayablePanel.getComponentCount() == 1) {
			 notPlayablePanel.add(new JLabel("      " + resourceBundle.getString("JLabelNoneAvailable"))); //$NON-NLS-1$ //$NON-NLS-2$
		 }
		 
		 if (finishedPanel.getComponentCount() == 1) {
			 finishedPanel.add(new JLabel("      " +resourceBundle.getString("JLabelNoneAvailable"))); //$NON-NLS-1$ //$NON-NLS-2$
		 }
		 
		 // An empty label closes each panel as one extra blank row.
		 playablePanel.add(new JLabel("")); //$NON-NLS-1$
		 notPlayablePanel.add(new JLabel("")); //$NON-NLS-1$
		 finishedPanel.add(new JLabel("")); //$NON-NLS-1$
		 
	     gamePanel.add(playablePanel, BorderLayout.NORTH);
	     gamePanel.add(notPlayablePanel, BorderLayout.CENTER);
	     gamePanel.add(finishedPanel, BorderLayout.SOUTH);
	     panel.add(gamePanel, BorderLayout.NORTH);

	     panel.revalidate();
	     panel.updateUI();
	}

	public void close(){
		dispose();
	}
	
	public void actionPerformed(ActionEvent actionEvent) {		
		
		if ((actionEvent.getSource()==continueGame)){
		    // With nothing selected the click is ignored and the dialog stays open.
		    if (buttonGroup.getSelection()!=null)	{					
				Vector selectedGame = (Vector)radioButtons.get(buttonGroup.getSelection());
				TournamentData tournament = ((TournamentData)selectedGame.get(1));
				boolean wrapperAvaliable = ((Boolean)selectedGame.get(4)).booleanValue();
				GameData game = (GameData)selectedGame.get(3);
				// The menu is enabled and gamecontinue runs before the autoplay thread is told of
				// the manual choice. close then disposes the modal dialog, which lets
				// visualizeChoice return.
				centralUnit.getClient().activateMenu();
				gameChoice.gamecontinue(game, tournament, wrapperAvaliable);
				centralUnit.getClient().setGameData(game);		    	
			    ClientAutoPlay cap = (ClientAutoPlay)centralUnit.getComponent("ClientAutoPlay");
				ClientAutoPlayThread capThread = cap.getThread();
				if(capThread != null) capThread.setManualChoicePerformed();				
				close();
		    }
		} else if (actionEvent.getSource()==abort){
			((Profile)centralUnit.getComponent("Profile")).setInitialized(false);
			// Clearing the choice flag makes the next makeObject send the method-10 list request
			// again. The dialog is disposed before the authorization dialog is shown.
			gameChoice.setInitialized(false);
			close();
			((LogOn)centralUnit.getComponent("LogOn")).showAuthorizationDialog();
		}
	}
	
	public Vector getTournaments() {
		return this.tournaments;
	}
	
	public Vector getGames() {
		return this.games;
	}
}

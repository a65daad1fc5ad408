/*
 * Client component that loads from the database a game's list of competitors, a chosen
 * competitor's game tree, the target value descriptions and the information for a selected tree
 * node. It shows the own tree beside the competitor's in CompetitionGUI. Requests are queued
 * through four fetch flags; makeObject turns the first set flag, in a fixed order, into one
 * DBObject message with method ID 3, 4, 21 or 22 and clears it. Each answer in processAnswerObject
 * updates the GUI and calls stateRequest again, so queued flags go out one after another, while
 * the inherited suspended flag allows only one pending request.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.communication.content.TurnData;
import dravitia.shared.gametree.GameTree;

import debugmanager.DebugManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;

import tree.MyTreeModel;
import tree.TreeComponentInterface;

/**
 * client component comparing the own game tree with a competitor's game tree
 */
public class Competition extends CComponent implements TreeComponentInterface {

    /** my game tree */
    private GameTree myGameTree = null;
    private MyTreeModel myTreeModel = null;
    private JTree myJTree = null;
    /** competitor's game tree */
    private GameTree competitorGameTree = null;
    private MyTreeModel competitorTreeModel = null;
    private JTree competitorJTree = null;
    private CompetitionGUI competitionGui = null;
    /** list of all competitors */
    private Vector competitors = null;
    /**
     * Starts true, so the first request sent asks for the competitor list.
     */
    private boolean fetchCompetitors = true;
    /**
     * Set from outside without sending; the flag goes out with the next stateRequest, whether the
     * caller makes it or an answer does.
     */
    private boolean fetchCompetitorGameTree = false;
    private boolean fetchTargetValues = false;
    private boolean fetchMyTargetValuesContent = false;
    /**
     * Reference ids from method 21 answers, sent with every node request; this class only appends
     * to it, so each such answer adds its ids to those already held.
     */
    private Vector aiddIdVector = new Vector();
    /**
     * Which side's node information a click asks for; makeObject serves the own side first and
     * clears the flag it serves, and myNodeAsked tells the method 22 answer which side asked.
     */
    private boolean myNodeInformation = false;
    private boolean competitorNodeInformation = false;
    private boolean myNodeAsked = false;
    /**
     * Only the first name is used, as a prefix to match keys in notifyComponent.
     */
    private Vector<String> componentDBNames = new Vector<String>();

    public void setUserNodeRequest() {
        myNodeInformation = true;
    }

    public void setCompetitorNodeRequest() {
        competitorNodeInformation = true;
    }

    public Competition(CentralUnit centralUnit, ResourceBundle resourceBundle) {
        super(centralUnit);
        competitors = new Vector();
        // The competitor side starts with a tree built from a fixed TurnData, which is replaced
        // once a method 4 answer arrives.
        competitorGameTree = new GameTree(new TurnData(-1, new Hashtable(), "", "", "", false, false, false, "Pfad 1", 1, -1, 1, new Vector(), 1));
        // The own tree comes from the logical unit, and updateModel fetches it from there again
        // later.
        myGameTree = this.centralUnit.getLogicalUnit().getGameTree();
        myTreeModel = new MyTreeModel(myGameTree, null, 6, "MyGameTree");
        myJTree = new JTree(myTreeModel);
        competitorTreeModel = new MyTreeModel(competitorGameTree, null, 6, "CompetitorGameTree");
        competitorJTree = new JTree(competitorTreeModel);
        competitionGui = new CompetitionGUI(this, resourceBundle);

        // name of the component in the component filter, used for switching the GUI on/off
        componentDBNames.add("mc comparison");

    }

    public JTree getMyJTree() {
        return this.myJTree;
    }

    public void updateModel() {
        // Points both models at the current trees; a method 4 answer replaces competitorGameTree
        // with a new object, so this must run after it.
        this.myTreeModel.setGameTree(centralUnit.getLogicalUnit().getGameTree());
        this.competitorTreeModel.setGameTree(competitorGameTree);
    }

    public JTree getCompetitorJTree() {
        return this.competitorJTree;
    }

    public GameTree getCompetitorGameTree() {
        return this.competitorGameTree;
    }

    public void setFetchCompetitorGameTree(boolean value) {
        this.fetchCompetitorGameTree = value;
    }

    public MyTreeModel getMyTreeModel() {
        return this.myTreeModel;
    }

    public MyTreeModel getCompetitorTreeModel() {
        return this.competitorTreeModel;
    }

    public Vector getCompetitors() {
        return this.competitors;
    }

    public JPanel getGui() {
        if (this.competitionGui != null) {
            return this.competitionGui;
        }
        // The fallback GUI is not stored, so each call then builds a new one.
        return new CompetitionGUI(this, resourceBundle);
    }

    public boolean accept(MessageObject messageObject) {
        // Only type 1 messages are taken, and their content must be a DBResultObject or the cast
        // throws.
        switch (messageObject.getType()) {
            case 1:
                DBResultObject dbResultObject = (DBResultObject) messageObject.getContent();
                // A method 19 result is accepted only when its error flag is set, and its content
                // goes to the GUI here in accept rather than in processAnswerObject.
                if (dbResultObject.getMethodID() == 19) {
                    if (dbResultObject.getErrorFlag()) {
                        competitionGui.setDictionaryAndParameters(dbResultObject.getContentVector());
                        return true;
                    }
                } else {

                    // Receiving the competitors for a tournament.
                    if (dbResultObject.getMethodID() == 3) {
                        return true;
                    } else if (dbResultObject.getMethodID() == 4) {
                        return true;
                    } else if (dbResultObject.getMethodID() == 21) {
                        return true;
                    } else if (dbResultObject.getMethodID() == 22) {
                        return true;
                    }
                }

                return false;

            default:
                return false;
        }
    }

    public void processAnswerObject(MessageObject messageObject) {
        Vector content = new Vector();
        DBResultObject dbResultObject = (DBResultObject) messageObject.getContent();
        if (3 == dbResultObject.getMethodID()) {
            // The list may be null; the combo box is then left as it was, but the target values
            // are still requested.
            competitors = dbResultObject.getContentVector();
            if (competitors != null) {
                competitionGui.setComboBoxVector(competitors);
            }

            getTargetValues();


        } else if (4 == dbResultObject.getMethodID()) {
            content = dbResultObject.getContentVector();
            try {
                // An empty answer shows an error dialog and ends the whole process.
                if (content.size() == 0) {
                    JOptionPane.showMessageDialog(null, "This User Account is no longer valid. Contact your Administrator.", "Error !!!", JOptionPane.ERROR_MESSAGE);
                    System.exit(0);
                }
                TurnData turn = new TurnData();
                Vector allSuccNodes = new Vector();
                TurnData rootNode = new TurnData();
                // Index 1 holds the competitor's current turn, and index 2 holds the nodes with
                // the root first; the clone lets the root be removed without altering the received
                // vector.
                turn = (TurnData) content.elementAt(1);
                allSuccNodes = (Vector) ((Vector) content.elementAt(2)).clone();
                rootNode = (TurnData) allSuccNodes.get(0);
                allSuccNodes.removeElementAt(0);
                competitorGameTree = new GameTree(rootNode);
                competitorGameTree.fillTree(rootNode, allSuccNodes);
                DebugManager.out(this.getClass(), competitorGameTree.toString());
                DebugManager.out(this.getClass(), "Number of successor-nodes:" + allSuccNodes.size());
                // Failing to find the current turn is only logged; the tree is still used.
                if (!competitorGameTree.setActualTurnByTurnId(turn.getTurnId())) {
                    DebugManager.err(this.getClass(), "Error setting current turnnode Competitor ");
                }
                // The button is enabled only when the whole tree was built without an exception.
                competitionGui.enableCompetitorButton();

            }
            catch (Exception e) {
                System.err.println("Error in DBResultObject (COMPETITOR_TREE_OBJECT): " + e.getMessage());
                e.printStackTrace();
            }
            // Runs even after an exception, so the models then show whichever competitor tree was
            // last set.
            updateModel();
            competitionGui.updateCompetitorTree();

        } else if (21 == dbResultObject.getMethodID()) {
            Vector description = dbResultObject.getContentVector();
            // Entries come in groups of three: the first of each group is a description and the
            // second is its reference id. The text before the first ": " is cut off, and split
            // keeps only the second piece, so "Group: Sales: total" becomes "Sales"; entries
            // without the separator stay whole. Six entries give two descriptions and add two ids
            // to aiddIdVector.
            Object[] information = description.toArray();
            //----------------------------------------------------------
            // Changing the data, so beautify it to set it into the tables:
            // Remove key words in entries of the string
            //----------------------------------------------------------
            Object[] descr = new Object[information.length / 3];
            int pos = 0;
            for (int i = 0; i < information.length; i = i + 3) {
                if (information[i].toString().indexOf(": ") > -1) {
                    String[] splittedInformation = information[i].toString().split(": ");
                    descr[pos] = splittedInformation[1];
                } else {
                    descr[pos] = information[i].toString();
                }
                pos++;

            }
            // collect the reference ids of the target descriptions
            for (int i = 1; i < information.length; i = i + 3) {
                aiddIdVector.add(information[i]);
            }
            competitionGui.setTables(descr);
        } //----------------------------------------------------------
        // Getting a answer of nodeInformation
        //----------------------------------------------------------
        else if (22 == dbResultObject.getMethodID()) {
            Vector contentVector = dbResultObject.getContentVector();
            Object[] nodeInformation = contentVector.toArray();
            // myNodeAsked was set when the request was built, so the answer goes to the table of
            // the side that asked.
            if (myNodeAsked)
                competitionGui.setLeftTableInformation(nodeInformation);
            else
                competitionGui.setRightTableInformation(nodeInformation);
        }
        // a request dropped while this answer was awaited goes out now
        stateRequest();
    }

    /** Sends only what a flag asks for, so no request goes out twice. */
    public void stateRequest() {
        // With no flag set, nothing is sent and the component stays unsuspended.
        if (fetchCompetitors || fetchCompetitorGameTree || fetchTargetValues || fetchMyTargetValuesContent)
            super.stateRequest();
    }

    public void processDistributedObject(MessageObject messageObject) {}

    public MessageObject getMessageObject() {
        return currentSendObject;
    }

    public void notifyAboutChange() {}

    public void getTargetValues() {
        fetchTargetValues = true;
        // If a request is still pending, the inherited stateRequest refuses and the flag is kept
        // for the stateRequest that follows the next answer.
        stateRequest();
    }

    //----------------------------------------------------------
    // Sending a note for node information.
    //----------------------------------------------------------
    public void myTargetValuesContent() {
        // Stops a second node request while one is pending; if stateRequest is refused, the flag
        // stays set and the next answer sends the request.
        if (!fetchMyTargetValuesContent) {
            fetchMyTargetValuesContent = true;
            stateRequest();
        }
    }

    /**
     * Only one request is built per call, in the order competitors, competitor tree, target
     * values, node information; every message has type 4.
     */
    public void makeObject() {
        DBObject dbObject = new DBObject();
        Vector content = new Vector();

        if (fetchCompetitors) {
            GameData currentGame = centralUnit.getLogicalUnit().getCurrentGame();
            content.add(currentGame);
            dbObject.setMethodID(3);
            dbObject.setContentVector(content);
            this.currentSendObject = new MessageObject(4, dbObject);
            fetchCompetitors = false;

        } else if (fetchCompetitorGameTree) {
            // An empty TournamentData is sent together with a game holding the selected game and
            // person ids.
            TournamentData tournament = new TournamentData();
            GameData game = new GameData();
            game.setGameId(competitionGui.getSelectedGameId());
            game.setPersonId(competitionGui.getSelectedPersonId());
            content.add(tournament);
            content.add(game);
            dbObject.setMethodID(4);
            dbObject.setContentVector(content);
            this.currentSendObject = new MessageObject(4, dbObject);
            fetchCompetitorGameTree = false;
        } else if (fetchTargetValues) {
            // The GUI's selected game and the client's language are sent.
            GameData game = new GameData();
            game.setGameId(this.competitionGui.getSelectedGameId());
            content.add(game);
            content.add(centralUnit.getClient().getLanguage());
            dbObject.setMethodID(21);
            dbObject.setContentVector(content);
            this.currentSendObject = new MessageObject(4, dbObject);
            fetchTargetValues = false;
        } //----------------------------------------------------------
        // Making a object for sending the database a note for nodeInfo
        //----------------------------------------------------------
        else if (fetchMyTargetValuesContent) {
            // If neither side flag is set, the request carries an empty GameData and a null turn,
            // and the answer goes to the right table.
            TurnData turnData = null;
            GameData game = new GameData();
            // The own side first; the other side, if it asks too, is served after the answer.
            myNodeAsked = myNodeInformation;
            if (myNodeInformation) {
                game.setGameId(this.centralUnit.getLogicalUnit().getGameId());
                turnData = this.competitionGui.getMySelectedNode();
                myNodeInformation = false;
            } else if (competitorNodeInformation) {
                game.setGameId(this.competitionGui.getSelectedGameId());
                turnData = this.competitionGui.getCompetitorSelectedNode();
                competitorNodeInformation = false;
            }
            content.add(game);
            content.add(turnData);
            content.add(aiddIdVector);

            dbObject.setMethodID(22);
            dbObject.setContentVector(content);
            this.currentSendObject = new MessageObject(4, dbObject);
            // Stays true only if the competitor side still waits. With both sides asked, the own
            // node goes first, and its answer triggers stateRequest, which sends the competitor
            // node with myNodeAsked false.
            fetchMyTargetValuesContent = competitorNodeInformation;
        }

    }
    public void resetComponent() {}

    /**
     * The TreeComponentInterface callbacks do nothing in this component.
     */
    public void performMethod(int key, TurnData turn) {}

    public void performSelection(TurnData turn) {}

    public void modelChanged() {}

    /**
     * Each key starting with the component's filter name switches the competition tab on or off.
     * The values must be Booleans, and when several keys match, the last one enumerated wins.
     */
    public void notifyComponent(Hashtable hs) {
        Enumeration ek=hs.keys();
        boolean active = false;
        while (ek.hasMoreElements()) {
            String desc = (String) ek.nextElement();
            // name of component in component filter
            if (desc.startsWith(this.componentDBNames.get(0))) {
                active=(Boolean)hs.get(desc);
                centralUnit.setEnabledTabbedPane("JPanelCompetition", active);
            }
        }

    }
}

/*
 * Backs the explanation panel: it owns the ExplanationGUI, queries the client's focus object for
 * analysis candidates and explanations tied to the current game-tree node, and takes in database
 * results. accept picks the result messages this component handles, and processAnswerObject stores
 * their content vector on the focus object and marks it received. makeObject packs a database call
 * into the message that getMessageObject hands out, and notifyComponent enables or disables the
 * explanation tabs from an update table.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.communication.content.TurnData;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

public class Explanation extends CComponent
{
    private JPanel gui = null;
    
    /**
     * Its only entry, "hc advisor", is the key prefix notifyComponent watches.
     */
    private Vector<String> componentDBNames = new Vector<String>();

    public Explanation(CentralUnit centralUnit, ResourceBundle resourceBundle)
    {
        super(centralUnit);
        componentDBNames.add("hc advisor");
        gui = new ExplanationGUI(this, resourceBundle);
    }

    /**
     * Returns the panel built in the constructor; a fresh one made in the fallback is not stored.
     */
    public JPanel getGui()
    {
        if (gui != null)
        {
            return gui;
        }
        return new ExplanationGUI(this, resourceBundle);
    }

    /**
     * Claims type-1 messages whose result method ID is 28, 29 or 31 to 47; 30 is not in the set.
     * The content is cast to DBResultObject without a check, so a type-1 message with other
     * content throws ClassCastException.
     */
    public boolean accept(MessageObject message)
    {
        if (message != null && message.getType() == 1)
        {
            DBResultObject dbResultObject = ((DBResultObject) message.getContent());
            if (dbResultObject.getMethodID() == 28 ||
                    dbResultObject.getMethodID() == 31 ||
                    dbResultObject.getMethodID() == 29 ||
                    dbResultObject.getMethodID() == 32 ||
                    dbResultObject.getMethodID() == 33 ||
                    dbResultObject.getMethodID() == 34 ||
                    dbResultObject.getMethodID() == 36 ||
                    dbResultObject.getMethodID() == 37 ||
                    dbResultObject.getMethodID() == 38 ||
                    dbResultObject.getMethodID() == 39 ||
                    dbResultObject.getMethodID() == 40 ||
                    dbResultObject.getMethodID() == 35 ||
                    dbResultObject.getMethodID() == 42 ||
                    dbResultObject.getMethodID() == 41 ||
                    dbResultObject.getMethodID() == 43 ||
                    dbResultObject.getMethodID() == 44 ||
                    dbResultObject.getMethodID() == 45 ||
                    dbResultObject.getMethodID() == 47 ||
                    dbResultObject.getMethodID() == 46)
            {
                return true;
            }
        }
        return false;
    }

    public void processAnswerObject(MessageObject message)
    {
        if (message.getContent() instanceof DBResultObject)
        {
            DBResultObject dbResultObject = ((DBResultObject) message.getContent());
            // The same set as accept.
            if (28 == dbResultObject.getMethodID() ||
            31 == dbResultObject.getMethodID() ||
            32 == dbResultObject.getMethodID() ||
            33 == dbResultObject.getMethodID() ||
            34 == dbResultObject.getMethodID() ||
            29 == dbResultObject.getMethodID() ||
            35 == dbResultObject.getMethodID() ||
            36 == dbResultObject.getMethodID() ||
            37 == dbResultObject.getMethodID() ||
            38 == dbResultObject.getMethodID() ||
            39 == dbResultObject.getMethodID() ||
            40 == dbResultObject.getMethodID() ||
            41 == dbResultObject.getMethodID() ||
            42 == dbResultObject.getMethodID() ||
            43 == dbResultObject.getMethodID() ||
            44 == dbResultObject.getMethodID() ||
            45 == dbResultObject.getMethodID() ||
            47 == dbResultObject.getMethodID() ||
            dbResultObject.getMethodID() == 46)
            {
                // The result goes onto the client's focus object before it is flagged received;
                // other content types are ignored.
                Vector content = dbResultObject.getContentVector();
                centralUnit.getClient().getFocus().setResult(content);
                centralUnit.getClient().getFocus().setReceived(true);
            }
        }
    }

    public void processDistributedObject(MessageObject message)
    {
    }

    public MessageObject getMessageObject()
    {
        return currentSendObject;
    }

    public void notifyAboutChange()
    {
    }

    public void stateCommand()
    {
        stateRequest();
    }


    public void makeObject()
    {
    }

    /**
     * Wraps the method ID and arguments in a DBObject inside a type-4 message and keeps it in
     * currentSendObject, where getMessageObject returns it until the next call replaces it.
     */
    public void makeObject(int methodId, Vector contentVector)
    {
        DBObject dbObject = new DBObject();
        dbObject.setMethodID(methodId);
        dbObject.setContentVector(contentVector);

        currentSendObject = new MessageObject(4, dbObject);
    }

    /**
     * Sets the same flags as processAnswerObject, but with a null result.
     */
    public void resetComponent()
    {
        centralUnit.getClient().getFocus().setResult(null);
        centralUnit.getClient().getFocus().setReceived(true);
    }

    /**
     * Each key starting with "hc advisor" sets the explanation tab to its Boolean value, and a
     * true value also enables the JPanelEKEinheit tab, which is never disabled here. Values must
     * be Boolean or the cast throws; with several matching keys the last in the Hashtable's
     * unspecified order wins.
     */
    public void notifyComponent(Hashtable updateState)
    {
        Enumeration ennumer = updateState.keys();
        while (ennumer.hasMoreElements())
        {
            String key = (String) ennumer.nextElement();
            if (key.startsWith(componentDBNames.get(0)))
            {
                boolean update = ((Boolean) updateState.get(key)).booleanValue();
                centralUnit.setEnabledTabbedPane("JPanelExplanation", update);
                if (update)
                    centralUnit.setEnabledTabbedPane("JPanelEKEinheit", update);
            }
        }
    }

    /**
     * Queries with the current tournament, game, language and node path, then shows the
     * candidates. The status bar goes to state 3 before the query and back to 1 after; if the
     * query throws, the exception propagates and state 1 is not set.
     */
    public void getKsRat() throws SQLException, Exception
    {
        ExplanationGUI explanationGui = getExplanationGui();
       
        centralUnit.getClient().updateStatusBarState(3);
        
        
        TournamentData tData = centralUnit.getLogicalUnit().getCurrentTournament();
        int game = centralUnit.getLogicalUnit().getGameId();
        String language = centralUnit.getClient().getLanguage();
        TurnData turn = centralUnit.getLogicalUnit().getGameTree().getActualNode();
        String path = turn.getPath();
        
        Vector result = centralUnit.getClient().getFocus().retrieveExplanationcandidates(tData, game, language,path);
        // An empty result becomes a one-entry list holding a no-candidates notice, so the GUI
        // never receives an empty list.
        if (result.size() == 0)
        {
            result.add("Keine Analysekandidaten vorhanden");
        }

        centralUnit.getClient().updateStatusBarState(1);
        
        explanationGui.setExplanationElements(result);
    }

    /**
     * Clears the GUI list first, then fetches the explanation of the chosen text, passing the
     * central unit's maximum-effects value, and shows it with the priority setting; status bar
     * handling matches getKsRat.
     */
    public void evalKsRat(String text) throws SQLException, Exception
    {
    	centralUnit.getClient().updateStatusBarState(3);
    	
        ExplanationGUI explanationGui = getExplanationGui();
        explanationGui.clearList();
        int game = centralUnit.getLogicalUnit().getGameId();
        String language = centralUnit.getClient().getLanguage();
        TurnData turn = centralUnit.getLogicalUnit().getGameTree().getActualNode();
        String path = turn.getPath();
        Vector result = centralUnit.getClient().getFocus().retrieveExplanation(game, language, text, centralUnit.getMaxEffects(), path);
        explanationGui.setExplanation(result, centralUnit.getShowPriority());
        centralUnit.getClient().updateStatusBarState(1);
    }

    public ExplanationGUI getExplanationGui()
    {
        return (ExplanationGUI) gui;
    }

}

/*
 * Client component that, while active, asks the server for SpecAidView records for the current
 * game node and collects each answer batch with its turn. accept lets through database results
 * with method ID 18 and command results whose command starts with "proceed".
 * processDistributedObject handles a proceed: it uses the logical unit's proceedN and proceedPreN
 * flags to either call stateRequest or re-enable the buttons. makeObject builds the method-18
 * request, including the IDs already received. processAnswerObject takes the answer, clears both
 * flags, records the batch in the lists and FPeerGUI, and may show the texts in a popup.
 * notifyComponent turns the component on or off from a state table.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.client.ClientConfiguration;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.ResultObject;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.communication.content.TurnData;

import debugmanager.DebugManager;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

public class FPeer
    extends CComponent {

  /**
   * Set only in notifyComponent. It decides whether a proceed leads to a request.
   */
  private boolean active;

  /**
   * Key prefixes matched in notifyComponent.
   */
  private Vector<String> componentDBNames = new Vector<String>();

  /**
   * Set when a proceed arrives and when the answer arrives, so the logged span covers the whole
   * round trip.
   */
  private long startProcessing = 0, endProcessing = 0;

  /**
   * One entry per answer batch, each a Vector of SpecAidView. It is parallel by index to turns.
   */
  private Vector alreadySeenHMKs = null;

  /**
   * TurnData for each batch at the same index as alreadySeenHMKs; addSeenHMKS appends to both
   * together.
   */
  private Vector turns = null;

  private JPanel gui = null;

  /**
   * Looked up from the central unit on the first processDistributedObject call and cached.
   */
  private SimulationPlus simulationPlus = null;

  public FPeer(CentralUnit centralUnit, ResourceBundle resourceBundle) {
    super(centralUnit);
    this.centralUnit = centralUnit;
    this.resourceBundle = resourceBundle;
    componentDBNames.add("hc friendlypeer");
    alreadySeenHMKs = new Vector();
    turns = new Vector();
    this.gui = new FPeerGUI(this);
  }

  public ResourceBundle getResourceBundle() {
    return resourceBundle;
  }

  public JPanel getGui() {
    return gui;
  }

  /**
   * Message type 1 passes only for a DBResultObject with method ID 18. Type 3 passes only for a
   * ResultObject with ID 2 whose command starts with "proceed". Every other type is refused.
   */
  public boolean accept(MessageObject messageObject) {
    boolean accept = false;
    switch (messageObject.getType()) {
      case 1:
        if (messageObject != null) {
          if (messageObject.getType() == 1) {
            DBResultObject dbResultObject = (DBResultObject) messageObject.getContent();
            if (dbResultObject.getMethodID() == 18) {
              accept = true;
            }
          }
        }
        break;
      case 3:
        ResultObject resultObject = (ResultObject) messageObject.getContent();

        switch (resultObject.getResultObjectId()) {
          case 2:
            CommandResultObject commandResultObject = (CommandResultObject)
                resultObject.getContentObject();
            if (commandResultObject.getCommandString().startsWith("proceed")) {
              accept = true;
              // This break leaves only the inner switch; the outer case ends at the next break.
              break;
            }
        }
        break;
      default:
        break;
    }
    return accept;
  }

  public void processDistributedObject(MessageObject messageObject) {
    if (simulationPlus == null) {
      simulationPlus = (SimulationPlus) centralUnit.getComponent("SimulationPlus");
    }

    String userCommand = "";
    if (messageObject.getType() == 3) {
      ResultObject resultObject = (ResultObject) messageObject.getContent();
      if (resultObject.getResultObjectId() == 2) {
        CommandResultObject commandResultObject = (CommandResultObject)
            resultObject.
            getContentObject();
        userCommand = commandResultObject.getCommandString();
        if (userCommand.startsWith("proceed")) {
          startProcessing = (new Date()).getTime();
          // When active: if proceedN is false, the request is sent at once. If proceedN is true,
          // the first proceed only sets proceedPreN, and the following proceed sends the request.
          if (active == true) {
            if (centralUnit.getLogicalUnit().getProceedN()) {
              if (centralUnit.getLogicalUnit().getProceedPreN()) {
                centralUnit.getClient().updateStatusBarState(4);
                stateRequest();
              }
              else {
                centralUnit.getLogicalUnit().setProceedPreN(true);
              }
            }
            else {
              centralUnit.getClient().updateStatusBarState(4);
              stateRequest();
            }
          }
          else {
            // When inactive, both paths end with proceedPreN false and the GUI re-enabled. With
            // proceedN true, the flag is set and then cleared at once by the check below.
            if (centralUnit.getLogicalUnit().getProceedN())
              centralUnit.getLogicalUnit().setProceedPreN(true);
            else {
              // Buttons stay disabled while SimulationPlus is still running a request.
              if (!simulationPlus.isExecutingRequest()) {
                ButtonController.enableButtons();
                ((SimulationPlus) centralUnit.getComponent(
                    "SimulationPlus")).activateGUIAfterProcced();
              }
              centralUnit.getLogicalUnit().setProceedPreN(false);
            }
            if (centralUnit.getLogicalUnit().getProceedPreN()) {
              if (!simulationPlus.isExecutingRequest()) {
                ButtonController.enableButtons();
                ((SimulationPlus) centralUnit.getComponent(
                    "SimulationPlus")).activateGUIAfterProcced();
              }
              centralUnit.getLogicalUnit().setProceedPreN(false);
            }
          }
        }
      }
    }
  }


  public void processAnswerObject(MessageObject messageObject) {
    DebugManager.out(getClass(), "---- Verarbeitung in VFreund (begin)");
    DebugManager.out(getClass(), "---- " + (new java.util.Date()).toString());
    Vector answer = new Vector();
    // A pending proceedPreN means the deferred proceed is now answered, so both flags are reset.
    if (centralUnit.getLogicalUnit().getProceedPreN()) {
      centralUnit.getLogicalUnit().setProceedN(false);
      centralUnit.getLogicalUnit().setProceedPreN(false);
    }
    if (messageObject.getContent() instanceof DBResultObject) {
      DBResultObject dbResultObject = (DBResultObject) messageObject.getContent();
      if (18 == dbResultObject.getMethodID()) {
        // Holds SpecAidView objects, cast one by one below.
        answer = dbResultObject.getContentVector();
        endProcessing = (new Date()).getTime();
        DebugManager.out("Performance.VFreund",
                         (endProcessing - startProcessing) +
                         " milliseconds from " +
                         startProcessing + "-" +
                         endProcessing + " consumed to execute FPEER-Request");
        // An empty answer leaves the seen lists, the GUI and the status bar untouched and logs a
        // zero time.
        if (!answer.isEmpty()) {
          int length = answer.size();
          TurnData current = centralUnit.getLogicalUnit().getGameTree().
              getActualNode();
          long startGUI = (new Date()).getTime();
          // The batch is stored and shown in the GUI before any popup, so it is kept even when
          // notifications are off.
          addSeenHMKS(answer, current);
          long endGUI = (new Date()).getTime();
          DebugManager.out("Performance.VFreund",
                           (endGUI - startGUI) + " milliseconds from " +
                           startGUI + "-" +
                           endGUI + " consumed to update FPEERGUI");
          // The popup appears only when the GUI's notification option is on and the tester
          // configuration's modus is false.
          if (((FPeerGUI) gui).checkNotification()) {
            if (!ClientConfiguration.getTesterConfiguration().getModus()) {
              long startTime = System.nanoTime();
              StringBuilder messageBuilder = new StringBuilder(500);
              for (int j = 0; j < length; j++) {
                SpecAidView specAidView = (SpecAidView) answer.elementAt(j);
                // Compared lowercased, so "EN" matches "en". Languages other than en, de and fr
                // add no text, which can leave the message empty.
                String lang = centralUnit.getClient().getLanguage().toLowerCase();
                if (lang.equals("en")) {
                  messageBuilder.append(specAidView.getEnglish()).append('\n');
                }
                else if (lang.equals("de")) {
                  messageBuilder.append(specAidView.getGerman()).append('\n');
                }
                else if (lang.equals("fr")) {
                  messageBuilder.append(specAidView.getFrench()).append('\n');
                }
                DebugManager.out(getClass(), "VF: Beschreibung: " +
                                 specAidView.getDescription());

              }
              centralUnit.displayMessage(messageBuilder.toString(),
                                         resourceBundle.getString(
                  "VFreundDisplayMessage"));
              long endTime = System.nanoTime();
              DebugManager.out(getClass(),
                               getClass().getName() + ";processAnswerObject;str;\"" +
                               messageBuilder.toString() +
                               "\";" + (endTime - startTime));

            }
          }
          // The status bar is set to state 1 only after a non-empty answer.
          centralUnit.getClient().updateStatusBarState(1);
          DebugManager.out(getClass(), "---------------------------------------");
          DebugManager.out(getClass(), "---------------------------------------");
        }
        else {
          DebugManager.out("Performance.VFreund",
                           "0 milliseconds from 0 - 0 consumed to update FPEERGUI");
        }
      }
    }
    // Cleared after every answer, including ones that are not method 18.
    currentSendObject = null;
    DebugManager.out(getClass(),
                     "---- " + (new java.util.Date()).toString());
    DebugManager.out(getClass(),
                     "---- Verarbeitung in VFreund (beendet)");
  }

  public void notifyAboutChange() {

  }

  /**
   * Builds the request: tournament, the game tree's actual node, the lowercased language code and
   * the seen IDs, in that order. It is sent as message type 4 with method ID 18, the ID that
   * accept and processAnswerObject expect back.
   */
  public void makeObject() {
    TournamentData tournamentData = new TournamentData();
    TurnData turnData = new TurnData();
    DBObject dbObject = new DBObject();
    Vector content = new Vector();
    tournamentData = centralUnit.getLogicalUnit().getCurrentTournament();
    content.add(tournamentData);
    turnData.setGameId(centralUnit.getLogicalUnit().getGameId());
    turnData.setPath(centralUnit.getLogicalUnit().getGameTree().getActualNode().
                     getPath());
    turnData.setDate(centralUnit.getLogicalUnit().getCurrentDate());
    turnData = centralUnit.getLogicalUnit().getGameTree().getActualNode();
    content.add(turnData);
    content.add(centralUnit.getClient().getLanguage().toLowerCase());
    // Flattened IDs of every batch recorded so far.
    content.add(getAlreadySeenHMKIDs());
    dbObject.setMethodID(18);
    dbObject.setContentVector(content);
    // Kept in the inherited currentSendObject until processAnswerObject clears it.
    currentSendObject = new MessageObject(4, dbObject);

  }

  public void notifyRollbackDone() {
    Vector hmksS = new Vector();
    Vector turnS = new Vector();
    // The game tree fills both empty vectors for the current path, and they then replace the
    // stored lists.
    centralUnit.getLogicalUnit().getGameTree().getHMKSForActPath(hmksS, turnS);
    setAlreadySeenHMKS(hmksS, turnS);
  }

  public void addSeenHMKS(Vector newHMKS, TurnData t) {
    alreadySeenHMKs.add(newHMKS);
    turns.add(t);
    ( (FPeerGUI) gui).addHMK(newHMKS, t);
  }

  /**
   * Redraws every stored batch, so the GUI can show the texts for the new language.
   */
  public void changedLanguage() {
    ( (FPeerGUI) gui).setNewHMKS(alreadySeenHMKs, turns);
  }

  /**
   * Flattens all batches into a single ID list: batches [[3, 7], [9]] give [3, 7, 9]. Duplicates
   * across batches are kept.
   */
  public Vector getAlreadySeenHMKIDs() {
    Vector ids = new Vector();
    for (int i = 0; i < alreadySeenHMKs.size(); i++) {
      Vector hmks = (Vector) alreadySeenHMKs.get(i);
      for (int j = 0; j < hmks.size(); j++) {
        SpecAidView spaid = (SpecAidView) hmks.get(j);
        ids.add(new Integer(spaid.getSpecificAidId()));
      }
    }
    return ids;
  }

  public void setAlreadySeenHMKS(Vector hmks, Vector turns) {
    // Stores the caller's vectors themselves, so later addSeenHMKS calls append to them.
    alreadySeenHMKs = hmks;
    this.turns = turns;
    ((FPeerGUI) gui).setNewHMKS(hmks, turns);
  }

  public String getLanguage() {
    return centralUnit.getClient().getLanguage().toLowerCase();
  }

  public void resetComponent() {
  }

  /**
   * Each key that starts with a listed prefix sets active from its Boolean value, then updates the
   * tab and the logical unit. If several keys match, the last one enumerated wins, and Hashtable
   * order is unspecified.
   */
  public void notifyComponent(Hashtable states) {
    for (int i = 0; i < componentDBNames.size(); i++) {
      Enumeration keys = states.keys();
      while (keys.hasMoreElements()) {
        String desc = (String) keys.nextElement();
        if (desc.startsWith(componentDBNames.get(i))) {
          this.active = ( (Boolean) states.get(desc)).booleanValue();
          centralUnit.setEnabledTabbedPane("JPanelFPeer", this.active);
          centralUnit.getLogicalUnit().setFPeerActive(this.active);
        }
      }
    }

  }

}

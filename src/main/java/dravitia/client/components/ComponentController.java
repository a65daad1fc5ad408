package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.TournamentData;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Enables or disables the other components based on a settings table fetched for the current
 * tournament.
 */
public class ComponentController extends CComponent {
	/**
	 * Stays false until makeObject runs, so rollback keys and keys without a suffix are forced off
	 * until then.
	 */
	private boolean wrapperAval;
	private GameData gData;

	/**
	 * Hashtable(String,Boolean) with the current component settings
	 */
	Hashtable actCompValues;
	private Hashtable hsComps = null;

	public ComponentController(CentralUnit centralUnit,
			ResourceBundle resourceBundle) {
		super(centralUnit);

		actCompValues = new Hashtable();
		hsComps = new Hashtable();

	}

	public JPanel getGui() {
		return null;
	}

	/**
	 * @see CComponent#accept(MessageObject)
	 */
	public boolean accept(MessageObject messageObject) {
		if (messageObject != null) {
			int messageType = messageObject.getType();
			// Only type 1 results with method id 6 or 27 are taken; everything else is declined,
			// including null.
			if (messageType == 1) {
				DBResultObject dbResultObject = (DBResultObject) messageObject
						.getContent();
				if (6 == dbResultObject
						.getMethodID()) {
					return true;
				}
				if (27 == dbResultObject
						.getMethodID())
					return true;
			}
		}
		return false;
	}

	/**
	 * @see CComponent#processDistributedObject(MessageObject)
	 */
	public void processDistributedObject(MessageObject messageObject) {
		DBResultObject dbResultObject = (DBResultObject) messageObject
				.getContent();
		if (6 == dbResultObject
				.getMethodID()) {
			Vector content = dbResultObject.getContentVector();
			// The first content element becomes the game data that calculateComponentsState reads
			// progress from.
			gData = (GameData) content.elementAt(0);
			stateRequest();
		}
	}

	/**
	 * @see CComponent#processAnswerObject(MessageObject)
	 */
	public void processAnswerObject(MessageObject messageObject) {
		DBResultObject dbResultObject = (DBResultObject) messageObject
				.getContent();
		if (27 == dbResultObject
				.getMethodID()) {
			Vector content = dbResultObject.getContentVector();
			this.hsComps = (Hashtable) content.get(0);
			calculateComponentsState(this.hsComps);
			informComponents();
		}
	}

	/**
	 * Needs a prior method 6 result for gData and an "ui guienabled" entry in hsComps; a missing
	 * entry unboxes null and throws.
	 */
	public void notifyRollbackDone() {

		String guiInfo = "ui guienabled";
		Boolean dbState = (Boolean) hsComps.get(guiInfo);
		Boolean bSendingAllowed = true;
		if (!dbState) {
			bSendingAllowed = false;
		}
		// Progress is set before recalculating because the key suffix is chosen from it.
		gData.setProgress("P");
		this.centralUnit.getClient().setGameData(gData);
		calculateComponentsState(this.hsComps);
		// Runs after calculateComponentsState, which replaces actCompValues with a new table, so
		// this value is not overwritten.
		actCompValues.remove(guiInfo);
		actCompValues.put(guiInfo, bSendingAllowed);
		informComponents();
	}

	public void endOfGameReached() {
		// With "F" the recalculation selects the "es" keys.
		gData.setProgress("F");
		calculateComponentsState(this.hsComps);
		informComponents();
	}

	/**
	 * Builds the component settings from the given hashtable. Keys ending with "es" apply to finished
	 * games, keys ending with "ds" to all others; keys containing neither are only enabled for games
	 * that are not finished and when the wrapper is available.
	 */
	public void calculateComponentsState(Hashtable hs) {
		Enumeration ek = hs.keys();
		String searchFor = "es";
		if (gData.getProgress().equals("F"))
			searchFor = "es";
		else
			searchFor = "ds";

		this.actCompValues = new Hashtable();

		boolean rollbackAllowed = false;
		boolean phaseAllowed = false;
		boolean treeAllowed = false;
		// The flags below read raw values from hs, before the wrapper override. Without the
		// wrapper, a true rollback setting can still force the tree view on.
		for (; ek.hasMoreElements();) {
			String desc = (String) ek.nextElement();
			if (desc
					.endsWith(searchFor)) // all of ds, es
			{
				if (desc.contains("rollback"))
					rollbackAllowed = (Boolean) hs.get(desc);
				if (desc.contains("phaseview"))
					phaseAllowed = (Boolean) hs.get(desc);
				if (desc.contains("treeview"))
					treeAllowed = (Boolean) hs.get(desc);
				if (!wrapperAval && desc.contains("rollback")) // if wrapper is not supported, config setting to 0
					this.actCompValues.put(desc, false);
				else
					this.actCompValues.put(desc, hs.get(desc));
			} else if (!desc
					.contains("es") && !desc.contains("ds")) // only relevand -
																// not es and ds
																// pair
			{
				if (searchFor.equals("es")) // disable all not specific to
											// "down state"
					this.actCompValues.put(desc, false);
				else {
					if (wrapperAval)
						this.actCompValues.put(desc, hs.get(desc));
					else
						this.actCompValues.put(desc, false);
				}
			}

		}
		/* rollback calculate with respect to gui activity disabled/enabled */
		if (rollbackAllowed) // from this if pass, the rollback is allowed
		{
			// Example: progress "P" with rollback true and phaseview and treeview false puts "ui
			// treeview ds" = true.
			if (!phaseAllowed && !treeAllowed) {
				String helpDesc = "ui treeview " + searchFor;
				actCompValues.remove(helpDesc);
				this.actCompValues.put(helpDesc, true);
			}
		}

	}

	public void informComponents() {
		Hashtable allComponents = centralUnit.getRegisteredComponents();
		Enumeration ee = allComponents.elements();
		while (ee.hasMoreElements()) {
			CComponent c = (CComponent) ee.nextElement();
			// Every registered component gets the same table instance.
			c.notifyComponent(actCompValues);
		}
	}

	/**
	 * @see CComponent#getMessageObject()
	 */
	public MessageObject getMessageObject() {
		return currentSendObject;
	}

	/**
	 * @see CComponent#notifyAboutChange()
	 */
	public void notifyAboutChange() {
	}

	/**
	 * @see CComponent#makeObject()
	 */
	public void makeObject() {
		Vector content = new Vector();

		// request the component settings for the current tournament
		TournamentData td = ((GameChoice) centralUnit
				.getComponent("GameChoice")).getTournamentData();
		// Refreshed on every request so the next calculation uses the current wrapper state.
		this.wrapperAval = ((GameChoice) centralUnit
				.getComponent("GameChoice")).getWrapperAvaliable();
		content.add(td);
		DBObject dbo = new DBObject(
				27, content);
		// processAnswerObject handles results carrying the same method id 27.
		currentSendObject = new MessageObject(4, dbo);

	}

	public void notifyComponent(Hashtable hs) {
	}

	public void resetComponent() {
	}

}

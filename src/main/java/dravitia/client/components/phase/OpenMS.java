package dravitia.client.components.phase;

import dravitia.shared.communication.content.TurnData;

/**
 * A milestone whose begin was seen and whose end was not seen yet: the node of the begin, the id of
 * its bar and the id of the bar before it.
 */
public class OpenMS {

	private int barID;
	private int preID;
	private TurnData node = null;

	public OpenMS(int barID, int preID) {
		this.barID = barID;
		this.preID = preID;
	}

	public int getBarID() {
		return barID;
	}

	public void setBarID(int barID) {
		this.barID = barID;
	}

	public int getPreID() {
		return preID;
	}

	public void setPreID(int preID) {
		this.preID = preID;
	}

	public TurnData getNode() {
		return node;
	}

	public void setNode(TurnData node) {
		this.node = node;
	}
}

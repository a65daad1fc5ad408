/*
 * Holds one turn node together with one diagram stamp as a mutable pair whose two halves can each
 * be replaced on their own.
 */
package dravitia.client.components.phase;

import dravitia.shared.communication.content.TurnData;

import diagram.model.Stamp;

public class StampMapping {

	private TurnData node;
	private Stamp stamp;

	public StampMapping(TurnData node, Stamp stamp) {
		this.node = node;
		this.stamp = stamp;
	}

	public Stamp getStamp() {
		return stamp;
	}

	public void setStamp(Stamp stamp) {
		this.stamp = stamp;
	}

	public TurnData getNode() {
		return node;
	}

	public void setNode(TurnData node) {
		this.node = node;
	}
}

package dravitia.client.components.phase;

import dravitia.shared.communication.content.TurnData;

import diagram.model.Stamp;

/**
 * Mutable pair linking a TurnData node to a Stamp; either can be replaced after construction.
 */
public class StampMapping {

	private TurnData node;
	private Stamp s;

	public StampMapping(TurnData node, Stamp s) {
		this.node = node;
		this.s = s;
	}

	public Stamp getStamp() {
		return s;
	}

	public void setStamp(Stamp s) {
		this.s = s;
	}

	public TurnData getNode() {
		return node;
	}

	public void setNode(TurnData node) {
		this.node = node;
	}
}

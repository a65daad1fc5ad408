package dravitia.client.components.phase;

import dravitia.shared.communication.content.TurnData;

/**
 * Links a bar id to the milestone nodes where its phase begins and ends. The end may be unknown
 * (null) while the phase is open; complet tells whether the end milestone was reached.
 */
public class BarMapping {

	private TurnData msStart;
	private TurnData msEnd;
	private int barId;
	private String name = "";
	private boolean complet = true;

	public BarMapping(TurnData msStart, TurnData msEnd, int barId) {
		this.msStart = msStart;
		this.msEnd = msEnd;
		this.barId = barId;
	}

	public TurnData getMsStart() {
		return msStart;
	}

	public TurnData getMsEnd() {
		return msEnd;
	}

	public void setMsEnd(TurnData msEnd) {
		this.msEnd = msEnd;
	}

	public int getBarId() {
		return barId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getComplet() {
		return complet;
	}

	public void setComplet(boolean complet) {
		this.complet = complet;
	}
}

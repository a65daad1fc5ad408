package dravitia.shared.visualisation.service;

import java.util.Vector;

/**
 * Ergebnis eines Auswertungsschritts: die Bewertung (false, bis sie gesetzt wird) und die
 * gewonnenen Werte (null, bis sie gesetzt werden).
 */
public class EvalResult {

	private boolean assessment = false;
	private Vector result = null;

	public EvalResult() {
	}

	public boolean getAssessment() {
		return assessment;
	}

	public void setAssessment(boolean assessment) {
		this.assessment = assessment;
	}

	public Vector getResult() {
		return result;
	}

	public void setResult(Vector result) {
		this.result = result;
	}
}

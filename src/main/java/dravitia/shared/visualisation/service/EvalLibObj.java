package dravitia.shared.visualisation.service;

/**
 * Bibliothek für die Auswertung der Objektivierungen (ObjDatabase); wertet wie EvalLib aus.
 */
public class EvalLibObj extends EvalLib {

	public EvalLibObj() {
	}
}

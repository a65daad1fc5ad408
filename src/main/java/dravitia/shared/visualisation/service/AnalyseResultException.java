/*
 * Checked exception that carries only a message text.
 */
package dravitia.shared.visualisation.service;

public class AnalyseResultException extends Exception {

	public AnalyseResultException(String message) {
		super(message);
	}
}

/*
 * Checked exception that carries only a message text.
 */
package dravitia.shared.visualisation.service;

public class DBQueryException extends Exception {

	public DBQueryException(String message) {
		super(message);
	}
}

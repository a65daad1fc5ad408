package dravitia.client.exceptions;

/**
 * Exception signalizing that for whatever reason a message has not been
 * received.
 */
public class ReceivingFailedException extends Exception {

	private String errorMessage = "No object was received";

	/**
	 * Default constructor with no parameters.
	 */
	public ReceivingFailedException() {
	};

	/**
	 * It is possible to enter a message for describing the failure in more
	 * detail.
	 * 
	 * @param message
	 *            The message for the reason certain problems had occurred while
	 *            receiving a message.
	 */
	public ReceivingFailedException(String message) {
		// The text stays in this class and is not passed to Exception; a null message is shown as
		// "null.".
		this.errorMessage = message;
	}

	/**
	 * Returns the error message followed by a period.
	 */
	@Override
	public String getMessage() {
		// A period is always appended, so the default reads "No object was received.".
		return (this.errorMessage + ".");
	}
}

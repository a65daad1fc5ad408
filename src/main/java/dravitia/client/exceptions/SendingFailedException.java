package dravitia.client.exceptions;

/**
 * Exception signalizing that sending a message has failed.
 */
public class SendingFailedException extends Exception {

	private String errorMessage = "No object was received";

	/**
	 * Default constructor of SendingFailedException without custom error
	 * message.
	 */
	public SendingFailedException() {
	};

	/**
	 * It is possible to enter a message for describing the failure in more
	 * detail.
	 * 
	 * @param message
	 *            The message for the reason certain problems had occurred while
	 *            sending a message.
	 */
	public SendingFailedException(String message) {
		// The text stays in this class and is not passed to Exception; a null message is shown as
		// "null.".
		this.errorMessage = message;
	}

	/**
	 * Returns the error message followed by a period.
	 */
	@Override
	public String getMessage() {
		// A period is always appended, so a message "x" is returned as "x.".
		return (this.errorMessage + ".");
	}
}

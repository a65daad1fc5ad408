package dravitia.client.exceptions;

/**
 * Exception signalising that polling has failed.
 */
public class PollingFailedException extends Exception {

	private String errorMessage = "Pollin was not successful";

	/**
	 * Default constructor with no parameters.
	 */
	public PollingFailedException() {
	};

	/**
	 * It is possible to define the text in case of an exception.
	 */
	public PollingFailedException(String message) {
		// The text stays in this class and is not passed to Exception; a null message is shown as
		// "null.".
		this.errorMessage = message;
	}

	/**
	 * Returns the error message.
	 * 
	 * @return The error message followed by a period
	 */
	@Override
	public String getMessage() {
		// A period is always appended, so the default reads "Pollin was not successful.".
		return (errorMessage + ".");
	}
}

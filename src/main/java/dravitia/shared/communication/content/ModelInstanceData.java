package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * An instance of a simulation model, with its start and completion dates (yyyy-MM-dd).
 */
public class ModelInstanceData implements Serializable {

	private String start_date;
	private String completion_date;

	public ModelInstanceData() {
	}

	public String getStart_date() {
		return this.start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getCompletion_date() {
		return this.completion_date;
	}

	public void setCompletion_date(String completion_date) {
		this.completion_date = completion_date;
	}
}

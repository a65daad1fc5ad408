/*
 * Serializable bean for an aid description, its id and the id of its model. It is built with the
 * no-argument constructor and then filled through its setters, one field at a time.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * An aid description: an analysis criterion or an adviser question.
 */
public class AidDescView implements Serializable {

	private int aidDescriptionId;
	private int modelId;
	private String description;

	public AidDescView() {
	}

	public int getAidDescriptionId() {
		return this.aidDescriptionId;
	}

	public void setAidDescriptionId(int aidDescriptionId) {
		this.aidDescriptionId = aidDescriptionId;
	}

	public int getModelId() {
		return this.modelId;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

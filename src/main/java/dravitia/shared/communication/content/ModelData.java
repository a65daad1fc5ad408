/*
 * Serializable holder of one int model id, which reads 0 until setModelId is called.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * A simulation model.
 */
public class ModelData implements Serializable {

	private int modelId;

	public ModelData() {
	}

	public int getModelId() {
		return this.modelId;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
}

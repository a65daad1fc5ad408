/*
 * Serializable type without fields, so every instance carries no data.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * An organization.
 */
public class OrganizationData implements Serializable {


	public OrganizationData() {
	}
}

package dravitia.client.util;

import java.util.Vector;

/**
 * The models and games of the user, as the server sent them.
 */
public class CurrentModels
{
	private Vector content;

	public CurrentModels(Vector content)
	{
		this.content = content;
	}
}

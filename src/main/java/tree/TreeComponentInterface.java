package tree;

import dravitia.shared.communication.content.TurnData;

/**
 * Komponente, die einen Spielbaum in einem JTree zeigt.
 */
public interface TreeComponentInterface {

	public void performMethod(int methodID, TurnData turnNode);

	public void performSelection(TurnData turnNode);

	public void modelChanged();

	public void updateModel();
}

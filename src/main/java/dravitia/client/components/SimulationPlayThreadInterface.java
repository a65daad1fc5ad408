package dravitia.client.components;

import dravitia.client.CentralUnit;

/**
 * Komponente, an die der SimulationPlayThread im BatchMode Kommandos, Proceeds und Ausgaben
 * uebergibt.
 */
public interface SimulationPlayThreadInterface {

    public CentralUnit getCentralUnit();

    public void setGuiLocked(boolean value);

    public void setCommand(String command);

    public void setCommand();

    public void setVisible(boolean value);

    public void setProceed(int proceed);

    public void procceed();

    public void putOnScreen(String output);

    public boolean isSuspended();
}

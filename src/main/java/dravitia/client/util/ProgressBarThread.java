/*
 * Drives a status bar toward an estimated time. run sets the range from 0 to estTime, then every
 * 50 ms advances by a fiftieth of the remaining distance until setStopFlag is called, and finally
 * resets the bar to 0.
 */
package dravitia.client.util;

import dravitia.client.components.SimulationGUIPlus;

/**
 * Thread-Komponente zum Ansteuern der Fortschrittsleiste in SimulationGUIPlus.
 */
public class ProgressBarThread extends Thread {
    private int estTime;
    private int actualTime;
    private int addingTime;
    private boolean stopFlag;
    private SimulationGUIPlus simGUI;

    public ProgressBarThread(int estTime, SimulationGUIPlus simGUI) {
        this.estTime = estTime;
        this.simGUI = simGUI;
        this.actualTime = 0;
        this.stopFlag = false;
        this.addingTime = 50;
    }
    
    public void run() {
        simGUI.initStatusBar(0, estTime);
        while (!stopFlag) {
            // Schritt: ein Fuenfzigstel der verbleibenden Zeit
           addingTime = (estTime - actualTime)/50;
           actualTime += addingTime; 
           try {
                simGUI.setStatusBarValue(actualTime);
                sleep(50);
            } catch (InterruptedException e) {
            }
         }
        simGUI.setStatusBarValue(0);    
    }

    public void setStopFlag() {
        this.stopFlag = true;
    }
}

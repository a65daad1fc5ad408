/*
 * Drives an automated test session on its own thread: it logs in, chooses a game, then sends
 * scripted commands one at a time and logs each result. run calls login, select and play in that
 * order, then finish and System.exit. Every step waits through waitFor, which polls the shared
 * flags of ClientAutoPlay (reserved, dbResultObjectArrived) and the suspended state of the
 * SimulationPlus component, and may add a random delay. Other code moves the session on by calling
 * setGameChoiceArrived and setManualChoicePerformed, which release the polling loops.
 */
package dravitia.client;

import dravitia.client.components.ButtonController;
import dravitia.client.components.GameChoice;
import dravitia.client.components.LogOn;
import dravitia.client.components.SimulationGUIPlus;
import dravitia.client.components.SimulationPlus;

import debugmanager.DebugManager;

import java.util.Date;
import java.util.StringTokenizer;

public class ClientAutoPlayThread extends Thread {
    private ClientAutoPlay clientAutoPlay;
    /**
     * Becomes true once the simulation GUI has a dictionary; select sets it, so the same wait at
     * the start of play does not run after select returns.
     */
    private boolean play = false;
    
    /**
     * While true, every waitFor first holds until gameChoiceArrived; it is true only from the end
     * of login until the game choice in select is done.
     */
    private boolean loginProcess = false;
    /**
     * This flag and isManualChoicePerformed are only ever set to true, from outside through their
     * setters, and are polled every 500 ms.
     */
    private boolean gameChoiceArrived = false;
    
    private boolean isManualChoicePerformed = false;

    public ClientAutoPlayThread(ClientAutoPlay clientAutoPlay) {
        DebugManager.out(this.getClass(), "Thread angelegt");
        this.clientAutoPlay = clientAutoPlay;
        DebugManager.out(this.getClass(),
                         "Thread gestartet mit Randomwait: " +
                         clientAutoPlay.centralUnit.getTesterConfiguration().getHigherValue());
        // The thread starts inside the constructor, so run begins as soon as the object is built;
        // the field is assigned before that so run can use it.
        start();

    }

    public void run() {
        DebugManager.out(this.getClass(), "Beginne zu spielen ...");
        clientAutoPlay.putOutput("Testprotokoll vom " +
                                 new Date(System.currentTimeMillis()));
        DebugManager.out(this.getClass(), "... melde mich an ....");
        login();
        DebugManager.out(this.getClass(), "... waehle das Spiel aus ...");
        // Set after login so that the first waitFor in select holds until the game choice has
        // arrived.
        loginProcess = true;
        select();
        DebugManager.out(this.getClass(), "... und los gehts!");
        // Column header for the semicolon-separated rows written per command, printed before the
        // first command runs.
        clientAutoPlay.putOutput("KommandoNr;Kommando;Abgesetzt;Antwort;Zeit_seit_Spielbeginn;Callbacks;Fehler;Error-String;Pollingversuche;Pollingzeit;Game-Id;Turnamend-Id;Turn-Id;Random-Nr");
        play();
        clientAutoPlay.finish();
        // Ends the whole JVM once the command list is used up and finish has run.
        System.exit(0);
    }

    private void login() {
        LogOn logOn = (LogOn) clientAutoPlay.centralUnit.getComponent("LogOn");

        logOn.setParameterForLogIn(Clienttester.user, Clienttester.pwd);
        // Cleared so that this waitFor holds only while the simulation is suspended, plus any
        // random delay, unless something sets reserved again.
        clientAutoPlay.reserved = false;
        waitFor();
        clientAutoPlay.putOutput("erfolgreich eingeloggt!");
    }

    private void select() {
        GameChoice gameChoice = (GameChoice) clientAutoPlay.centralUnit.getComponent(
                "GameChoice");

        // Holds until setGameChoiceArrived has been called, since loginProcess is true here.
        waitFor();
        try {
            // The game is chosen automatically only when both gid and tid are numeric; otherwise
            // the thread waits until setManualChoicePerformed is called.
            if (clientAutoPlay.centralUnit.getTesterConfiguration().isGidAndTidInscribed()) {
                DebugManager.err(this.getClass(),
                                 "gid: " + clientAutoPlay.centralUnit.getTesterConfiguration().getGid() +
                                 " tid: " + clientAutoPlay.centralUnit.getTesterConfiguration().getTid());
                gameChoice.autoSelectGame(clientAutoPlay.centralUnit.getTesterConfiguration().getGid(),
                                  clientAutoPlay.centralUnit.getTesterConfiguration().getTid());
            } else {
                waitForManualChoice();                
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugManager.err(this.getClass(),
                             "bin in select BatchTread, eingegebene Spieldaten existieren nicht");
        }

       // From here on, waitFor no longer waits for the game choice.
       loginProcess = false;
        

        waitFor();
        // Waits round after round until ClientAutoPlay reports that the database result object has
        // arrived, then until the simulation GUI has its dictionary.
        while (!clientAutoPlay.dbResultObjectArrived) {
            waitFor();
        }

        while (!play) {
            waitFor();
           if (((SimulationGUIPlus)((SimulationPlus)clientAutoPlay.centralUnit.
                getComponent(
                    "SimulationPlus")).
                        getGui()).hasDictionary()) {
                play = true;
            }

        }

        clientAutoPlay.putOutput("erfolgreiche Spielauswahl");

    }

    private void play() {
        // play is already true when select returns, so this loop does not run after select.
        while (!play) {
            waitFor();
         if (((SimulationGUIPlus)((SimulationPlus)clientAutoPlay.centralUnit.
                getComponent("SimulationPlus")).getGui()).hasDictionary()) {
               play = true;
            }

        }

        ButtonController.disableButtons();

        String command = clientAutoPlay.getNextCommand();

        // Commands are read until getNextCommand returns null or an empty string; each one is sent
        // and awaited before the next is fetched.
        while ((command != null) && !command.equals("")) {
            DebugManager.out(this.getClass(), "verarbeite: " + command);
             // For a line such as "proceed 3" the second space-separated token, 3, is parsed and
             // set as the proceed count, along with the full line as the command; that token must
             // be an int or Integer.valueOf throws.
             if (command.startsWith("proceed")) {
                StringTokenizer st = new StringTokenizer(command, " ");
                st.nextToken();
                int proceed = (Integer.valueOf(st.nextToken())).intValue();

                ((SimulationPlus) clientAutoPlay.centralUnit.getComponent(
                        "SimulationPlus")).setCommand(command);
                ((SimulationPlus) clientAutoPlay.centralUnit.getComponent(
                        "SimulationPlus")).setProceed(proceed);
            } else {
                 
		((SimulationPlus) clientAutoPlay.centralUnit.getComponent(
                        "SimulationPlus")).setCommand(command);
            }

            // Must be set before the command goes out, so that waitFor blocks until the response
            // clears reserved, even one that comes at once. The output and counter reset below
            // rely on that response having arrived.
            clientAutoPlay.reserved = true;
            clientAutoPlay.centralUnit.getComponent("SimulationPlus").stateRequest();
            // The time is taken right after the request, so it marks when the command was sent.
            clientAutoPlay.setTimeSent(System.currentTimeMillis());
            waitFor();
	    // Written after waitFor so the row can include the response; the counter is then reset for
	    // the next command.
	    clientAutoPlay.printOutputCommand(command);
	    clientAutoPlay.resetCounter();

            command = clientAutoPlay.getNextCommand();

        }
    }

    // Blocks while the client is busy, then optionally adds a random delay.
    private void waitFor() {
        
        // During the game choice phase, first polls every 500 ms until setGameChoiceArrived is
        // called; interrupts are ignored and polling goes on.
        if(loginProcess)
        {
            DebugManager.out(this.getClass(),"Sleep until GameChoice has arrived");
            while(!gameChoiceArrived)
            {
                try
                {
                    sleep(500);
                }
                catch(InterruptedException ie)
                {
                    
                }
            }
            DebugManager.out(this.getClass(),"GameChoice has arrived");
        }
        
        // Sleeps in steps of the logical unit's waiting interval while a request is outstanding or
        // the simulation is suspended; an interrupt is logged and the check repeats.
        while (clientAutoPlay.reserved ||
               ((SimulationPlus) clientAutoPlay.centralUnit.getComponent(
                       "SimulationPlus")).isSuspended()) {
            try {
                DebugManager.out(this.getClass(),
                                 "Thread schlaeft" + "reserviert: " +
                                 clientAutoPlay.reserved +
                                 " suspended " +
                                 clientAutoPlay.centralUnit.getComponent(
                                 "SimulationPlus").isSuspended());
                sleep(clientAutoPlay.centralUnit.getLogicalUnit().
                      getWaitingInterval());

            } catch (InterruptedException e) {
                e.printStackTrace();
                DebugManager.out(this.getClass(),
                                 "BatchTread konnte nicht schlafen");
            }
        }
        // The delay is random × 100 × higher value, raised to at least 100 × lower value. Example:
        // higher 20 and lower 5 give 0 to 1999 ms from the product, and anything under 500 becomes
        // 500, so the sleep lasts 500 to 1999 ms.
        if (clientAutoPlay.centralUnit.getTesterConfiguration().useRandomNumber()) {
            try {
                double pseudorandom = Math.random();

                if (pseudorandom < 0.0) {
                    pseudorandom = pseudorandom * -1;
                }
                long number = new Double(pseudorandom * 100 *
                                         clientAutoPlay.centralUnit.getTesterConfiguration().getHigherValue()).
                        longValue();

                if (number <
                    clientAutoPlay.centralUnit.getTesterConfiguration().getLowerValue() *
                    100) {
                    number = clientAutoPlay.centralUnit.getTesterConfiguration().getLowerValue() *
                             100;
                }

                // The chosen delay is stored on ClientAutoPlay before the sleep.
                clientAutoPlay.setRandomNumber(number);
                sleep(number);

            } catch (InterruptedException e) {
                e.printStackTrace();
                DebugManager.out(this.getClass(),
                                 "BatchTread konnte nicht schlafen");
            }
        }

    }
    
    /**
     * Called from outside to release the game choice wait in waitFor.
     */
    public void setGameChoiceArrived()
    {
        gameChoiceArrived = true;
    }
    
    private void waitForManualChoice()
    {
        // Polls every 500 ms; an interrupt is logged and the wait goes on.
        while(!isManualChoicePerformed)
        {            
            try
            {
                sleep(500);
            }
            catch(InterruptedException ie)
            {
                DebugManager.err(this.getClass(),"Sleeping of the thread "+ this.getClass().getSimpleName() +" interrupted.");
            }
        }
    }
    
    /**
     * Releases waitForManualChoice, which select uses when gid and tid do not allow an automatic
     * choice.
     */
    public void setManualChoicePerformed()
    {
        isManualChoicePerformed = true;
    }

}

package dravitia.client;

import dravitia.client.components.CComponent;
import dravitia.client.components.SimulationGUIPlus;
import dravitia.client.components.SimulationPlus;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.ResultObject;
import dravitia.shared.communication.TimeObject;
import dravitia.shared.communication.content.PersonData;

import prirarel.DravitiaParser;

import debugmanager.DebugManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Stellt Möglichkeit zur Verfügung zu testen, wann wie
 * weit eine Synchronisation bei sehr schnellen Zugfolgen
 * klappt.
 */
public class ClientAutoPlay extends CComponent implements ActionListener {

    /**
     * File, in dem die Testergebnisse aufgeschreiben werden
     */
    private PrintWriter printWriterOut = null;

    /**
     * enthält den Zeitpunkt zu dem ein Paket verschickt wurde z.B. start/stop/pause
     */
    private long timeSent = 0;

    /**
     * enthält den Zeitpunkt zu dem ein Paket ankommt (Ergebnisobjekt)
     */
    private long timeReceived = 0;

    /**
     * enthält den gesamten Zähler aller Kommandos für diesen Spielverlauf
     */
    private int commandCounterSum = 0;

    /**
     * enthält den gesamten Zähler aller Abfragen, die vom Client gesendet wurden (polling)
     */
    private int pollingCounterSum = 0;

    /**
     * enthält die gesamte Zeit, die zum tatsächlichen Abfragen der vorgegebenen Zeit verwendet wurde
     */
    private int pollingTimeSum = 0;

    /**
     * enthält den gesamten Zähler für die insgesamt ankommenden Callbacks über den Verlauf des Spiels
     */
    private int callbackCounterSum = 0;

    /**
     * enthält den gesamten Zähler für die insgesamt ankommenden Fehlermeldungen über den Verlauf des Spiels
     */
    private int errorCounterSum = 0;

    /**
     * enthält den Zähler für die tatsächliche Abfrage, die vom Client pro Anfrage gesendet wurden (polling)
     */
    private int pollingCounter = 0;

    /**
     * enthält die beim Polling vom Server gemeldete Zeit für das jeweilige Kommando
     */
    private int pollingTime = 0;

    /**
     * enthält den Zähler für die ankommenden Callbacks beim jeweiligen Kommando
     */
    private int callbacksCounter = 0;

    /**
     * enthält den Zähler wie oft ein Fehler beim jeweiligen Kommando aufgetreten ist
     */
    private int errorCounter = 0;

    /**
     * enthält den Fehlerstring beim jeweiligen Kommando
     */
    private String errorString = "";

    /**
     * enthält die Zufallszahl zum jeweiligen Kommando
     */
    private long randomNumber = 0;

    /**
     * Boolscher Wert, ob ein dbResultObject ankam
     * true --> ja, Objekt ist angekommen
     * false --> kein Objekt angekommen
     */
    public boolean dbResultObjectArrived = false;

    /**
     * Timer, mit dem die Spielzeit gemessen wird
     */
    private Timer timer = null;

    /**
     * Spielzeit
     */
    private long playTime = 0;

    /**
     * Boolsche Variable, ob ein Kommando neu gesendet werden darf oder nicht
     */
    public boolean reserved = false;

    /**
     * Startpunkt im Input-File
     */
    private long counter = 0;

    /**
     * Boolsche Variable, ob das Finish-Kommando eingelesen wurde
     */
    private boolean finish = false;

    /**
     * Gibt an, ob das Autoplay gestartet wurde oder nicht
     */
    private boolean isEnabled = false;

    /**
     * Thread, welcher die Kommandos zum LBM schickt
     */
    private ClientAutoPlayThread capThread = null;


    /**
     * Konstruktor
     */
    public ClientAutoPlay(CentralUnit centralUnit, ResourceBundle resourceBundle) {

        super(centralUnit);

        // Erstellen eines Timers für die Spielzeit
        timer = new Timer(1, this);
        // The timer fires about every millisecond on the Swing event thread from construction on,
        // even if autoplay is never started. playTime counts these ticks. Swing may merge ticks
        // under load, so the result is a tick count, not exact milliseconds.
        timer.start();
        playTime = 0;
    }

    /**
     * Methode erzeugt den ClientAutoPlayThread
     */
    public void play() {
        // This is set before the thread is created so that a rejected login can already abort the
        // run in processDistributedObject.
        this.isEnabled = true;
        // Thread, welcher die Kommandos zum LBM schickt
        capThread = new ClientAutoPlayThread(this);
    }

    /**
     * Methode erzeugt das Login-Objekt mit dem aktuellen Benutzer
     * und erfragt anschließend den Spielstatus.
     */
    public void performLogin() {

        //Objekt, welches verschickt wird.
        DBObject dbo = new DBObject();
        Vector content = new Vector();

        PersonData user = centralUnit.getLogicalUnit().getCurrentPerson();

        content.add(user);
        // MethodenID ist 1 --> Login
        dbo.setMethodID(1);
        //Content hinzufügen
        dbo.setContentVector(content);
        //Message Objekt wird erzeugt und von stateRequest verschickt
        this.currentSendObject = new MessageObject(4, dbo);

        this.stateRequest(); // Status nachfragen
    }


    /**
     * Gibt die GUI dieser Komponente zurück
     * wird hier nicht gebraucht,
     * Aus diesem Grund return null
     */
    public JPanel getGui() {
        // activateComponents skips components without a GUI.
        return null;
    }

    /**
     * Akzeptiert alle Objekte
     */
    public boolean accept(MessageObject messageObject) {
        // Every message is accepted; processDistributedObject filters by message type.
        return true;
    }

    /**
     * Bearbeitet die Obejkte, die angekommen sind
     * In diesem Fall dbResultObjekt und ResultObjekt
     */
    public void processDistributedObject(MessageObject messageObject) {

        // Type 1 carries a DBResultObject. Each such message also stamps timeReceived.
        if (messageObject.getType() == 1) {
            DBResultObject dbro = (DBResultObject) messageObject.getContent();
            // Überprüfen, ob der Login funktioniert hat
            //Wenn nicht --> abbrechen!
            if (dbro.getMethodID() == 1) {
                Vector content = dbro.getContentVector();
                PersonData user = (PersonData) content.firstElement();
                int id = user.getPersonId();
                // A rejected login (person id zero or below) aborts the process only while
                // autoplay is running.
                if (id <= 0 && isEnabled == true) {
                    DebugManager.err(this.getClass(), "Fehlerhafte Anmeldung: Benutzername/Passwort falsch.");
                    System.exit(-1);
                }
                // Any login answer that does not abort frees the next command.
                reserved = false;
            }

            // Method 18 frees the next command only while FPeer is active.
            if (dbro.getMethodID() == 18 && centralUnit.getLogicalUnit().isFPeerActive()) {
                reserved = false;
            }

            if (12 == dbro.getMethodID()) {
                this.dbResultObjectArrived = true;
            }

            timeReceived = System.currentTimeMillis();
        }

        // Type 3 carries a ResultObject, and its id selects which per-command counter is updated.
        if (messageObject.getType() == 3) {
            // Message bearbeiten
            ResultObject ro = (ResultObject) messageObject.getContent();

            // ID des Ergebnisobjektes auswerten
            switch (ro.getResultObjectId()) {
                // Wenn es bei einer Anfrage ein ResultObjekt, d.h. kein Fehler und im Modell gespeichert ist, ist es ein Callbackobjekt
                case 1:
                    // A callback counts toward the current command and frees the next one.
                    this.callbacksCounter++;
                    reserved = false;
                    break;
                case 2:
                    // Ergebnis eines Kommandos; bei aktivem FPeer wird nach "proceed" weiter gewartet
                    CommandResultObject cro = (CommandResultObject) ro.getContentObject();
                    timeReceived = System.currentTimeMillis();
                    // Without FPeer every command result frees the next command. With FPeer, a
                    // result whose command text contains "proceed" (in any case) keeps it blocked
                    // until a callback or a method 18 answer arrives.
                    if(!centralUnit.getLogicalUnit().isFPeerActive())
                    {
                        reserved = false;
                    }
                    else if(!cro.getCommandString().toLowerCase().contains("proceed"))
                    {
                        reserved = false;
                    }
                    break;
                case 3:
                    // Polling ... TimeObject
                    TimeObject to = (TimeObject) ro.getContentObject();

                    //Zeit, welche zum Polling benötigt wurde
                    this.pollingTime += to.getTime();
                    //Zähler für Pollingaufrufe
                    this.pollingCounter++;
                    break;
                case 4:
                    // Fehler, dann Test abbrechen
                    errorCounter++;
                    this.errorString = ro.toString();
                    // The error is written first. Every line is flushed, so it reaches the file
                    // before the process exits with status -1.
                    putOutput("Test abgebrochen, es ist folgender Fehler aufgetreten: " + errorString);
                    System.exit(-1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Nach performLogin kommen alle Objekte hier an; sie werden wie verteilte Objekte bearbeitet
     */
    public void processAnswerObject(MessageObject messageObject) {
        processDistributedObject(messageObject);
    }

    /**
     * empty ... not used
     */
    public void makeObject() {
    }

    /**
     * empty ... not used
     */
    public void notifyAboutChange() {
    }

    /**
     * empty ... not used
     */
    public void resetComponent() {
    }

    /**
     * Summiert die Zähler des Kommandos auf und setzt sie
     * nach dem Senden eines Kommandos zurück
     */
    public void resetCounter() {
        // commandCounterSum counts calls to this method, one per command. printOutputCommand reads
        // the per-command values, so it has to run before this reset or its line shows zeros.
        this.commandCounterSum++;
        this.pollingCounterSum += this.pollingCounter;
        this.pollingTimeSum += this.pollingTime;
        this.callbackCounterSum += this.callbacksCounter;
        this.errorCounterSum += this.errorCounter;
        this.pollingCounter = 0;
        this.pollingTime = 0;
        this.errorCounter = 0;
        this.callbacksCounter = 0;
        this.errorString = "";
        // randomNumber is cleared as well, so a value from setRandomNumber applies to one command
        // only.
        this.randomNumber = 0;
    }

    /**
     * Wird aufgerufen, wenn das Spiel zuende ist
     */
    public void finish() {
        putOutput("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        putOutput("Test beendet");
        putOutput("Auswertung fuer");
        putOutput("");
        putOutput("Spieler: " + centralUnit.getLogicalUnit().getCurrentPerson().getUsername());
        putOutput("GameID: " + centralUnit.getLogicalUnit().getGameId() + " TournamentID: " + centralUnit.getLogicalUnit().getCurrentTournament());
        putOutput("");

        DebugManager.out("dravitia.client.components.SimulationGUI", "Spiel wurde beendet, Detail entnehmen Sie dem Log-File: " + centralUnit.getTesterConfiguration().outfile);
    }

    public void setTimeReceived(long timeReceived) {
        this.timeReceived = timeReceived;
    }

    public long getTimeReceived() {
        return timeReceived;
    }

    public void setTimeSent(long timeSent) {
        this.timeSent = timeSent;
    }


    public long getTimeSent() {
        return timeSent;
    }


    public void printOutputCommand(String command) {
        Date abgesetzt = new Date(getTimeSent());
        Date angekommen = new Date(getTimeReceived());

        // Only the time of day is formatted, in the default locale.
        DateFormat df = DateFormat.getTimeInstance();

        // One semicolon-separated line per command. The fields are, in order: command count,
        // command, sent, received, play time, callbacks, errors, error text, polls, polling time,
        // game id, tournament, state, random number.
        putOutput(this.commandCounterSum + ";" + command + ";" + df.format(abgesetzt) + ";" + df.format(angekommen) + ";" + getPlaytime() + ";" + callbacksCounter + ";" + errorCounter + ";" + errorString + ";" + pollingCounter + ";" + pollingTime + ";" + centralUnit.getLogicalUnit().getGameId() + ";" + centralUnit.getLogicalUnit().getCurrentTournament() + ";" + centralUnit.getLogicalUnit().getCurrentState() + ";" + randomNumber);
    }

    /**
     * Schreibt eine Zeile in die Ausgabedatei des Clienttesters.
     */
    public void putOutput(String data) {
        try {
            // The file is opened on the first output. FileWriter without append empties an
            // existing file, so each run starts a new log.
            if (this.printWriterOut == null)
                this.printWriterOut = new PrintWriter(new FileWriter(centralUnit.getTesterConfiguration().outfile));

            this.printWriterOut.println(data);
            // Flushing every line keeps the log complete when the test ends through System.exit.
            this.printWriterOut.flush();

        } catch (IOException error) {
            DebugManager.err(this.getClass(), "Error writing to output file: " + error);
        }
    }

    /**
     * Auslesen der Kommandos --> mit Hilfe des Parsers --> Rückgabe der Kommandos in einem Vektor
     */
    public Vector getInputCommands() {
        // This always reads the whole input file from the start, independent of the offset that
        // getNextCommand keeps in counter.
        Vector commands = new Vector();
        String string = "";

        //File, aus dem die auszuführenden Befehle gelesen werden
        RandomAccessFile randomAccessFileIn = null;

        // The parser protocol file is recreated on every call, so it only holds the output of the
        // latest call.
        try {
            try {
                //Protokoll der eingelesenen und umgewandelten Kommandos
                FileWriter f = new FileWriter(centralUnit.getTesterConfiguration().parseroutput);

                PrintWriter protokoll = new PrintWriter(f);
                // RandomAccessFile.readLine maps each byte to one char, so only single-byte
                // characters come through unchanged.
                randomAccessFileIn = new RandomAccessFile(centralUnit.getTesterConfiguration().infile, "r");
                //Simulation-GUI holen, um den Parser auszulesen
                SimulationPlus simulationPlus = (SimulationPlus) centralUnit.getComponent("SimulationPlus");
                SimulationGUIPlus simulationGuiPlus = (SimulationGUIPlus) simulationPlus.getGui();

                DravitiaParser parser = simulationGuiPlus.parser;

                // Solange noch eine Zeile gelesen werden kann
                while ((string = randomAccessFileIn.readLine()) != null) {

                    string.trim();

                    StringTokenizer execute = new StringTokenizer(string, "\"");
                    StringTokenizer proceed = new StringTokenizer(string, " ");
                    String commString = "";
                    String param = "";
                    Vector params = new Vector();

                    // Nur Zeilen mit diesen Substrings werden beachtet
                    if (string.startsWith("execute_command") || string.startsWith("proceed")) {
                        DebugManager.out("dravitia.client.components.SimulationGUI", "eingelesen: " + string);
                        protokoll.println("");
                        protokoll.println("Eingelesen: " + string);
                        if (string.startsWith("execute_command")) {
                            // The text before the first double quote is dropped and the quoted
                            // part is kept, e.g. execute_command "CMD(x,y)" gives CMD(x,y).
                            execute.nextToken();
                            commString = execute.nextToken();
                            // GIB_ commands skip the parser below, and this full quoted text, e.g.
                            // GIB_X(1), is what gets collected for them.
                            string = commString;
                            // Splitting on comma and parentheses gives the command name followed
                            // by its parameters. CMD(x,y) yields "CMD" with the parameters "x" and
                            // "y".
                            execute = new StringTokenizer(string, ",()");
                            commString = execute.nextToken();
                            commString.trim();

                            // Tokens durchgehen
                            while (execute.hasMoreTokens()) {
                                // Parameter zuweisen
                                param = execute.nextToken();
                                param.trim();
                                // Ausgelassener Parameter
                                if (!param.equals("")) {
                                    params.add(param);
                                }
                            }

                            // Nicht erstelle Interne Repräsentation, wenn nur Zufallszahl gewünscht ist
                            if (!commString.startsWith("GIB_")) {
                                try {
                                    DebugManager.err(this.getClass(), "parser mit: " + commString + params + params.size());
                                    string = "";
                                    //Der Parser macht einen Command String draus
                                    string = DravitiaParser.getCommandRepFromInternalCommand(commString, params);
                                    DebugManager.out("dravitia.client.components.SimulationGUI", "Ergebnisd Parsers: " + string);
                                }

                                //Fehlerhafte Parameter führen zum Abbruch
                                catch (NullPointerException e) {
                                    DebugManager.err(this.getClass(),"Fehler beim Parsen" + this.getClass());
                                    // A NullPointerException from the parser ends the whole test
                                    // with status -1.
                                    System.exit(-1);
                                }
                            }
                        }

                        else if (string.startsWith("proceed")) {

                            // Only the first two space-separated tokens are kept, so "proceed 5 x"
                            // becomes "proceed 5". A line with only one token throws, and reading
                            // stops with the commands gathered so far.
                            commString = proceed.nextToken();
                            commString.trim();
                            String counter = proceed.nextToken();
                            counter.trim();

                            //Command muss jetzt wieder zusammengesetzt werden
                            string = commString + " " + counter;

                            DebugManager.out("dravitia.client.components.SimulationGUI", "proceed_command: " + string);

                        }
                        // String leer setzen, wenn nicht begonnen wird mit bestimmten Strings
                        else {
                            string = "";
                        }

                        // Wenn String nicht leer ist --> in den Vector, welcher zurückgegeben wird, eintragen
                        if (!string.equals("")) {
                            commands.add(string);
                            protokoll.println(string);
                        }
                    }
                }
                protokoll.close();
            }

            // Catcht Exception, welche das Lesen aus dem File falsch laufen
            catch (IOException error) {
                DebugManager.err(this.getClass(), "Error reading file: " + error);
            }

        }
        // Sonstige Fehler werden ignoriert
        catch (Throwable e) {
        }

        // Wenn der Reader bereits auf war, schließen
        if (randomAccessFileIn != null) {
            try {
                randomAccessFileIn.close();
            } catch (Exception ex) {
            }
        }
        // The commands collected so far are returned even after an I/O or other error, because
        // those errors are caught above.
        return commands;
    }

    /**
     * Holt sich das nächste Kommando aus dem File
     */
    public String getNextCommand() {
        String string = "";

        //File, aus dem die auszuführenden Befehle gelesen werden
        RandomAccessFile randomAccessFileIn = null;

        // Nächstes Kommando
        try {
            try {
                //Protokoll der eingelesenen und umgewandelten Kommandos
                // emptied at the first command of a run, then appended to
                FileWriter f = new FileWriter(centralUnit.getTesterConfiguration().parseroutput, this.counter > 0);
                PrintWriter protocol = new PrintWriter(f);
                // Reading resumes at the byte offset saved after the previous command.
                randomAccessFileIn = new RandomAccessFile(centralUnit.getTesterConfiguration().infile, "r");

                //Bis zum nächsten Kommando
                randomAccessFileIn.seek(this.counter);

                //Simulation-GUI holen, um den Parser auszulesen
                SimulationPlus sp = (SimulationPlus) centralUnit.getComponent("SimulationPlus");
                SimulationGUIPlus simulationGuiPlus = (SimulationGUIPlus) sp.getGui();
                
                DravitiaParser parser = simulationGuiPlus.parser;

                // Bis zur nächsten Kommandozeile lesen
                while ((!string.startsWith("execute_command") && !string.startsWith("proceed")) && !finish) {
                    // Once a finish command has been read, no further line is read and every later
                    // call returns an empty string. At end of file readLine gives null. The next
                    // check then throws, the error is swallowed below, and null is returned.
                    string = randomAccessFileIn.readLine();
                }

                string.trim();

                StringTokenizer execute = new StringTokenizer(string, "\"");
                StringTokenizer proceed = new StringTokenizer(string, " ");

                String commString = "";
                String param = "";
                Vector params = new Vector();

                // Nur Zeilen mit diesen Substrings werden beachtet
                if (string.startsWith("execute_command") || string.startsWith("proceed")) {
                    DebugManager.out("dravitia.client.components.SimulationGUI", "eingelesen: " + string);
                    protocol.println("");
                    protocol.println("Eingelesen: " + string);
                    if (string.startsWith("execute_command")) {
                        execute.nextToken();
                        commString = execute.nextToken();
                        string = commString;

                        execute = new StringTokenizer(string, ",()");
                        commString = execute.nextToken();
                        commString.trim();

                        // Tokens durchgehen
                        while (execute.hasMoreTokens()) {
                            // Parameter zuweisen
                            param = execute.nextToken();
                            param.trim();

                            // Ausgelassener Parameter
                            if (!param.equals("")) {
                                params.add(param);
                            }
                        }

                        // Nicht erstelle Interne Repräsentation, wenn nur Zufallszahl gewünscht ist
                        if (!commString.startsWith("GIB_")) {

                                try {

                                	// Erstelle interne Representation
                                	// Prüfen, ob commString ein Finish-Kommando ist
                                	if (centralUnit.getFinishCommands().containsValue(commString)) {
                                		// The finish flag is set before parsing whenever the
                                		// command name is one of the values of the finish command
                                		// table.
                                		this.finish = true;
                                	}
                                	
                                    DebugManager.err(this.getClass(), "parser mit: " + commString + params + params.size());
                                    string = "";
                                    //Der Parser macht einen Command String draus
                                    string = DravitiaParser.getCommandRepFromInternalCommand(commString, params);
                                    DebugManager.out("dravitia.client.components.SimulationGUI", "Ergebnisd Parsers: " + string);

                                }
                                //Fehlerhafte Parameter führen zum Abbruch
                                catch (NullPointerException e) {
                                    DebugManager.err(this.getClass(),"Fehler beim Parsen" + this.getClass());
                                    System.exit(-1);
                                }
                           }
                    }

                    else if (string.startsWith("proceed")) {
                        commString = proceed.nextToken();
                        commString.trim();
                        String counter = proceed.nextToken();
                        counter.trim();

                        //Command muss jetzt wieder zusammengesetzt werden
                        string = commString + " " + counter;

                        DebugManager.out("dravitia.client.components.SimulationGUI", "proceed_command: " + string);

                    }
                    // String leer setzen, wenn nicht begonnen wird mit bestimmten Strings
                    else {
                        string = "";
                    }
                    protocol.println(string);
                }
                // The offset is saved only after a command was fully handled. If reading or
                // parsing throws, the next call starts again at the same place.
                protocol.close();

                // Counter kontinuierlich weitersetzen
                this.counter = randomAccessFileIn.getFilePointer();
            }

            // Catcht Exception, welche das Lesen aus dem File falsch laufen
            catch (IOException error) {
                DebugManager.err(this.getClass(),"Error reading file: " + error);
            }

        }
        // Sonstige Fehler werden ignoriert
        catch (Throwable e) {
        }

        // Wenn der Reader bereits auf war, schließen
        if (randomAccessFileIn != null) {
            try {
                randomAccessFileIn.close();
            } catch (Exception ex) {
            }
        }

        return string;
    }

    /**
     * Realisiert das Counten der Zeiten
     */
    public void actionPerformed(ActionEvent e) {
        // Erhöhen der gelaufenen Zeit
        this.playTime++;
    }

    /**
     * This counts timer ticks since construction, not since play was called.
     */
    public long getPlaytime() {
        return playTime;
    }

    public void setRandomNumber(long randomNumber) {
        this.randomNumber = randomNumber;
    }

    public long getRandomNumber() {
        return this.randomNumber;
    }

    /**
     * @return ClientAutoPlayThread
     */
    public ClientAutoPlayThread getThread() {
        // This is null until play has been called.
        return capThread;
    }

    /**
     * empty ... not used
     */
    public void notifyComponent(Hashtable hs) {

    }
}

package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.AidDescView;
import dravitia.shared.communication.content.PersonData;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.communication.content.TurnData;
import dravitia.shared.diagram.Diagram;
import dravitia.shared.diagram.GANTTDiagram;
import dravitia.shared.diagram.MyLegende;
import dravitia.shared.diagram.MyLegendeUeberlap;
import dravitia.shared.diagram.MyPaint;
import dravitia.shared.diagram.MyPaintHorizontal;
import dravitia.shared.diagram.MyPaintUeberlappend;
import dravitia.shared.table.Table;

import debugmanager.DebugManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The Component-Class for showing the most important information
 * in different assessment-criterion
 * (i.e. time needed)
 */
public class Analysis extends CComponent {

    /** The gui of this component */
    private JPanel gui = null;
    private boolean initialized = false;
    private boolean sendSelectedText = false;
    private String textToSend = "";
    private int modelId = -1;
    private String actualDescription = "";
    private Vector emailData = null;
    private String savedString = ""; //Stringvalue for Exporting to other programms.
    private Vector playerOneVector = new Vector();
    private Vector playerTwoVector = new Vector();

    /**
     * Objects for catching Pictures:
     */
    public MyPaint myPaint = new MyPaint();
    public MyPaintHorizontal myPaintHorizontal = new MyPaintHorizontal();
    public MyPaintUeberlappend myPaintUeberlappend = new MyPaintUeberlappend();
    public MyLegendeUeberlap myLegendeUeberlap = new MyLegendeUeberlap();
    public MyLegende myLegende = new MyLegende();

    private Vector<String> componentDBNames = new Vector<String>();

    /**
     * Initializes a new Analysis component
     */
    public Analysis(CentralUnit centralUnit, ResourceBundle resourceBundle) {
        super(centralUnit);
        // This first entry is the prefix notifyComponent matches against the keys it receives.
        componentDBNames.add("hc analysis");

        gui = new AnalysisGUI(this, resourceBundle);
    }

    /**
     * Set the gui for this Dravitia client component
     */
    public void setAnalysisGui(AnalysisGUI gui) {
        this.gui = gui;
    }

    /**
     * Returns the gui depicting data of this component
     */
    public AnalysisGUI getAnalysisGui() {
        // The cast holds as long as gui was only set by the constructor or by setAnalysisGui.
        return (AnalysisGUI) gui;
    }

    /**
     * Returns the gui depicting data of this component
     */
    public JPanel getGui() {
        if (gui != null) {
            return gui;
        } else {
            // A GUI created here is not stored, so each call while gui is null builds a new one.
            return new AnalysisGUI(this, resourceBundle);
        }
    }

    /**
     * Sets component to initialized or not
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Checks whether component wants to process given object
     */
    public boolean accept(MessageObject messageObject) {
        DBResultObject dbResultObject;
        if (messageObject != null) {
            // Only replies of message type 1 whose content has method 14 (criteria list) or 15
            // (evaluation data) are taken. The cast assumes every type-1 content is a
            // DBResultObject.
            if (messageObject.getType() == 1) {
                dbResultObject = (DBResultObject) messageObject.getContent();
                if (dbResultObject.getMethodID() == 14) {
                    return true;
                } else if (dbResultObject.getMethodID() == 15) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setVectorOne(Vector values) {
        playerOneVector = values;
    }

    public void setVectorTwo(Vector values) {
        playerTwoVector = values;
    }

    /**
     * Returns the stored vector itself, so changes made by the caller show up here.
     */
    public Vector getVectorOne() {
        return playerOneVector;
    }

    public Vector getVectorTwo() {
        return playerTwoVector;
    }

    /**
     * Flattens a data set of (SpecAidView, value vector) into one list. Indices 0 to 5 hold
     * layout, description, EK text, x axis, y axis and title; the values follow from index 6. The
     * input must hold at least two elements. The result is also stored as player one.
     */
    public Vector extractValueVectorOne(Vector valueVectorOne) {

        Vector playerOne = new Vector();
        Vector vDiagram = new Vector();
        SpecAidView sv = new SpecAidView();

        sv = (SpecAidView) valueVectorOne.elementAt(0);
        //type (H oder V und R oder T, bzw. EKText)
        playerOne.add(sv.getLayout());

        //beschreibung
        playerOne.add(sv.getDescription());

        //EK-TEXT BESCHREIBUNG
        playerOne.add(sv.getEKText());

        //x-achse bezeichnung
        playerOne.add(sv.getXaxis());

        //y achse bezeichnung
        playerOne.add(sv.getYaxis());

        //beschreibung unter dem diagram (titel)
        playerOne.add(sv.getTitle());

        //TODO: Vector umbauen ~ Aid,Aid,Diagram,Value ~Person,Bearbeitung,Aid
        vDiagram = (Vector) valueVectorOne.elementAt(1);

        int grosse = vDiagram.size();

        for (int i = 0; i < grosse; i++) {
            playerOne.add(vDiagram.elementAt(i));
        }
        setVectorOne(playerOne);
        return playerOne;
    }

    /**
     * Same layout as extractValueVectorOne, but an empty input yields an empty list, which still
     * replaces the stored player two vector.
     */
    public Vector extractValueVectorTwo(Vector valueVectorTwo) {
        Vector playerTwo = new Vector();
        Vector vDiagram = new Vector();
        SpecAidView spaid = new SpecAidView();

        if (valueVectorTwo.size() > 0) {
            spaid = (SpecAidView) valueVectorTwo.elementAt(0);
            //type (H oder V und R oder T, bzw. EKText)
            playerTwo.add(spaid.getLayout());

            //beschreibung
            playerTwo.add(spaid.getDescription());

            //EK-TEXT BESCHREIBUNG
            playerTwo.add(spaid.getEKText());

            //x-achse bezeichnung
            playerTwo.add(spaid.getXaxis());

            //y achse bezeichnung
            playerTwo.add(spaid.getYaxis());

            //beschreibung unter dem diagram (titel)
            playerTwo.add(spaid.getTitle());

            //TODO: Vector umbauen ~ Aid,Aid,Diagram,Value ~Person,Bearbeitung,Aid
            vDiagram = (Vector) valueVectorTwo.elementAt(1);

            int grosse = vDiagram.size();

            for (int i = 0; i < grosse; i++) {
                playerTwo.add(vDiagram.elementAt(i));
            }

        }
        setVectorTwo(playerTwo);

        return playerTwo;
    }

    /**
     * Processes the answer of the server: either the list of assessment criteria
     * (method 14) or the evaluation data of one criterion (method 15), which is
     * shown as table, GANTT diagram, diagram or EK text.
     */
    public void processAnswerObject(MessageObject messageObject) {
        AidDescView aidDescView = new AidDescView();

        SpecAidView specAid = new SpecAidView();

        Vector listelements = new Vector();
        String aidDescription = "";
        String actualValueOne = "";
        Vector vectorOne = new Vector();

        Vector valueVectorOne = new Vector();
        Vector valueVectorTwo = new Vector();

        int vectorOneSize = 0;

        String newLangText = ""; // wichtig fuer EKText; hier wird das Objekt mit dem EK-Text gehalten welches mit value1 fuellen werden soll

        int diagram = -1;

        String end = "";
        String start = "";
        String languageText = "";

        boolean vectorTwoIsActivated = false; //Daten fuer zweiten Bearbeiter fehlen

        if (messageObject.getContent() instanceof DBResultObject) {
            DBResultObject dbResultObject = (DBResultObject) messageObject.getContent();

            // A false error flag is treated as a message: the content vector is shown to the user
            // and nothing is rendered. Only a true flag carries results.
            if (dbResultObject.getErrorFlag() == false) {
                JOptionPane.showMessageDialog(null, dbResultObject.getContentVector(), "Achtung!", JOptionPane.INFORMATION_MESSAGE);
            } else {
                //Falls es sich um eine Syst-Decs Auswertung handelt
                if (14 == dbResultObject.getMethodID()) {
                    Vector content = dbResultObject.getContentVector();
                    vectorOneSize = content.size();


                    // Vector, wo die Elemente fuer die ListBox gehalten werden
                    // (musste weil sonst oberes listelement nochmal erzeugt wird)
                    for (int i = 0; i < vectorOneSize; i++) {
                        aidDescView = (AidDescView) content.elementAt(i);
                        aidDescription = aidDescView.getDescription();
                        // This "description (id)" format is parsed back in makeObject when the
                        // user picks an entry, so both places must change together.
                        listelements.add(aidDescription + " (" + aidDescView.getAidDescriptionId() + ")");
                    }

                    // Only the model id of the last list entry is kept. It is sent with every
                    // later evaluation request in makeObject.
                    modelId = aidDescView.getModelId();
                    AnalysisGUI analysisGui = getAnalysisGui();

                    analysisGui.addAnalysisElements(listelements);

                    //Falls es sich um Daten der Auswertung handelt
                } else if (15 == dbResultObject.getMethodID()) {

                    AnalysisGUI analysisGui = getAnalysisGui();

                    Vector content = dbResultObject.getContentVector();
                    specAid = new SpecAidView();

                    DebugManager.out(this.getClass(), "Die Auswertung ist fertig - starte die Anzeige!");

                    if (content.isEmpty()) {
                        JOptionPane.showMessageDialog(null, "Dieses Bewertungskriterium kann zum aktuellen Zeitpunkt nicht ausgewertet werden! Moeglicherweise liegen derzeit noch keine Daten vor.", "Achtung!", JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        int contentSize = content.size(); // for checking how mages vectors exist!

                        // The number of elements decides how the content is read. 1 is a resource
                        // key for a notice. 2 is one data set (spec, values). 3 copies three
                        // elements, of which extractValueVectorOne reads only the first two. 4 is
                        // two data sets, one per player. Any other size copies nothing into
                        // valueVectorOne.
                        if (contentSize == 1) {
                            // Element 0 is turned into a string and looked up as a resource key;
                            // ResourceBundle throws MissingResourceException if the key is absent.
                            // The selected entry text is appended.
                            JOptionPane.showMessageDialog(null, resourceBundle.getString(content.get(0) + "") + " " + textToSend, "Achtung!", JOptionPane.INFORMATION_MESSAGE);
                            // Returns before any rendering, so the GUI keeps what it showed
                            // before.
                            return;
                        } else if (contentSize == 2) {
                            valueVectorOne.add(content.elementAt(0));
                            valueVectorOne.add(content.elementAt(1));
                        } else if (contentSize == 3) {
                            valueVectorOne.add(content.elementAt(0));
                            valueVectorOne.add(content.elementAt(1));
                            valueVectorOne.add(content.elementAt(2));
                        } else if (contentSize == 4) {
                            vectorTwoIsActivated = true;
                            valueVectorOne.add(content.elementAt(0));
                            valueVectorOne.add(content.elementAt(1));

                            valueVectorTwo.add(content.elementAt(2));
                            valueVectorTwo.add(content.elementAt(3));
                        } else {
                            DebugManager.err(this.getClass(), "----FEHLER---- es gibt mehr als 2 Ergebnisvektoren!!");
                            DebugManager.err(this.getClass(), "es koennen aber nur 2 verglichen werden!");
                            //TODO: Hinweisfenster ein: WIP!
                        }

                        // Also stores the flattened data as player one, so getVectorOne reflects
                        // the latest reply.
                        vectorOne = extractValueVectorOne(valueVectorOne);

                        // The first element is the same SpecAidView that extractValueVectorOne
                        // read for the header.
                        specAid = (SpecAidView) content.firstElement();
                        long startTime = System.nanoTime();

                        StringBuilder description = new StringBuilder(specAid.getDescription());
                        String layout = specAid.getLayout(); // T, G, H oder V
                        // Diagram 0 is only drawn for layout T; G, H and V are only drawn with
                        // diagram 1.
                        diagram = specAid.getDiagram(); // 0 == N oder 1 == UE


                        // A null layout marks an EK text. Any non-null layout goes through the
                        // diagram branches, and a combination none of them matches draws nothing
                        // but still logs the timing.
                        if (layout != null) {
                            // T and G are matched ignoring case, while H and V below are matched
                            // exactly.
                            if (diagram == 0 && layout.equalsIgnoreCase("T")) {
                                // Element 1 is the value vector of the first data set.
                                Vector values = (Vector) content.get(1);
                                Table table = null;
                                if (values.size() > 0) {
                                    table = new Table(resourceBundle, values, specAid);
                                } else {
                                    // no values: the same notice as an empty answer
                                    JOptionPane.showMessageDialog(null, "Dieses Bewertungskriterium kann zum aktuellen Zeitpunkt nicht ausgewertet werden! Moeglicherweise liegen derzeit noch keine Daten vor.", "Achtung!", JOptionPane.INFORMATION_MESSAGE);
                                    return;
                                }
                                // setGraphic receives the drawing at index 0 and the legend at
                                // index 1. A table has no legend, so an empty panel fills that
                                // slot.
                                Vector result = new Vector();
                                result.add(table);
                                result.add(new JPanel());
                                description = new StringBuilder();
                                description.append(table.getAssessmentDescription());
                                // The newline is added only after a non-empty assessment
                                // description, so the text never starts with a blank line.
                                if (description.length() > 0)
                                {
                                    description.append('\n');
                                }
                                description.append(table.getDescription());
                                
                                analysisGui.setGraphic(description.toString(), result, "T");
                            } else if (diagram == 1 && layout.equalsIgnoreCase("G")) {
                                 GANTTDiagram dia = new GANTTDiagram(resourceBundle);
                                // The diagram objects read the whole message themselves, not the
                                // vectors extracted above.
                                dia.processAnswerObject(messageObject);
                                Vector result = new Vector();
                                result.add(dia.myPaintGANTT);
                                result.add(dia.myLegendGANTT);
                                description = new StringBuilder();
                                description.append(dia.getAssessmentDescription());
                                if (description.length() > 0)
                                {
                                    description.append('\n');
                                }
                                description.append(dia.getDescription());
                                analysisGui.setGraphic(description.toString(), result, "G");
                            } else if (diagram == 1) {
                                Diagram dia = new Diagram(resourceBundle);
                                dia.processAnswerObject(messageObject);
                                Vector result = new Vector();
                                if (layout.equals("H")) {
                                    result.add(dia.myPaintHorizontal);
                                    result.add(dia.myLegende);
                                } else if (layout.equals("V")) {
                                    result.add(dia.myPaint);
                                    result.add(dia.myLegende);
                                }
                                description = new StringBuilder();
                                description.append(dia.getAssessmentDescription());
                                if (description.length() > 0)
                                {
                                    description.append('\n');
                                }
                                description.append(dia.getDescription());
                                analysisGui.setGraphic(description.toString(), result, layout);
                            }
                            long endTime = System.nanoTime();
                            // Logged as semicolon-separated fields: class name, method, field, the
                            // quoted description and the nanoseconds since startTime. The timing
                            // covers only the rendering step.
                            DebugManager.out(this.getClass(),this.getClass().getName() + ";processAnswerObject;description;\""+description.toString()+"\";"+ (endTime-startTime));
                        } else {
                            DebugManager.out(this.getClass(), "Es handelt sich um einen EK-Text! " + vectorOne);
                            // The six header fields fill indices 0 to 5 of vectorOne, so index 9
                            // is element 3 of the server's value vector. It is cast to String and
                            // is the value written into the EK text.
                            actualValueOne = (String) vectorOne.elementAt(9);
                            languageText = specAid.getEKText();
                            int index = languageText.indexOf('*');
                            // Only the first '*' is replaced, and only when it is not the first
                            // character. With a '*' at index 0, or none at all, the text is shown
                            // unchanged. Example: "abc*def" with value "7" becomes "abc7def".
                            if (index > 0) {
                                start = languageText.substring(0, index);
                                end = languageText.substring(index + 1);
                                newLangText = start + actualValueOne + end;
                            } else //Falls kein Zeichen (*)  im Text
                            {
                                newLangText = languageText;
                            }
                            DebugManager.out(this.getClass(), newLangText);
                            // what the text dialog's export hands on (getExportData)
                            actualDescription = specAid.getDescription();
                            savedString = newLangText;
                            analysisGui.setText(newLangText);
                        }
                    }
                } else {
                    // Reached for any result whose method id is neither 14 nor 15.
                    DebugManager.err(this.getClass(), "kein DBResultObject");
                }
            }
        }
    }

    /**
     * Stores the selected list entry and raises a state request. The entry is parsed only when
     * makeObject builds the evaluation request.
     */
    public void send(String selectedText) {
        sendSelectedText = true;
        textToSend = selectedText;
        stateRequest();
    }

    public void processDistributedObject(MessageObject messageObject) {
    }

    /**
     * Returns the message object to be sent to the server
     */
    public MessageObject getMessageObject() {
        // Returns the object last built by makeObject, or whatever currentSendObject held before.
        return currentSendObject;
    }

    /**
     * Notify Component that there has been a change in data content
     */
    public void notifyAboutChange() {
    }

    public void stateCommand() {
        stateRequest();
    }

    /**
     * Component creates a message object to be sent to the server
     */
    public void makeObject() {

        TournamentData tournament = new TournamentData();

        // The first call always builds the criteria list request (method 14). Later calls build an
        // evaluation request (method 15) only while send has set sendSelectedText. With neither,
        // currentSendObject keeps its previous value.
        if (!initialized) {
            DBObject dbo = new DBObject();
            Vector content = new Vector();

            tournament = centralUnit.getLogicalUnit().getCurrentTournament();
            content.add(tournament);
            // The language goes out lowercased here, but unchanged in the evaluation request
            // below.
            content.add(centralUnit.getClient().getLanguage().toLowerCase());

            dbo.setMethodID(14);
            dbo.setContentVector(content);

            // Requests are sent as message type 4; replies are accepted as type 1 in accept.
            currentSendObject = new MessageObject(4, dbo);
            initialized = true;
        } else if (sendSelectedText) {
            AidDescView aidDescView = new AidDescView();
            TurnData turndata = new TurnData();
            TournamentData tournamentdata = new TournamentData();
            DBObject dbo = new DBObject();
            Vector content = new Vector();

            // textToSend must have the form built for the list, "description (id)". Cutting at the
            // last " (" and the last "(" lets a description contain brackets: "Kosten (a) (42)"
            // gives "Kosten (a)" and 42. Text without " (" throws StringIndexOutOfBoundsException,
            // and a non-numeric id throws NumberFormatException at parseInt.
            String desc = textToSend.substring(0, textToSend.lastIndexOf(" ("));


            aidDescView.setDescription(desc);

            String id = textToSend.substring(textToSend.lastIndexOf("(") + 1, textToSend.lastIndexOf(")"));
            aidDescView.setAidDescriptionId(Integer.parseInt(id));
            aidDescView.setModelId(modelId);

            // The content is built by position: criterion, turn data, tournament, language.
            content.add(aidDescView);

            turndata.setGameId(centralUnit.getLogicalUnit().getGameId());
            turndata.setPath(centralUnit.getLogicalUnit().getGameTree().getActualNode().getPath());
            DebugManager.out(this.getClass(), "Datum: " + centralUnit.getLogicalUnit().getCurrentDate());
            turndata.setDate(centralUnit.getLogicalUnit().getCurrentDate());


            content.add(turndata);

            tournamentdata = centralUnit.getLogicalUnit().getCurrentTournament();
            content.add(tournamentdata);
            DebugManager.out(this.getClass(), "Sprache: " + centralUnit.getClient().getLanguage());
            content.add(centralUnit.getClient().getLanguage());


            dbo.setMethodID(15);
            dbo.setContentVector(content);

            currentSendObject = new MessageObject(4, dbo);

            //Boolean wieder zuruecksetzen
            sendSelectedText = false;
        }
    }

    public void resetComponent() {
    }

    /**
     * Fills emailData with seven entries, taken from the current person, in the order given by the
     * line comments below.
     */
    public void setEmailData(Vector vec) {
        DebugManager.out(this.getClass(), "keiner ruft mich auf");
        PersonData person = centralUnit.getLogicalUnit().getCurrentPerson();
        DebugManager.out(this.getClass(), "Verschicke Mail an: " + person.getEmail());

        emailData = new Vector();
        DebugManager.out(this.getClass(), "Email soll versendet werden - benoetige Daten");
        PersonData persondata = centralUnit.getLogicalUnit().getCurrentPerson();
        //Enthaehlt nun die Daten aus dieser Person

        //emailData enthaelt alle relevanten Daten fuer den Mailtransport ..
        emailData.add("imap.example");//nur Host: ImapHost
        emailData.add(persondata.getEmail()); //email:mailOfSender
        DebugManager.out(this.getClass(), "mail: " + persondata.getUsername());
        emailData.add(persondata.getUsername()); //Sender
        DebugManager.out(this.getClass(), "mail: " + persondata.getEmail());
        emailData.add(persondata.getEmail()); //MailToSendTo
        emailData.add(persondata.getSurname()); //subject
        DebugManager.out(this.getClass(), "mail: " + persondata.getSurname());
        emailData.add(actualDescription); //text
        DebugManager.out(this.getClass(), "mail: " + actualDescription);
        emailData.add("");//MIME
        if (emailData.size() != 7) {
            DebugManager.err(this.getClass(), "Error: parameters missing!");
            System.exit(1); // jump out here!
        }
    }

    /**
     * Method for Test only Imaginatory Vector for Diagramcreation
     */
    public Vector getWeidarData() {
        DebugManager.out(this.getClass(), "vordef. vektor!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Vector vector = new Vector();
        vector.addElement("R"); //Diagramtype, Balken= T; Zeile= R
        vector.addElement("H"); //horzontal= H; vertikal= V;
        vector.addElement("Analyse"); //Headerdescription
        vector.addElement("Diese Tabelle zeigt die eingesetzten Mitarbeiter in der entsprechenden Abteilung"); //unter Diagram Description!
        vector.addElement("X"); //X-Achse lengende
        vector.addElement("Y"); //Y-Achse lengende
        //Ende STandardteil ...
        vector.addElement("Maxi"); // Person
        //Ab hier Personenspezifisches DATEN
        vector.addElement("Modulspec."); //Attribute
        vector.addElement("MS"); //Short Attribute
        vector.addElement("4"); //Value
        vector.addElement("7"); //Value upperLine
        vector.addElement(""); //Diagram nur teil zahl beim ersten Value! ~ sonst: ""
        //Beginn 2. Attribute
        vector.addElement("Handbuch"); // zweites attr:
        vector.addElement("HB");
        vector.addElement("5");
        vector.addElement("9");
        vector.addElement("");
        //Beginn 3. Attribute
        vector.addElement("Kodierung"); // drittes attr:
        vector.addElement("C");
        vector.addElement("3");
        vector.addElement("78");
        vector.addElement("");
        //**********Beginn einer neuen Person
        vector.addElement("Rita"); // zweite Person
        vector.addElement("R");
        vector.addElement("18");
        vector.addElement("19");
        vector.addElement("");
        vector.addElement("Siem"); // weitere Person
        vector.addElement("S");
        vector.addElement("2");
        vector.addElement("4");
        vector.addElement("");
        vector.addElement("Super"); // weitere Person
        vector.addElement("S");
        vector.addElement("4");
        vector.addElement("5");
        vector.addElement("");
        vector.addElement("Bingo"); // weitere Person
        vector.addElement("B");
        vector.addElement("33");
        vector.addElement("66");
        vector.addElement("*"); //Ende niemit value1 und mit value2
//neue Aid
        vector.addElement("E"); //Diagramtype, Balken= T; Zeile= R
        vector.addElement("H"); //horzontal= H; vertikal= V;
        vector.addElement("Design"); //Headerdescription
        vector.addElement("Diese Tabelle zeigt die eingesetzten Mitarbeiter in der entsprechenden Abteilung"); //unter Diagram Description!
        vector.addElement("X"); //X-Achse lengende
        vector.addElement("Y"); //Y-Achse lengende
        vector.addElement(""); // Person
        //Ab hier Personenspezifisches DATEN
        vector.addElement("Modulspec."); //Attribute
        vector.addElement("MS"); //Short Attribute
        vector.addElement("4"); //Value
        vector.addElement("7"); //Value upperLine
        vector.addElement(""); //Diagram nur teil zahl beim ersten Value! ~ sonst: ""
        //Beginn 2. Attribute
        vector.addElement("Handbuch"); // zweites attr:
        vector.addElement("HB");
        vector.addElement("5");
        vector.addElement("9");
        vector.addElement("");
        //Beginn 3. Attribute
        vector.addElement("Kodierung"); // drittes attr:
        vector.addElement("C");
        vector.addElement("3");
        vector.addElement("78");
        vector.addElement("");
        //**********Beginn einer neuen Person
        vector.addElement("Rita"); // zweite Person
        vector.addElement("R");
        vector.addElement("18");
        vector.addElement("19");
        vector.addElement("");
        vector.addElement("Siem"); // weitere Person
        vector.addElement("S");
        vector.addElement("2");
        vector.addElement("4");
        vector.addElement("");
        vector.addElement("Super"); // weitere Person
        vector.addElement("S");
        vector.addElement("4");
        vector.addElement("5");
        vector.addElement("");
        vector.addElement("Bingo"); // weitere Person
        vector.addElement("B");
        vector.addElement("33");
        vector.addElement("66");
        vector.addElement("*"); //Ende niemit value1 und mit value2
//neue Aid
        vector.addElement("E"); //Diagramtype, Balken= T; Zeile= R
        vector.addElement("H"); //horzontal= H; vertikal= V;
        vector.addElement("Konfiguration"); //Headerdescription
        vector.addElement("Diese Tabelle zeigt die eingesetzten Mitarbeiter in der entsprechenden Abteilung"); //unter Diagram Description!
        vector.addElement("X"); //X-Achse lengende
        vector.addElement("Y"); //Y-Achse lengende
        vector.addElement(""); // Person
        //Ab hier Personenspezifisches DATEN
        vector.addElement("Modulspec."); //Attribute
        vector.addElement("MS"); //Short Attribute
        vector.addElement("4"); //Value
        vector.addElement("7"); //Value upperLine
        vector.addElement(""); //Diagram nur teil zahl beim ersten Value! ~ sonst: ""
        //Beginn 2. Attribute
        vector.addElement("Handbuch"); // zweites attr:
        vector.addElement("HB");
        vector.addElement("5");
        vector.addElement("9");
        vector.addElement("");
        //Beginn 3. Attribute
        vector.addElement("Kodierung"); // drittes attr:
        vector.addElement("C");
        vector.addElement("3");
        vector.addElement("78");
        vector.addElement("");
        //**********Beginn einer neuen Person
        vector.addElement("Rita"); // zweite Person
        vector.addElement("R");
        vector.addElement("18");
        vector.addElement("19");
        vector.addElement("");
        vector.addElement("Siem"); // weitere Person
        vector.addElement("S");
        vector.addElement("2");
        vector.addElement("4");
        vector.addElement("");
        vector.addElement("Super"); // weitere Person
        vector.addElement("S");
        vector.addElement("4");
        vector.addElement("5");
        vector.addElement("");
        vector.addElement("Bingo"); // weitere Person
        vector.addElement("B");
        vector.addElement("33");
        vector.addElement("66");
        vector.addElement("*"); //Ende niemit value1 und mit value2
//neue Aid
        vector.addElement("R"); //Diagramtype, Balken= T; Zeile= R
        vector.addElement("H"); //horzontal= H; vertikal= V;
        vector.addElement("Eingesetzte Mitarbeiter"); //Headerdescription
        vector.addElement("Diese Tabelle zeigt die eingesetzten Mitarbeiter in der entsprechenden Abteilung"); //unter Diagram Description!
        vector.addElement("X"); //X-Achse lengende
        vector.addElement("Y"); //Y-Achse lengende
        vector.addElement(""); // Person
        //Ab hier Personenspezifisches DATEN
        vector.addElement("Modulspec."); //Attribute
        vector.addElement("MS"); //Short Attribute
        vector.addElement("4"); //Value
        vector.addElement("7"); //Value upperLine
        vector.addElement(""); //Diagram nur teil zahl beim ersten Value! ~ sonst: ""
        //Beginn 2. Attribute
        vector.addElement("Handbuch"); // zweites attr:
        vector.addElement("HB");
        vector.addElement("5");
        vector.addElement("9");
        vector.addElement("");
        //Beginn 3. Attribute
        vector.addElement("Kodierung"); // drittes attr:
        vector.addElement("C");
        vector.addElement("3");
        vector.addElement("78");
        vector.addElement("");
        //**********Beginn einer neuen Person
        vector.addElement("Rita"); // zweite Person
        vector.addElement("R");
        vector.addElement("18");
        vector.addElement("19");
        vector.addElement("");
        vector.addElement("Siem"); // weitere Person
        vector.addElement("S");
        vector.addElement("2");
        vector.addElement("4");
        vector.addElement("");
        vector.addElement("Super"); // weitere Person
        vector.addElement("S");
        vector.addElement("4");
        vector.addElement("5");
        vector.addElement("");
        vector.addElement("Bingo"); // weitere Person
        vector.addElement("B");
        vector.addElement("33");
        vector.addElement("66");
        vector.addElement("*"); //Ende niemit value1 und mit value2
//neue Aid
        vector.addElement("R"); //Diagramtype, Balken= T; Zeile= R
        vector.addElement("H"); //horzontal= H; vertikal= V;
        vector.addElement("Integration"); //Headerdescription
        vector.addElement("Diese Tabelle zeigt die eingesetzten Mitarbeiter in der entsprechenden Abteilung"); //unter Diagram Description!
        vector.addElement("X"); //X-Achse lengende
        vector.addElement("Y"); //Y-Achse lengende
        vector.addElement(""); // Person
        //Ab hier Personenspezifisches DATEN
        vector.addElement("Modulspec."); //Attribute
        vector.addElement("MS"); //Short Attribute
        vector.addElement("4"); //Value
        vector.addElement("7"); //Value upperLine
        vector.addElement(""); //Diagram nur teil zahl beim ersten Value! ~ sonst: ""
        //Beginn 2. Attribute
        vector.addElement("Handbuch"); // zweites attr:
        vector.addElement("HB");
        vector.addElement("5");
        vector.addElement("9");
        vector.addElement("");
        //Beginn 3. Attribute
        vector.addElement("Kodierung"); // drittes attr:
        vector.addElement("C");
        vector.addElement("3");
        vector.addElement("78");
        vector.addElement("");
        //**********Beginn einer neuen Person
        vector.addElement("Rita"); // zweite Person
        vector.addElement("R");
        vector.addElement("18");
        vector.addElement("19");
        vector.addElement("");
        vector.addElement("Siem"); // weitere Person
        vector.addElement("S");
        vector.addElement("2");
        vector.addElement("4");
        vector.addElement("");
        vector.addElement("Super"); // weitere Person
        vector.addElement("S");
        vector.addElement("4");
        vector.addElement("5");
        vector.addElement("");
        vector.addElement("Bingo"); // weitere Person
        vector.addElement("B");
        vector.addElement("33");
        vector.addElement("66");
        vector.addElement("*"); //Ende niemit value1 und mit value2
//neue Aid
        vector.addElement("E"); //Diagramtype, Balken= T; Zeile= R
        vector.addElement("H"); //horzontal= H; vertikal= V;
        vector.addElement("Testen"); //Headerdescription
        vector.addElement("Diese Tabelle zeigt die eingesetzten Mitarbeiter in der entsprechenden Abteilung"); //unter Diagram Description!
        vector.addElement("X"); //X-Achse lengende
        vector.addElement("Y"); //Y-Achse lengende
        vector.addElement(""); // Person
        //Ab hier Personenspezifisches DATEN
        vector.addElement("Modulspec."); //Attribute
        vector.addElement("MS"); //Short Attribute
        vector.addElement("4"); //Value
        vector.addElement("7"); //Value upperLine
        vector.addElement(""); //Diagram nur teil zahl beim ersten Value! ~ sonst: ""
        //Beginn 2. Attribute
        vector.addElement("Handbuch"); // zweites attr:
        vector.addElement("HB");
        vector.addElement("5");
        vector.addElement("9");
        vector.addElement("");
        //Beginn 3. Attribute
        vector.addElement("Kodierung"); // drittes attr:
        vector.addElement("C");
        vector.addElement("3");
        vector.addElement("78");
        vector.addElement("");
        //**********Beginn einer neuen Person
        vector.addElement("Rita"); // zweite Person
        vector.addElement("R");
        vector.addElement("18");
        vector.addElement("19");
        vector.addElement("");
        vector.addElement("Siem"); // weitere Person
        vector.addElement("S");
        vector.addElement("2");
        vector.addElement("4");
        vector.addElement("");
        vector.addElement("Super"); // weitere Person
        vector.addElement("S");
        vector.addElement("4");
        vector.addElement("5");
        vector.addElement("");
        vector.addElement("Bingo"); // weitere Person
        vector.addElement("B");
        vector.addElement("33");
        vector.addElement("66");
        vector.addElement("*"); //Ende niemit value1 und mit value2
//neue Aid
        vector.addElement("R"); //Diagramtype, Balken= T; Zeile= R
        vector.addElement("H"); //horzontal= H; vertikal= V;
        vector.addElement("Testen"); //Headerdescription
        vector.addElement("Diese Tabelle zeigt die eingesetzten Mitarbeiter in der entsprechenden Abteilung"); //unter Diagram Description!
        vector.addElement("X"); //X-Achse lengende
        vector.addElement("Y"); //Y-Achse lengende
        vector.addElement(""); // Person
        //Ab hier Personenspezifisches DATEN
        vector.addElement("Modulspec."); //Attribute
        vector.addElement("MS"); //Short Attribute
        vector.addElement("4"); //Value
        vector.addElement("7"); //Value upperLine
        vector.addElement(""); //Diagram nur teil zahl beim ersten Value! ~ sonst: ""
        //Beginn 2. Attribute
        vector.addElement("Handbuch"); // zweites attr:
        vector.addElement("HB");
        vector.addElement("5");
        vector.addElement("9");
        vector.addElement("");
        //Beginn 3. Attribute
        vector.addElement("Kodierung"); // drittes attr:
        vector.addElement("C");
        vector.addElement("3");
        vector.addElement("78");
        vector.addElement("");
        //**********Beginn einer neuen Person
        vector.addElement("Rita"); // zweite Person
        vector.addElement("R");
        vector.addElement("18");
        vector.addElement("19");
        vector.addElement("");
        vector.addElement("Siem"); // weitere Person
        vector.addElement("S");
        vector.addElement("2");
        vector.addElement("4");
        vector.addElement("");
        vector.addElement("Super"); // weitere Person
        vector.addElement("S");
        vector.addElement("4");
        vector.addElement("5");
        vector.addElement("");
        vector.addElement("Bingo"); // weitere Person
        vector.addElement("B");
        vector.addElement("33");
        vector.addElement("66");
        vector.addElement("*"); //Ende niemit value1 und mit value2
//neue Aid
        vector.addElement("E"); //Diagramtype, Balken= T; Zeile= R
        vector.addElement("H"); //horzontal= H; vertikal= V;
        vector.addElement("Testen"); //Headerdescription
        vector.addElement("Diese Tabelle zeigt die eingesetzten Mitarbeiter in der entsprechenden Abteilung"); //unter Diagram Description!
        vector.addElement("X"); //X-Achse lengende
        vector.addElement("Y"); //Y-Achse lengende
        vector.addElement(""); // Person
        //Ab hier Personenspezifisches DATEN
        vector.addElement("Modulspec."); //Attribute
        vector.addElement("MS"); //Short Attribute
        vector.addElement("4"); //Value
        vector.addElement("7"); //Value upperLine
        vector.addElement(""); //Diagram nur teil zahl beim ersten Value! ~ sonst: ""
        //Beginn 2. Attribute
        vector.addElement("Handbuch"); // zweites attr:
        vector.addElement("HB");
        vector.addElement("5");
        vector.addElement("9");
        vector.addElement("");
        //Beginn 3. Attribute
        vector.addElement("Kodierung"); // drittes attr:
        vector.addElement("C");
        vector.addElement("3");
        vector.addElement("78");
        vector.addElement("");
        //**********Beginn einer neuen Person
        vector.addElement("Rita"); // zweite Person
        vector.addElement("R");
        vector.addElement("18");
        vector.addElement("19");
        vector.addElement("");
        vector.addElement("Siem"); // weitere Person
        vector.addElement("S");
        vector.addElement("2");
        vector.addElement("4");
        vector.addElement("");
        vector.addElement("Super"); // weitere Person
        vector.addElement("S");
        vector.addElement("4");
        vector.addElement("5");
        vector.addElement("");
        vector.addElement("Bingo"); // weitere Person
        vector.addElement("B");
        vector.addElement("33");
        vector.addElement("66");
        vector.addElement("*"); //Ende niemit value1 und mit value2

        //Wie man erkennen kann muss ich Zahlen in Strings umwandeln
        //aufgrund des Generalvektors, Annahme dass die Zahlen ganzzahlig sind


        vector.trimToSize();
        return vector;
    }

    /**
     * Metgho to put External Data into Vector vector
     */
    public Vector getExportData() {
        // Returns an empty vector when the current person has no email address. Otherwise it
        // returns nine entries in fixed order: description, saved string, host, email, username,
        // email again, surname, then description and saved string again.
        PersonData persondata = new PersonData();
        Vector vector = new Vector();

        persondata = centralUnit.getLogicalUnit().getCurrentPerson();


        //Enthaehlt nun die Daten aus dieser Person

        if (persondata.getEmail() == null || persondata.getEmail().equals("")) {
            vector.removeAllElements();
            return vector;
        }
        vector.add(actualDescription);
        vector.add(savedString);
        vector.add("mailsrv.example");
        vector.add(persondata.getEmail());
        vector.add(persondata.getUsername());
        vector.add(persondata.getEmail());
        vector.add(persondata.getSurname());
        vector.add(actualDescription);
        vector.add(savedString);

        if (vector.size() != 9) {
            JOptionPane.showMessageDialog(null, "Die Daten sind unvollstaendig!", "Mail", JOptionPane.INFORMATION_MESSAGE);
        }

        return vector;
    }

    /**
     * Any key beginning with the first component name counts, and its value must be a Boolean. The
     * analysis tab follows the flag, while the EK unit tab is only ever enabled here, never
     * disabled.
     */
    public void notifyComponent(Hashtable hs) {
        Enumeration ek = hs.keys();
        while (ek.hasMoreElements()) {
            String desc = (String) ek.nextElement();
            if (desc.startsWith(componentDBNames.get(0))) {
                boolean active = ((Boolean) hs.get(desc)).booleanValue();
                centralUnit.setEnabledTabbedPane("JPanelAuswertung", active);
                if (active) {
                    centralUnit.setEnabledTabbedPane("JPanelEKEinheit", active);
                }
            }
        }
    }
}

package dravitia.client.components;

import dravitia.shared.communication.content.TurnData;
import dravitia.shared.gametree.GameTree;

import prirarel.DravitiaParser;

import cybetra.lib.CybeTraPopup;
import cybetra.lib.MemoryDecayFilter;
import cybetra.lib.Model;
import cybetra.parser.CybeTraXMLParser;
import cybetra.parser.ParserCommand;
import cybetra.wall.CybeTraAnimator;
import cybetra.wall.CybeTraModel;
import cybetra.wall.JCybeTra;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JPanel;

/**
 * This class represents the wall of the user interface responsible for graphical
 * impression
 *
 */
public class CybeTraGUI extends JPanel {

    /** CybeTra */
    private CybeTra cybeTra = null;

    /** Indicates if wall is initialized */
    boolean inited = false;

    /** ResourceBundle */
    public ResourceBundle resourceBundle;

    /** The dictionary InputStream */
    protected InputStream dictionaryInputStream = null;

    /**
     * Holds the resources zip archive. Every lookup calls reset() and rescans it from the first
     * entry, so the stream must support reset.
     */
    protected InputStream resourcesInputStream = null;

    public DravitiaParser parser = null;

    /** CybeTraXMLParser instance */
    private CybeTraXMLParser wallParser;

    /** The wall */
    private JCybeTra wall;

    /**
     * Stays null until initWall runs setup.
     */
    private CybeTraModel model;

    /**
     * @return The model
     */
    public CybeTraModel getModel() {
        return model;
    }


    /**
     * Initializes the wall
     */
    public void initWall() {
        // setup runs at most once. It dereferences cybeTra, so the constructor must have
        // received a non-null wall. Call setDictionaryAndParameters first, or the help window gets
        // no entries.
        if(!inited) {
            this.setup(wall);
            this.inited = true;
        }
    }


    /**
     * Constructor
     *
     * @param cybeTra CybeTra
     * @param resourceBundle ResourceBundle
     */
    public CybeTraGUI(CybeTra cybeTra, ResourceBundle resourceBundle) {

        this.resourceBundle = resourceBundle;
        this.cybeTra = cybeTra;

        if(cybeTra != null) {
            cybeTra.setCybeTraGUI(this);
        }

        // Layout setzen
        this.setLayout(new BorderLayout());

        // Wall zeichnen
        this.wall = new JCybeTra(new CybeTraAnimator());
        this.add((wall));
        this.validate();
        // The panel starts disabled.
        this.setEnabled(false);
    }

    /**
     * Prepares wall and set it up
     *
     * @param wall the wall to prepare
     */
    private void setup(JCybeTra wall){

        // 30 days in milliseconds: 30 × 24 × 3600 × 1000 = 2,592,000,000, so the time axis steps
        // one 30-day month per tick.
        long month = 2592000000L;

        wall.setAxisStep(month);
        // Axis labels use day.month.year, while game and turn dates below are read as
        // year-month-day.
        wall.setDateFormatter(new java.text.SimpleDateFormat("dd.MM.yyyy"));

        // Wand einrichten
        wall.setFont(new java.awt.Font("arial", Font.BOLD, 12));
        // The wall is started and sized before a model exists; the model is attached further down.
        wall.start();
        wall.setBounds(0,0,600,400);

        // Model
        model = new Model();
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");

        // A ParseException on any date leaves the rest of this block undone: end point, filter,
        // model or the remaining turns. The popup is still built afterwards.
        try {
            // set starting point
            long s = sdf.parse(cybeTra.getCentralUnit().getLogicalUnit().getStartOfGame()).getTime();
            // set end of game
            long e = sdf.parse(cybeTra.getCentralUnit().getLogicalUnit().getEndOfGame()).getTime();

            // TimePoint takes the epoch milliseconds returned by getTime.
            model.setStartPoint(new cybetra.wall.TimePoint(s));
            model.setEndPoint(new cybetra.wall.TimePoint(e));

            // add filter
             MemoryDecayFilter md = new MemoryDecayFilter();
            wall.registerFilter(md);

            // model an wall übergeben
            wall.setModel(model);


            // Handle GameTree
            GameTree gameTree = cybeTra.getCentralUnit().getLogicalUnit().getGameTree();
            if(gameTree!=null) {
                // Replays every stored turn into the wall. Each node must be a TurnData; other
                // types throw ClassCastException, which the ParseException handler does not catch.
                for(Enumeration en = gameTree.getAllNodes() ; en.hasMoreElements() ;) {

                    TurnData turn = ((TurnData)en.nextElement());
                    cybeTra.parseTurn(turn.getCommand(), turn.getFeedback(), sdf.parse(turn.getDate().replace('/', '-')));
                }
            }

        }
        catch(ParseException pe) {
            pe.printStackTrace();
        }

        CybeTraPopup popup = new CybeTraPopup(wall);
        popup.enableNowCommand(true);
        wall.addMouseListener(popup);

        // if a parser is available
        if(this.wallParser!=null) {
            // Get helpfile entries
            Iterator commands = this.wallParser.getPatterns().iterator();

            // One help entry per parser pattern. The icon comes from the resources archive and is
            // null if no entry of that name exists.
            ParserCommand command;
            while(commands.hasNext()) {
                command = (ParserCommand) commands.next();
                popup.addEntryToHelpWindow(this.getResourceFile(command.getIcon()),command.getDescription());
            }
        }
    }

    /**
     * get the file from resource
     * @param fileName File name (String)
     * @return resource File
     */
    public Image getResourceFile(String fileName) {

        // Returns the first archive entry whose name equals fileName exactly, as an image. Returns
        // null if there is no archive, no match or a read error.
        boolean found = false;
        Image image = null;
        byte[] fileBuffer;

        if(this.resourcesInputStream!=null) {
            try {

                // For a ByteArrayInputStream this rewinds to the start, undoing the previous scan.
                this.resourcesInputStream.reset();

                ZipInputStream zipStream = new ZipInputStream(this.resourcesInputStream);
                if(zipStream!=null) {

                    ZipEntry  zipEntry;
                    ByteArrayOutputStream fileByteStream;
                    int byt;

                    zipEntry = zipStream.getNextEntry();
                    while(zipEntry!=null && !found) {
                        if(zipEntry.getName().equals(fileName)) {
                            // 14096 is only the starting capacity; the buffer grows for larger
                            // entries.
                            fileByteStream = new ByteArrayOutputStream(14096);
                            // ZipInputStream.read returns -1 at the end of the current entry, not
                            // the end of the archive.
                            while((byt=zipStream.read())!=-1) {
                                fileByteStream.write(byt);
                            }
                            fileBuffer = fileByteStream.toByteArray();
                            // Toolkit may still be loading the image data after this returns.
                            image = Toolkit.getDefaultToolkit().createImage(fileBuffer);
                            found = true;
                        }
                        zipEntry = zipStream.getNextEntry();
                    }
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        else {
            System.err.println("jdoe: Exception during dictionary analysis");
        }

        return image;
    }

    /**
     * Initializes the WallParser from the resources archive
     */
    public void initWallParser() {

        // Builds wallParser from the archive entry named "WallParser.xml". If there is no such
        // entry, wallParser keeps its previous value.
        boolean found = false;

        if(this.resourcesInputStream!=null) {
            try {

                this.resourcesInputStream.reset();

                ZipInputStream zipStream = new ZipInputStream(this.resourcesInputStream);
                if(zipStream!=null) {

                    ZipEntry  zipEntry;

                    zipEntry = zipStream.getNextEntry();
                    while(zipEntry!=null && !found) {
                        if(zipEntry.getName().equals("WallParser.xml")) {
                            // The parser reads straight from zipStream, which is bounded to this
                            // entry's data. The loop does not advance past it.
                            this.wallParser = new CybeTraXMLParser(zipStream);
                            found = true;
                        }
                        else {
                            zipEntry = zipStream.getNextEntry();
                        }
                    }
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        else {
            System.err.println("jdoe: Exception during dictionary analysis");
        }
    }

    /**
     * get an Array List with the developers that have been engaged in the
     * developing of this game
     * @return Array list with the developers of this engine
     */
    public ArrayList getDevelopersList() {

        // Empty when no wall parser was built.
        ArrayList developersList = new ArrayList();

        if(this.wallParser!=null)
            developersList = this.wallParser.getStaff();

        return developersList;
    }

    /**
     * Element 0 holds the dictionary bytes and element 4 the resources archive; other elements are
     * not read. Fewer than five elements, or non-byte[] values, throw.
     */
    public void setDictionaryAndParameters(Vector parameters)
    {
        byte[] dictionary = new byte[((byte[])parameters.elementAt(0)).length];
        dictionary = (byte[])parameters.elementAt(0);
        // ByteArrayInputStream reads the given array without copying it, so later changes to that
        // array show through.
        this.dictionaryInputStream = new ByteArrayInputStream(dictionary);

        byte[] resources = new byte[((byte[])parameters.elementAt(4)).length];
        resources = (byte[])parameters.elementAt(4);
        this.resourcesInputStream = new ByteArrayInputStream(resources);

        // Must run before initWall so setup can fill the help window from the parser.
        this.initWallParser();
    }

    public prirarel.DravitiaParser getDravitiaParser()
    {
        return parser;
    }

    public cybetra.parser.CybeTraXMLParser getWallParser() {
        return this.wallParser;
    }
}

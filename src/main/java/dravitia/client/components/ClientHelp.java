/*
 * Builds a help dialog, centred on the screen, that shows an HTML page in a read-only editor pane
 * whose links load in place. The page is looked for first as a local file URL built from the given
 * path, or from a fixed default page when the path is empty. If that fails, the page is looked for
 * as a class-path resource of the same name. If neither loads, the pane shows the error text and
 * the path instead and the dialog is made smaller. The constructor does not show the dialog; the
 * caller must make it visible.
 */
package dravitia.client.components;

import debugmanager.DebugManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * help for client
 */
public class ClientHelp extends JDialog {

    private JEditorPane editorPane;

    public ClientHelp(String sURL, String error) {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        int sizex = 600;
        int sizey = 400;
        // Centres a 600 by 400 dialog: on a 1920 by 1080 screen the corner lands at 660, 340.
        int screenPosX = screenSize.width / 2 - sizex / 2;
        int screenPosY = screenSize.height / 2 - sizey / 2;

        setLocation(screenPosX, screenPosY);

        URL url = null;
        URL url2 = null;

        boolean urlFound = false;

        try {
            // An empty path leaves url2 null, so only the default file is tried.
            if (sURL.equals("")) {
                // MalformedURLException is an IOException, so it lands in the catch below with url
                // left null.
                url = new URL("file", "localhost", "HELP/GERMAN/index.html");

            } else {
                url = new URL("file", "localhost", sURL);
                // getSystemResource returns null when the class path has no such resource.
                url2 = ClassLoader.getSystemResource(sURL);
            }

            //----------------------------------------------------------
            // and that's the error handling
            //----------------------------------------------------------
        } catch (IOException e) {
            System.err.println("Error reading the URL: " + e);
        }
        try {

            Container container = getContentPane();
            JButton okButton = new JButton("OK");

            JPanel panel01 = new JPanel();
            panel01.setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.weightx = 100.0;
            gbc.weighty = 100.0;
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets.left = 10;
            gbc.insets.right = 10;

            //----------------------------------------------------------
            // an editorpane will let the html text be viewed in the
            // window. So there are hyperlinks active etc.
            //----------------------------------------------------------

            editorPane = new JEditorPane();
            editorPane.setEditable(false);
            // Only ACTIVATED events act, so hovering over a link changes nothing; a link that
            // fails to load replaces the page with the error text.
            editorPane.addHyperlinkListener(new HyperlinkListener() {

                public void hyperlinkUpdate(HyperlinkEvent event) {
                    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                        try {
                            editorPane.setPage(event.getURL());
                        } catch (IOException e) {
                            editorPane.setText("Error reading the URL! " + e);
                        }
                    }
                }
            });

            //----------------------------------------------------------
            // error handling for (IOEXCEPTION)
            //----------------------------------------------------------
            try {
                // If the file URL cannot be read, the class-path copy is tried; if that is missing
                // or cannot be read either, the pane shows the error text below.
                editorPane.setPage(url);
                urlFound = true;
            } catch (IOException e) {
                DebugManager.err("dravitia.client.components.SimulationGUI",
                        "Error accessing the URL! " + e);
                try {
                    editorPane.setPage(url2);
                    urlFound = true;
                } catch (IOException e2) {
                    // urlFound stays false
                }

            }
            JScrollPane editorScrollPane = new JScrollPane(editorPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            container.add(editorScrollPane, BorderLayout.CENTER);
            // OK only hides the dialog; it is not disposed.
            okButton.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    setVisible(false);
                }
            });

            JPanel panel = new JPanel();
            panel.add(okButton);
            container.add(panel, BorderLayout.SOUTH);

            // The full size is set only after a page loaded; the error view is 300 by 200, shifted
            // 75 right and 50 down from the centred corner.
            if (urlFound) {
                setSize(sizex, sizey);
            } else {
                // Overwrites whatever the pane holds with the error text, a blank line and the
                // requested path.
                editorPane.setText("" + error + "\n\n" + sURL);
                setLocation(screenPosX + 75, screenPosY + 50);
                setSize(300, 200);
            }
        } catch (Exception e) {
            // Any other failure while building the layout is printed, and the dialog is left
            // without a size.
            e.printStackTrace();
            System.err.println("Error creating the help and information dialogue!");
        }
    }
}

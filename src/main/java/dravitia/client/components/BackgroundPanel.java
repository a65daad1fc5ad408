/*
 * Shows one image in a panel with a border layout; the constructor runs jbInit and prints any
 * exception it throws instead of passing it on.
 */
package dravitia.client.components;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * background image of client
 */
public class BackgroundPanel extends JPanel {

    private BorderLayout borderLayout1 = new BorderLayout();

    public BackgroundPanel() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ;
    }

    final void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        URL url = null;
        ImageIcon imageIcon = null;
        // The system class path is searched first; only when it has no such resource is the same
        // name read as a file path.
        url = ClassLoader.getSystemResource("ameiseinfo.gif");
        if (url != null)
            imageIcon = new ImageIcon(url);
        else
            imageIcon = new ImageIcon("ameiseinfo.gif");
        JLabel logoLabel = new JLabel(imageIcon);
        this.add(logoLabel);
    }
}

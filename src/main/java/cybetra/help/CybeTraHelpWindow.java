/*
 * Collects icon and description pairs and shows them as a scrollable one-column list, in a window
 * that is kept and reused. Each call of show rebuilds the list from every entry added so far.
 */
package cybetra.help;

import java.awt.GridLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lists the icons of the Wall with what they stand for.
 */
public class CybeTraHelpWindow {

	/**
	 * The icon and the description at the same index belong together; addEntry appends to both
	 * lists, so they stay the same length.
	 */
	private ArrayList icons = new ArrayList();
	private ArrayList descriptions = new ArrayList();
	private JFrame frame;

	public void addEntry(Image icon, String description) {
		icons.add(icon);
		descriptions.add(description);
	}

	public void show() {
		// The frame is created on the first show only; later calls replace its content.
		if (frame == null) {
			frame = new JFrame("CybeTra - Info");
		}
		JPanel list = new JPanel(new GridLayout(0, 1, 0, 4));
		list.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		for (int i = 0; i < icons.size(); i++) {
			Image icon = (Image)icons.get(i);
			// A missing icon leaves a blank space of the same size.
			ImageIcon imageIcon = new ImageIcon(icon == null ? new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB)
					: icon.getScaledInstance(32, 32, Image.SCALE_SMOOTH));
			list.add(new JLabel((String)descriptions.get(i), imageIcon, JLabel.LEFT));
		}
		frame.setContentPane(new JScrollPane(list));
		frame.pack();
		// Lists taller than 500 pixels are cut to that height and scroll.
		if (frame.getHeight() > 500) {
			frame.setSize(frame.getWidth() + 20, 500);
		}
		frame.setVisible(true);
	}
}

/*
 * Serves a fixed grid of strings to a Swing table, replacing the cells of one feedback column with
 * an info icon whose tooltip holds the full text. The constructor finds that column by matching
 * the feedback title against the headers. getValueAt builds a new label on each call. Listener and
 * edit calls do nothing, so the content stays as given.
 */
package dravitia.client.components.phase;

import debugmanager.DebugManager;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * JTableModelBarInfo shows a JLabel with {@link ImageIcon#ImageIcon "info.gif"} and a tooltip for long entries of the feedback column.
 */
public class JTableModelBarInfo implements TableModel {

	private String[] header = null;

	private String[][] data = null;

	private int colFeedback = 0;

	private String feedback;

	public JTableModelBarInfo(String[] header, String[][] content, String feedback) {

		this.header = header;
		data = content;
		this.feedback = feedback;

		// The column search reads both header and feedback, so it must run after both fields are
		// assigned.
		colFeedback = getColFeedback();

	}

	/**
	 * @return {@link #colFeedback}
	 */
	private int getColFeedback() {

		for (int i = 0; i < header.length; i++) {
			if (header[i].equals(feedback)) {
				return i;
			}
		}
		// If no header equals the feedback title, column 0 is treated as the feedback column.
		return 0;
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		return header.getClass();
	}

	@Override
	public int getColumnCount() {
		return header.length;
	}

	@Override
	public String getColumnName(int columnIndex) {

		return header[columnIndex];
	}

	@Override
	public int getRowCount() {
		return data.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		JLabel label = null;

		if (columnIndex == colFeedback) {
			String feedback = data[rowIndex][columnIndex];
			// only columns wich have more text the a info.gif should get an tooltip
			if (feedback.length() > 18) {

				URL url = null;

				ImageIcon icon = null;

				// The icon is looked up on the system classpath first and otherwise loaded as a
				// file path relative to the working directory.
				url = ClassLoader.getSystemResource("info.gif");
				if (url != null) {
					icon = new ImageIcon(url);
				} else {
					icon = new ImageIcon("info.gif");
				}
				label = new JLabel(icon);
				// Splitting on a literal dot and appending ".<p>" to each piece puts each sentence
				// on its own line, e.g. "A. B" becomes "<html>A.<p> B.<p></html>".
				String[] feedbackSplit = feedback.split("[.]");

				long startTime = System.nanoTime();

				StringBuilder tooltip = new StringBuilder(1000);

				tooltip.append("<html>");

				for (int i = 0; i < feedbackSplit.length; i++) {
					tooltip.append(feedbackSplit[i]).append(".<p>");

				}
				tooltip.append("</html>");

				label.setToolTipText(tooltip.toString());

				long endTime = System.nanoTime();

				DebugManager.out(getClass(), getClass().getName() + ";" + "getValueAt;tooltip;" + "\"" + tooltip.toString() + "\";" + (endTime - startTime));

				return label;
			}
			// Feedback of 18 characters or fewer shows as an empty cell, not as plain text.
			return "";

		} else {
			return data[rowIndex][columnIndex];
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// alle zellen nicht editierbar
		return false;
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}

}

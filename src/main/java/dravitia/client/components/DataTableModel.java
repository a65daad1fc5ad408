/*
 * Panel that shows one or two players' data vectors as a read-only table under a bold title. The
 * constructor uses the comparison model when both vectors hold data and the single model when only
 * the first does, runs initVectors before the JTable sees the model, and registers
 * CustomizedCellRenderer for String, the class DataTable reports for every column.
 */
package dravitia.client.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class DataTableModel extends JPanel
{
    private DataTable model;

    private JTable table;

    private Vector vectorOne = new Vector();

    private String tableTitle = "";

    public DataTableModel(Vector vectorOne, Vector vectorTwo)
    {
        this.vectorOne = vectorOne;

        // When the first vector is empty no branch runs, so model stays null and the title stays
        // empty.
        if (!vectorOne.isEmpty() && !vectorTwo.isEmpty())
        {
            model = new DataTable(vectorOne, vectorTwo);
            model.initVectors();
            tableTitle = model.getTableName(vectorOne);
        }
        else if (!vectorOne.isEmpty() && vectorTwo.isEmpty())
        {
            tableTitle = (String) vectorOne.elementAt(1);
            model = new DataTable(vectorOne);
            model.initVectors();
        }

        table = new JTable(model);
        table.scrollRectToVisible(table.getCellRect(table.getRowCount() - 1,
                -1, true));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.getTableHeader().setReorderingAllowed(true);
        table.getTableHeader().setResizingAllowed(true);
        table.setColumnSelectionAllowed(true);
        table.setPreferredScrollableViewportSize(new Dimension(370, 400));

        CustomizedCellRenderer renderer = new CustomizedCellRenderer();

        try
        {
            table.setDefaultRenderer(Class.forName("java.lang.String"), renderer);
        }
        catch (ClassNotFoundException ex)
        {
            ex.printStackTrace();
            System.exit(0);
        }

        setLayout(new BorderLayout());

        JScrollPane scrollpane = new JScrollPane(table);

        JPanel titlePanel = new JPanel();

        JLabel title = new JLabel(tableTitle);
        title.setLayout(new BorderLayout());
        titlePanel.add(title, BorderLayout.CENTER);
        title.setFont(new Font("Serif", Font.BOLD, 17));

        add(title, BorderLayout.CENTER);
        add(scrollpane, BorderLayout.SOUTH);

    }

    public Dimension getPreferredScrollableViewportSize()
    {
        return new Dimension(150, 250);
    }

    /**
     * Always reports 200, 200, whatever position the layout gives the panel.
     */
    public Point getLocation()
    {
        return new Point(200, 200);
    }

    /**
     * Reads element 1 of the first vector directly, so it throws ArrayIndexOutOfBoundsException
     * when that vector has fewer than two entries.
     */
    public String getTableTitle()
    {
        return (String) vectorOne.elementAt(1);
    }
}

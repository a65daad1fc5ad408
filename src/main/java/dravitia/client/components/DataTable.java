/*
 * Turns one or two players' data vectors into a read-only Swing table model whose cells live in
 * one flat row-major array. initVectors has to run after construction and before the table asks
 * for anything: it reads the diagram type from element 0, chooses column headers by that type, and
 * fills the cell array with the layout for that type, adding a label row per player in the
 * two-vector form. The fill helpers share the valueCounter write cursor and the offset counter, so
 * the order of their calls decides where every value lands.
 */
package dravitia.client.components;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DataTable extends AbstractTableModel
{
    /**
     * Element 0 is read as the diagram type, 1 as the title and 3 and 4 as column headers; the
     * fill methods read the entries after them in strides of five.
     */
    private Vector playerOne = null;

    private Vector playerTwo = null;

    private Object[] columnNames = null;

    /**
     * Cell array served by getValueAt; initVectors sets it to the very array kept in row.
     */
    private Object[] rowData = null;

    private int dataSizePlayerOne;

    private int dataSizePlayerTwo;

    private String diagramType = null;

    private boolean compare = false;

    /**
     * Labels written at the start of each player's block in the comparison layouts.
     */
    private Object[] playerLabels = null;

    /**
     * Working cell array filled by getContentOfRows; getRowCount divides its length by the column
     * count.
     */
    private Object[] row = null;
    /**
     * Starts at 1 and grows by one for every blank cell getPlayerArray writes and every value
     * getVDataInObject writes; the comparison V layout reuses it as the start of the second
     * player's block.
     */
    private int offset = 1;
    /**
     * Write cursor into row shared by getContentOfRows and the fill helpers; getHDataInObject
     * advances it, while getVDataInObject only reads it.
     */
    private int valueCounter = 0;

    public DataTable(Vector vector)
    {
        playerOne = vector;
        playerOne.trimToSize();
        dataSizePlayerOne = playerOne.size();
    }

    /**
     * Comparison view: both sizes are cached for sizing the cell array, and compare switches
     * getContentOfRows to the labelled two-block layouts.
     */
    public DataTable(Vector vectorOne, Vector vectorTwo)
    {
        compare = true;
        playerOne = vectorOne;
        playerTwo = vectorTwo;
        playerOne.trimToSize();
        playerTwo.trimToSize();
        dataSizePlayerOne = playerOne.size();
        dataSizePlayerTwo = playerTwo.size();
    }

    /**
     * The type is read first because headers and cell layout both branch on it, and headers come
     * before cells because the fill code sizes and steps the array by getColumnCount().
     */
    public void initVectors()
    {
        diagramType = getDiaType(playerOne);
        columnNames = getNamesOfColumns();
        playerLabels = getPlayerLabels(2);
        rowData = getContentOfRows();
    }

    public int getRowCount()
    {
        // Integer division, so a partial last row is not shown: 14 cells over 4 columns give 3
        // rows and leave the last two cells unseen.
        return (row.length / getColumnCount());
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public String getColumnName(int columnIndex)
    {
        String colName = "";

        if (columnIndex <= getColumnCount())
        {
            colName = (String) columnNames[columnIndex];
        }

        return colName;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    public Class getColumnClass(int columnIndex)
    {
        return String.class;
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Row-major lookup: with 4 columns, row 2, column 1 maps to cell 2 * 4 + 1 = 9.
        return rowData[rowIndex * getColumnCount() + columnIndex];
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
    }

    /**
     * Counts entries equal to "*"; every element is cast to String, so any other element type
     * throws ClassCastException.
     */
    public int getStars(Vector stars)
    {
        int counter = 0;

        for (Enumeration elements = stars.elements(); elements.hasMoreElements();)
        {
            if (((String) elements.nextElement()).equals("*"))
            {
                counter++;
            }
        }

        return counter;
    }

    /**
     * H gets four columns (element 4, a blank, then element 3 twice), V and L get two (elements 4
     * and 3), X gets an "Information" header plus three blanks, and any other type four
     * placeholder headers.
     */
    public Object[] getNamesOfColumns()
    {
        Object[] actColumnNames = new Object[2];
        if (diagramType.equals("H"))
        {
            actColumnNames = new Object[4];
            actColumnNames[0] = playerOne.elementAt(4);
            actColumnNames[1] = "";
            actColumnNames[2] = playerOne.elementAt(3);
            actColumnNames[3] = playerOne.elementAt(3);
        }
        else if (diagramType.equals("V") || diagramType.equals("L"))
        {
            actColumnNames = new Object[2];
            actColumnNames[0] = playerOne.elementAt(4);
            actColumnNames[1] = playerOne.elementAt(3);
        }
        else if (diagramType.equals("X"))
        {
            actColumnNames = new Object[4];
            actColumnNames[0] = "Information";
            actColumnNames[1] = " ";
            actColumnNames[2] = " ";
            actColumnNames[3] = " ";
        }
        else
        {
            actColumnNames = new Object[4];
            actColumnNames[0] = "Spalte1";
            actColumnNames[1] = "Spalte2";
            actColumnNames[2] = "Spalte3";
            actColumnNames[3] = "Spalte4";
        }
        return actColumnNames;
    }

    public Object[] getContentOfRows()
    {
        int elementIndex = 0;
        int sourceIndex = 0;

        if (diagramType.equals("H") || diagramType.equals("X"))
        {
            if (!compare)
            {
                sourceIndex = 0;
                elementIndex = 6;
                // Four cells per five vector entries: for a vector of 6 + 5n entries that is 4n +
                // 4 cells, so n rows are filled from cell 0 and the last row of four stays null.
                row = new Object[dataSizePlayerOne * 4 / 5];
                row = getHDataInObject(row, playerOne);
            }
            else
            {
                if (compare)
                {
                    sourceIndex = 0;
                    elementIndex = 5;
                    // Room for both players' data plus one label row per player. Each player's
                    // title takes a row of its own, so the four-cell records start on a row.
                    row = new Object[dataSizePlayerOne +
                        dataSizePlayerTwo + 2 * getColumnCount()];
                    // Player one's label fills cell 0 and getPlayerArray blanks the rest of that
                    // row, then element 5 goes into the first cell of the next row.
                    row = getPlayerArray(valueCounter, playerLabels, 0, row);
                    valueCounter += getColumnCount();
                    row[valueCounter] = playerOne.elementAt(elementIndex);
                    valueCounter += getColumnCount();
                    row = getHDataInObject(row, playerOne);

                    // The second label lands where player one's records ended, since valueCounter
                    // was advanced by getHDataInObject.
                    row = getPlayerArray(valueCounter, playerLabels, 1, row);
                    valueCounter += getColumnCount();
                    elementIndex = 5;

                    row[valueCounter] = playerTwo.elementAt(elementIndex);
                    valueCounter += getColumnCount();
                    row = getHDataInObject(row, playerTwo);
                }
            }
        }
        else
        {
            if (diagramType.equals("V"))
            {
                if (!compare)
                {
                    valueCounter = 0;
                    sourceIndex = 7;
                    // Two columns filled one after the other: column 0 from elements 7, 12, 17 and
                    // so on, column 1 from 9, 14, 19, each stepping two cells. A 17-entry vector
                    // gives 6 cells holding elements 7 and 9, then 12 and 14, with the third row
                    // null.
                    row = new Object[dataSizePlayerOne * 2 / 5];

                    row = getVDataInObject(row, playerOne, sourceIndex);
                    valueCounter++;
                    sourceIndex += 2;
                    row = getVDataInObject(row, playerOne, sourceIndex);

                    valueCounter++;
                    sourceIndex++;
                }
                else if (compare)
                {
                    valueCounter = 0;
                    sourceIndex = 5;
                    row = new Object[dataSizePlayerOne +
                        dataSizePlayerTwo + 2 * getColumnCount()];
                    // Player one's label takes cell 0 and a blank takes cell 1, so the data starts
                    // at cell 2.
                    row = getPlayerArray(valueCounter, playerLabels, 0, row);
                    valueCounter += getColumnCount();

                    // Each of the four passes starts one cell later and writes every second cell,
                    // so a pass overwrites the later cells of the pass two before it. As far as
                    // vector and array reach, the result is elements 5 and 8 in the first data
                    // row, then rows of 9 and 7, 14 and 12, 19 and 17.
                    row = getVDataInObject(row, playerOne, sourceIndex);
                    valueCounter++;

                    sourceIndex += 3;
                    row = getVDataInObject(row, playerOne, sourceIndex);
                    valueCounter++;

                    sourceIndex++;
                    row = getVDataInObject(row, playerOne, sourceIndex);
                    valueCounter++;

                    sourceIndex -= 2;
                    row = getVDataInObject(row, playerOne, sourceIndex);

                    sourceIndex = 5;
                    // offset is by now 2 plus one for each element the four player-one passes
                    // wrote, and player two's block starts there with the same four passes.
                    valueCounter = offset;
                    row = getPlayerArray(valueCounter, playerLabels, 1, row);
                    valueCounter += getColumnCount();
                    row = getVDataInObject(row, playerTwo, sourceIndex);

                    valueCounter++;
                    sourceIndex += 3;
                    row = getVDataInObject(row, playerTwo, sourceIndex);

                    valueCounter++;
                    sourceIndex++;
                    row = getVDataInObject(row, playerTwo, sourceIndex);

                    valueCounter++;
                    sourceIndex -= 2;
                    row = getVDataInObject(row, playerTwo, sourceIndex);

                }
            }
            else
            {
                // Any other type, L included, gets a notice over the first four cells and blanks
                // after it; with L's two columns that makes 7 rows, with four columns 3 rows.
                row = new Object[14];
                row[0] = "Dieser Typ";
                row[1] = "wird";
                row[2] = "nicht";
                row[3] = "unterstuetzt!";
                row[4] = "";
                row[5] = "";
                row[6] = "";
                row[7] = "";
                row[8] = "";
                row[9] = "";
                row[10] = "";
                row[11] = "";
                row[12] = "";
                row[13] = "";
            }
        }

        return row;
    }

    /**
     * Labels are numbered from 1, so for 2 players they read "Spieler 1:" and "Spieler 2:".
     */
    public Object[] getPlayerLabels(int playerCount)
    {
        int counter = 1;
        String label = "Spieler";
        Object[] players = new Object[playerCount];
        for (int i = 0; i < playerCount; i++)
        {
            players[i] = label + " " + counter + ":";
            counter++;
        }
        return players;
    }

    /**
     * Writes the chosen label at indexBegin and blanks each cell after it up to but not including
     * getColumnCount(), adding one to offset per blank; from 0 with four columns it fills cells 0
     * to 3 and raises offset by 3. valueCounter is not moved, so callers advance it.
     */
    public Object[] getPlayerArray(int indexBegin, Object[] playerNames, int playerNr, Object[] rowValues)
    {
        rowValues[indexBegin] = playerNames[playerNr];
        indexBegin++;

        while (indexBegin < getColumnCount())
        {
            rowValues[indexBegin] = "";
            indexBegin++;
            offset++;
        }

        return rowValues;
    }

    /**
     * Reads one record per five entries from element 6 on, keeping i, i + 2, i + 3 and i + 4 and
     * skipping i + 1, and appends them as a four-cell row at valueCounter, which ends past the
     * last record so a following call appends after it.
     */
    public Object[] getHDataInObject(Object[] rowValues, Vector actPlayer)
    {
        for (int i = 6; i < actPlayer.size(); i += 5)
        {
            rowValues[valueCounter] = actPlayer.elementAt(i);
            rowValues[valueCounter + 1] = actPlayer.elementAt(i + 2);
            rowValues[valueCounter + 2] = actPlayer.elementAt(i + 3);
            rowValues[valueCounter + 3] = actPlayer.elementAt(i + 4);
            valueCounter += 4;
        }

        return rowValues;
    }

    /**
     * Fills one column: entries startIndex, startIndex + 5 and so on go to cells valueCounter,
     * valueCounter + 2 and so on, stopping at the end of the array or the vector. The two-cell
     * step fits the two-column V layout.
     */
    public Object[] getVDataInObject(Object[] rowValues, Vector actPlayer, int startIndex)
    {
        int counter = startIndex;

        for (int i = valueCounter; i < rowValues.length && counter < actPlayer.size(); counter += 5, i += 2)
        {
            rowValues[i] = actPlayer.elementAt(counter);
            offset++;
        }

        return rowValues;
    }

    public String getTableName(Vector tableVector)
    {
        return (String) tableVector.elementAt(1);
    }

    public String getDiaType(Vector diagramVector)
    {
        return (String) diagramVector.elementAt(0);
    }

    public int getOffset()
    {
        return offset;
    }
}

/*
 * Modal dialog that lets the user choose one of the parsed alternatives and appends the chosen
 * alternative's Integer parameter to the caller's oldAnswers vector. The constructor parses the
 * alternatives, builds the list and shows the dialog. Because the dialog is modal, the constructor
 * returns only after the dialog is hidden, so the caller's vector already holds the choice by
 * then. Selecting an entry stores its parameter in newParameter, the delete button clears it, and
 * OK or a double-click appends it and hides the dialog.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.client.util.ParsingTool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class CallbackList extends JDialog implements ListSelectionListener, ActionListener {

    /**
     * True only when parsing succeeded; otherwise no widgets are built and the dialog is never
     * shown.
     */
    boolean ok = false;
    String question = "";
    String alternatives = "";
    Vector parsedAlternatives = null;
    /**
     * The caller's own vector, appended to in place.
     */
    Vector oldAnswers = null;
    boolean hasSelected = false;
    /**
     * Parameter of the current selection, null when nothing is selected or after the delete
     * button.
     */
    Integer newParameter = null;

    JTextField selectedItems = null;
    JLabel auswahl = null;
    JButton okButton = null;
    JButton cancelButton = null;

    private JList selectItems = null;

    public CallbackList(CentralUnit cu, String question, String selectionItems, Vector oldAnswers, ResourceBundle rb) {
        super(cu.getClient(), question, true);
        // Closing the window only hides it and appends nothing.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setVisible(false);
            }
        });

        Object[] elements = null;
        try {
            this.question = question;
            this.parsedAlternatives = new Vector();
            this.oldAnswers = oldAnswers;
            // Fills parsedAlternatives with parameters and texts and returns the texts to list; a
            // parse failure is printed and leaves ok false.
            elements = ParsingTool.parseAlternatives(selectionItems, parsedAlternatives);
            ok = true;
        } catch (NoSuchElementException nsee) {
            nsee.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ok) {
            this.selectItems = new JList(elements);
            this.selectItems.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            this.selectItems.setVisibleRowCount(7);
            this.selectItems.addListSelectionListener(this);

            MouseListener mouseListener = new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        if (newParameter != null) {
                            addElementToOldAnswers(newParameter);
                        }
                        setVisible(false);
                    }
                }
            };
            this.selectItems.addMouseListener(mouseListener);


            JScrollPane jsp = new JScrollPane(this.selectItems);
            this.getContentPane().setLayout(new BorderLayout());


            this.getContentPane().add("Center", jsp);


            Box box = Box.createHorizontalBox();

            // A key missing from the bundle throws out of the constructor, because these lookups
            // sit outside the try.
            box.add(new JLabel(rb.getString("JLabelAuswahl")));

            box.add(Box.createHorizontalStrut(5));

            box.add(this.selectedItems = new JTextField("    "));

            box.add(Box.createHorizontalStrut(5));

            box.add(this.cancelButton = new JButton(rb.getString("JButtonLoeschen")));

            box.add(Box.createHorizontalStrut(5));

            box.add(this.okButton = new JButton(rb.getString("JButtonOK")));


            this.okButton.addActionListener(this);
            this.cancelButton.addActionListener(this);


            this.selectedItems.setEditable(false);


            this.getContentPane().add("South", box);


            this.setModal(true);

            this.setSize(400, 300);
            this.setLocation(400, 350);
            // Blocks here until OK, a double-click or closing hides the dialog.
            this.setVisible(true);
            this.validate();
        }
    }

    private void addElementToOldAnswers(Object o) {
        this.oldAnswers.addElement(o);
    }

    public void valueChanged(ListSelectionEvent e) {

        JList source = (JList) e.getSource();
        String value = (String) source.getSelectedValue();
        // A null selection arrives when the delete button clears the list.
        if (value == null) {
            return;
        }
        if (!e.getValueIsAdjusting()) {

            // Example: with parsed alternatives 1, "red", 2, "blue", choosing "blue" gives index
            // 3, so the parameter is read from index 2 and newParameter becomes 2; equal texts
            // resolve to the first one.
            int index = this.parsedAlternatives.indexOf(value);

            if (index != -1) {
                // the parameter precedes its text in the parsed alternatives
                int prec = index - 1;
                this.selectedItems.setText(value);
                this.newParameter = ((Integer) this.parsedAlternatives.elementAt(prec));
                this.hasSelected = true;
            }
        }

    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == this.cancelButton) {
            if (this.newParameter != null) {
                this.newParameter = null;
            }
            this.selectedItems.setText("");
            this.hasSelected = false;
            this.selectItems.clearSelection();
        } else if (source == this.okButton) {
            // Without a selection OK just closes and adds nothing.
            if (this.newParameter != null) {
                this.oldAnswers.addElement(this.newParameter);
            }
            this.setVisible(false);
        }

    }
}

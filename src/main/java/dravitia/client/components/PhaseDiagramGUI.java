package dravitia.client.components;

import dravitia.shared.communication.content.TurnData;
import dravitia.shared.gametree.GameTree;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PhaseDiagramGUI extends JPanel 
      implements ActionListener, ChangeListener, ComponentListener{
  
  private PhaseDiagram phaseDiagram;
  
  private DataModelAdapter adapter;
  
  private boolean rollbackAllowed = false;


  public PhaseDiagramGUI(PhaseDiagram phasediagram,
                         ResourceBundle resourceBundle, GameTree gameTree) { 
    this.phaseDiagram = phasediagram;  
    this.adapter = new DataModelAdapter(gameTree, this, resourceBundle);
    adapter.createModel();
    JScrollPane sPane = new JScrollPane(adapter.getDiagram());
    
    add(sPane, BorderLayout.CENTER);
  }
  
    public boolean getRollbackAllowed() {
      return this.rollbackAllowed;
    }

    public void setRollbackAllowed(boolean allowed) {
      this.rollbackAllowed=allowed;
    }


    /**
     * Updates the resource bundle of the component, so the new language
     * of the GUI is used.
     *
     * @param rb The new resource bundle to be used.
     */
    public void updateRessourcBundle(ResourceBundle rb) {
      this.adapter.setNewRessourceBundle(rb);
      updatePhaseView();
    }
  
    public void activateGUI() {
        setEnabled(true);
    }
  
    public void rollbackOnNode(TurnData turn) {
      //per kontroller setRollbackDone aufrufen
      this.phaseDiagram.rollbackOnNode(turn);
    }

    public GameTree refreshGameTree() {
      return this.phaseDiagram.refreshGameTree();
    }

    public void updatePhaseView() {
      adapter.updateModel(this.phaseDiagram.centralUnit.getLogicalUnit().getGameTree());
      removeAll();
      setLayout(new BorderLayout());
      JScrollPane sPane = new JScrollPane(adapter.getDiagram());
      add(sPane, BorderLayout.CENTER);
      repaint();
      updateUI();
      this.activateGUI();
    }
      
  
   /**
    * Updates the phase view.
    *
    * @param e ChangeEvent
    */
  public void stateChanged(ChangeEvent e) {
    updatePhaseView();
  }

    /**
     * Unused Method, implemented in order to implement <code>ActionListener</code>
     * interface.
     *
     * @param e The <code>ActionEvent</code>.
     */
  public void actionPerformed(ActionEvent e) {
  }

    /**
     * Unused Method, implemented in order to implement <code>ComponentListener</code>
     * interface.
     *
     * @param e The <code>ComponentEvent</code>.
     */
  public void componentResized(ComponentEvent e) {
  }

    /**
     * Unused Method, implemented in order to implement <code>ComponentListener</code>
     * interface.
     *
     * @param e The <code>ComponentEvent</code>.
     */
  public void componentHidden(ComponentEvent e) {
  }

    /**
     * Unused Method, implemented in order to implement <code>ComponentListener</code>
     * interface.
     *
     * @param e The <code>ComponentEvent</code>.
     */
  public void componentMoved(ComponentEvent e) {
  }

    /**
     * Unused Method, implemented in order to implement <code>ComponentListener</code>
     * interface.
     *
     * @param e The <code>ComponentEvent</code>.
     */
  public void componentShown(ComponentEvent e) {
  }
}

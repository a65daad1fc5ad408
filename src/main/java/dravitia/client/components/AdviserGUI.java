package dravitia.client.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 
 * The Adviser GUI consists of getting "advise" ( e.g. question catalogue ). Elements can be selected and send to Server.
 */
public class AdviserGUI extends JPanel implements ListSelectionListener, ActionListener
{
   private Adviser      adviser = null;
   JButton              adviseButton = null;
   JButton              choiceButton = null;
   JTextField           choiceTextField = null;
   JButton              suggestionsButton = null;
   JList                questionList = null;
   DefaultListModel     listModelQuestions = null;
   JTextArea            adviseTextArea = null;

   ResourceBundle       resourceBundle;
   
   //------------------------------Constructor--------------------------------------------------------//
   
   /**
    * Constructor
    * @param adviser Reference to the Adviser
    * @param rb ResourceBundle for language dependable Strings.
    */ 
   public AdviserGUI(Adviser adviser, ResourceBundle rb)
   {
      
      resourceBundle = rb;
      this.adviser = adviser;
      this.setLayout( new BorderLayout() );
      
      listModelQuestions = new DefaultListModel(); 
      questionList = new JList(listModelQuestions);  
      // Single selection guarantees getSelectedValue returns the one chosen question.
      questionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      questionList.setVisibleRowCount(7);
      questionList.addListSelectionListener( this );
      
      adviseTextArea = new JTextArea(12,20);
      adviseTextArea.setLineWrap(true);
      adviseTextArea.setWrapStyleWord(true);
      adviseTextArea.setAutoscrolls(true);
      adviseTextArea.setEditable(false);
      
      JScrollPane questionsScrollPane = new JScrollPane(questionList);    
      JScrollPane suggestionScrollPane = new JScrollPane(adviseTextArea);
      
      JPanel questionsPanel = new JPanel(new GridBagLayout());
      JPanel suggestionPanel = new JPanel(new GridBagLayout());
            
      
      
      
      questionsPanel.setBorder(new TitledBorder(BorderFactory.createLineBorder(new Color(153,153,153), 2), rb.getString("JLabelFragenkatalog")));
      suggestionPanel.setBorder(new TitledBorder(BorderFactory.createLineBorder(new Color(153,153,153), 2), rb.getString("JLabelRatschlag")));
      
      // Button for fetching the question catalogue
      questionsPanel.add(suggestionsButton = new JButton(rb.getString("JButtonRatschlaegeHolen")), 
      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, 
      new Insets(5, 5, 5, 5), 0, 0));      
     
     // Adding questions List
     questionsPanel.add(questionsScrollPane, 
     new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
     GridBagConstraints.BOTH, 
     new Insets(5, 5, 5, 5), 0, 100));
     
     // Button for showing advise
     questionsPanel.add( adviseButton = new JButton(rb.getString("JLabelRatschlaganzeigen")), 
      new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE,
      new Insets(5, 5, 5, 5), 0, 0));                
    
      
     //The selected question is displayed in the textfield
     questionsPanel.add( choiceTextField = new JTextField(), 
      new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, 
      new Insets(5, 5, 5, 5), 0, 1));  
      
      // Scrollpane for the answer of the advisor      
      suggestionPanel.add(suggestionScrollPane, 
      new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, 
      new Insets(5, 5, 5, 5), 0, 100));     
      
      adviseButton.addActionListener(this);
      suggestionsButton.addActionListener(this); 
      // The advise button stays disabled until valueChanged sees a non-empty selection.
      adviseButton.setEnabled(false);
      choiceTextField.setEditable(false);
      
      this.add(questionsPanel, BorderLayout.NORTH); 
      this.add(suggestionPanel, BorderLayout.CENTER);
      this.validate();
      // JPanel.setEnabled does not propagate to child components, so the list and buttons keep
      // their own enabled state.
      this.setEnabled(false);
   }
   
   
   /**
    * Clears the suggestion window.
    */
   public void clearOutputWindow()
   {
      adviseTextArea.setText("");
      choiceTextField.setText("");
   }
   
   /** 
    * Clears the List in the AdviserGUI
    */
   public void clearList()
   {
      questionList.clearSelection();
      questionList.setEnabled(true);   
      listModelQuestions.clear();
      suggestionsButton.setEnabled(true);
      adviseButton.setEnabled(false);
      // Resets the adviser so the next makeObject requests the question list again and drops any
      // pending question send.
      adviser.setInitialized(false);
      clearOutputWindow();
      
   }
   
   /**
    * Appends the Elements of Vector, received from Server, to the JList (questionList)
    * @param listelements The List with elements, which should append to JList questionList
    */
   public void setAdvisorElements(Vector listelements)
   {
      // Elements are appended to the existing model. clearList empties it first when the list is
      // to be replaced.
      Enumeration e = listelements.elements();
      while(e.hasMoreElements())
      {
         listModelQuestions.addElement(e.nextElement());
         try
         {
            // Sleeps 50 ms per entry on the calling thread; 20 questions block it for about one
            // second. An interruption is only printed, and filling continues.
            Thread.sleep(50);
         }
         catch(Exception ex)
         {
             ex.printStackTrace();
         }       
      }
   }
   
   /**
    * Appends the text, which should be displayed by the adviser
    * @param text The text for showing it in suggestionwindow
    */
   public void setText(String text)
   {  
      adviseTextArea.append(text);
   }
   
   /** 
    * Causes the GUI to update it's state. Therefore, the adviser needs to send a MessageObject
    * as soon as possible.
    */
   public void update()
   {
      adviser.stateCommand();
   }
   
   /**
    * Does nothing in this GUI.
    */
   public void suspendGUI()
   {
   }
   
   /**
    * Does nothing in this GUI.
    */
   public void activateGUI()
   {
   }
   
   public void focusGained(FocusEvent e)
   {
      
   }
   
   /**
    * Event Handler for JList.
    * @param e ListSelectionEvent Event for JList, which caused this method.
    */
   public void valueChanged(ListSelectionEvent e)   
   {
      // Skips the intermediate events fired while the selection is still being changed.
      if (e.getValueIsAdjusting() == true)
      {
         return;
      }
      
      JList list = (JList)e.getSource();
      // Individual selection
      choiceTextField.setText((String)list.getSelectedValue());
      // The previous answer is removed because setText appends, so only the answer to the current
      // question is shown.
      adviseTextArea.setText("");
      
      if (choiceTextField.getText() !=  null && choiceTextField.getText().equals("") != true)
      {         
         adviseButton.setEnabled(true);
      }
   }
   
   /**
    * Event Handler which determines what components have been actuated (e.g. button).
    */
   public void actionPerformed(ActionEvent e)
   {
      Object source = e.getSource();
      
      if (source == adviseButton)
      {
         adviser.send(choiceTextField.getText());   
      }
      else if (source == suggestionsButton)
      {
         // Disabled after one request so the list is not requested twice; clearList enables it
         // again.
         update();
         suggestionsButton.setEnabled(false);
      }
      else if (source == choiceButton)
      {  
         clearOutputWindow();
         questionList.setEnabled(true);
         adviseButton.setEnabled(false);
         questionList.clearSelection();
      }
   }
}

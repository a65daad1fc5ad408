/*
 * Represents one saved turn as a node of a tree, where Successor holds the child TurnData objects
 * and Predecessor holds the parent's turn id. insert_Node, print_Tree and find_Node each start at
 * the node they are called on and walk depth-first, visiting each node before its children and
 * children in Vector order. Every node these walks reach must already have a non-null Successor
 * Vector, because its children are enumerated. The no-arg constructor leaves Successor null, so
 * setSuccessor is needed before such a node joins a tree.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TurnData implements Serializable {

  private int Tnid;      //setTurnId(..)        getTurnId()
  private Hashtable Name;   //setName(..)          getName()
  private String Date;     //setDate(..)          getDate()
  private String Command;  //setCommand(..)       getCommand()
  private String Feedback; //setFeedback(..)      getFeedback()
  private boolean Autosave;    //setAutosave(..)      getAutosave()
  private boolean Usersave;    //setUsersave(..)      getUsersave()
  private boolean Milestone;  //setMilestone(..)     getMilestone()
  private String Path;     //setPath(..)          getPath()
  private int Gid;		   //setGameId(..)        getGameId()
  /**
   * Parent's turn id; -1 marks the root, the only node whose own line print_Tree_aux writes itself
   * rather than leaving it to the parent.
   */
  private int Predecessor; //setPredecessor(..)	 getPredecessor()
  private int Saveas;
  private Vector Successor;//setSuccessor(..)      getSuccessor()
  private Vector hmks_;  //setHmks(..)         getHmks()
  private int nr;

  public TurnData() {
  }

  /**
   * Stores the given successor Vector itself, so nodes inserted under this turn later are added to
   * that same Vector object.
   */
  public TurnData(int tnid, Hashtable name, String date, String command,
                  String feedback, boolean auto, boolean user, boolean mst,
                  String path, int gid, int predecessor, int saveas, Vector successor, int snr) {
    this.Tnid = tnid;
    this.Name = name;
    this.Date = date;
    this.Command = command;
    this.Feedback = feedback;
    this.Autosave = auto;
    this.Usersave = user;
    this.Milestone = mst;
    this.Path = path;
    this.Gid = gid;
    this.Predecessor = predecessor;
    this.Saveas = saveas;
    this.Successor = successor;
    this.nr = snr;
  }

  public Vector getHmks(){
    return this.hmks_;
  }
  public Vector getSuccessor(){
    return this.Successor;
  }

  public int getTurnId() {
    return this.Tnid;
  }
  public Hashtable getName() {
    return this.Name;
  }
  public String getDate() {
    return this.Date;
  }
  public String getCommand() {
    return this.Command;
  }
  public String getFeedback() {
    return this.Feedback;
  }
  public boolean getAutosave(){
    return this.Autosave;
  }
  public boolean getUsersave(){
    return this.Usersave;
  }
  public boolean getMilestone(){
    return this.Milestone;
  }
  public String getPath() {
    return this.Path;
  }
  public int getGameId() {
    return this.Gid;
  }
  public int getPredecessor() {
    return this.Predecessor;
  }
  public int getNr(){
   return this.nr;
  }

   public void setHmks(Vector hmks){
    this.hmks_ = hmks;
   }
   public void setTurnId(int tnid){
    this.Tnid = tnid;
   }
   public void setName(Hashtable name){
    this.Name = name;
   }
   public void setDate(String date){
    this.Date = date;
   }
   public void setCommand(String command){
    this.Command = command;
   }
   public void setFeedback(String feedback){
    this.Feedback = feedback;
   }
   public void setAutosave(boolean auto){
    this.Autosave = auto;
   }
   public void setUsersave(boolean user){
    this.Usersave = user;
   }
   public void setMilestone(boolean mst){
    this.Milestone = mst;
   }
   public void setPath(String path){
    this.Path = path;
   }
   public void setSuccessor(Vector nf){
    this.Successor = nf;
   }
   public void setGameId(int gid){
    this.Gid = gid;
   }
   public void setPredecessor(int pre){
    this.Predecessor = pre;
   }
   public void setNr(int snr){
    this.nr=snr;
    }



   public boolean isMilestone(){
    return this.Milestone;
  }

    public boolean insert_Node(TurnData Node, int vorgaengerId) {
    return insert_Node_into_Tree(this, vorgaengerId, Node);
  }

  /**
   * Checks the current node before its children, so among nodes sharing the wanted id the first in
   * depth-first order takes the new node. The new node's predecessor is set to that id and it is
   * appended as the last child. Returns false and changes nothing when no node has the id.
   */
  public boolean insert_Node_into_Tree(TurnData Node, int vorgaengerId, TurnData NewNode) {
    boolean successful = false;

    // The enumeration is taken before the id check, so even the matching node needs a non-null
    // Successor.
    Enumeration e = Node.getSuccessor().elements();

    if (Node.getTurnId() == vorgaengerId) {
      NewNode.setPredecessor(Node.getTurnId());
      Node.getSuccessor().addElement(NewNode);
      return true;
    }
    while (e.hasMoreElements()) {
      TurnData Child = new TurnData();
      Child = (TurnData) e.nextElement();
      if (insert_Node_into_Tree(Child, vorgaengerId, NewNode)) {
        successful = true;
        break;
      }
    }
    return successful;

  }

  public String print_Tree() {
    // A node with turn id 0 prints as "..." and the tree below it is not walked.
    if (this.getTurnId() == 0) {
      return "...";
    } else {
      return print_Tree_aux(this, 0);
    }
  }

  /**
   * Child lines are indented tabulator + 4 spaces. For root 1 (predecessor -1) with child 2 and
   * grandchild 3, root 1's line has no indent, 2 gets 4 spaces and 3 gets 8. A starting node whose
   * predecessor is not -1 adds no line of its own, only lines for its descendants.
   */
  public String print_Tree_aux(TurnData Node, int tabulator) {
    TurnData NewChildNode = new TurnData();
    String treestring = "";
    int tab = 0;
    String buffer = "";
    if (Node.getPredecessor() == -1) {
      treestring = "|---<" + Node.getCommand() + ">---" + "[" +
          Node.getTurnId() + ", " + Node.getName() + ", " +
          Node.getDate() + "]" + "\n";
    }

    tab = tabulator + 4;

    if (!Node.getSuccessor().isEmpty()) {
      Enumeration e = Node.getSuccessor().elements();

      while (e.hasMoreElements()) {
        NewChildNode = (TurnData) e.nextElement();
        buffer = "";
        for (int i = 0; i < tab; i++) {
          buffer += " ";
        }
        treestring += buffer + "|---<" +
            NewChildNode.getCommand() + ">---" + "[" +
            NewChildNode.getTurnId() + ", " + NewChildNode.getName() +
            ", " + NewChildNode.getDate() + "]" + "\n";
        treestring += print_Tree_aux(NewChildNode, tab);

      }
      return treestring;
    } else {
      return treestring;
    }
  }

  /**
   * Returns the first node in depth-first order whose turn id matches, or null when none does; the
   * result is the node inside the tree, so changes to it change the tree.
   */
  public TurnData find_Node(int spielstandid) {
    return find_Node_aux(this, spielstandid);
  }

  public TurnData find_Node_aux(TurnData node, int spielstandid) {
    TurnData td;
    TurnData resultNode = null;
    if (node.getTurnId() != spielstandid) {
      Enumeration e = node.getSuccessor().elements();
      while (e.hasMoreElements()) {
        td = (TurnData) e.nextElement();
        if ((resultNode = find_Node_aux(td, spielstandid)) != null)
          return resultNode;
      }
    } else {
      resultNode = new TurnData();
      resultNode = node;
    }
    return resultNode;
  }
}

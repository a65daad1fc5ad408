package dravitia.shared.gametree;

import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TurnData;

import debugmanager.DebugManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * <p>Title: GameTree</p>
 *
 * <p>Description: GameTree stellt einen Spielbaum dar, der aus TurnData-Knoten besteht und entsprechend auch ausgelesen werden kann.
 * Die Implementation besteht darin, dass in einer Hashtabelle die TurnNodes des Spielbaumes als Schluessel-Objekte
 * dienen. Als Werte wird in der Hashtabelle ein Vektor verwendet, in dem alle Nachfolger eines entsprechend
 * belegten Knotens enthalten sind.</p>
 */

public class GameTree
{
  /**
   * Angabe des Wurzelknotens des Spielbaumes - kann anhand der Root-Node alle Knoten ermitteln
   */
  private TurnData rootNode_ = null;

  /**
   * TreeNode, der gerade vom Spielbaum frequentiert wird
   */
  private TurnData actualNode_ = null;

  /**
   * Hashtable, die genutzt wird um die Nachfolger einer Node schnell zu ermitteln, Values sind ein Vektor aus
   * TurnNodes
   */
  private Hashtable successorsTable_ = null;

  /**
   * Konstruktor eines GameTree, ein GameTree benoetigt mind. einen Wurzelknoten,
   * wichtig ist hier, dass in der Hashtabelle der leere Vector gesetzt wird.
   *
   * @param rootNode TurnData
   */
  public GameTree(TurnData rootNode)
  {
    rootNode_ = rootNode;
    successorsTable_ = new Hashtable();
    successorsTable_.put(rootNode, new Vector());
    actualNode_ = rootNode;
  } // GameTree


  /**
   * Gibt die Wurzelnode des Spielbaumes zurueck
   *
   * @return Object
   */
   public Object getRoot()
  {
    return rootNode_;
  } // getRoot


  /**
   * Gibt die Tabelle mit den Nachfolgern zurueck
   *
   * @return Hashtable
   */
  public Hashtable getSuccessorsTable()
  {
    return successorsTable_;
  } // getSuccessorsTable


  /**
   * Fuellt zwei Vektoren fuer den Pfad bis zur aktuellen Node: im ersten werden die HMKS eines Turnes angegeben,
   * im zweiten der Turn selbst, der mit den HMKS initial angewaehlt wurde
   *
   * @param allHMKS Vector
   * @param allTurns Vector
   */
  public void getHMKSForActPath(Vector allHMKS, Vector allTurns)
  {
    getHMKS(this.getActualNode(), allHMKS, allTurns);
  } // getHMKSForActPath


  /**
   * Traversiert den Spielbaum ausgehend von act bis hin zum Ursprungs-Knoten und ermittelt dabei alle
   * HMKS.
   *
   * @param act TurnNode
   * @param allHMKS Vector
   * @param allTurns Vector
   */
  protected void getHMKS(TurnData act, Vector allHMKS, Vector allTurns)
  {
    if (act == null)
    {
      return;
    }
    Vector hmks = act.getHmks();
    int pre = act.getPredecessor();
    TurnData node = (TurnData) this.getRoot();
    TurnData next = node.find_Node(pre);
    this.getHMKS(next, allHMKS, allTurns);
    if ((hmks != null) && (hmks.size() > 0))
    {
      allHMKS.add(hmks);
      allTurns.add(act);
    }
  } // getHMKS


  /**
   * Ermittelt alle Kinder des per Parameter uebergebenen TurnNodes
   *
   * @param parent TurnData
   * @return Vector
   */
  public Vector getChildren(TurnData parent)
  {
    if(parent==null)
    {
      System.err.println("getChildren wurde mit parent=null aufgerufen");
      DebugManager.err(this.getClass(),"getChildren wurde mit parent=null aufgerufen");
      return null;
    }
    return (Vector) successorsTable_.get(parent);
  } // getChildren


  /**
   * Ermittelt die Anzahl der Kinder des per Parameter uebergebenen TurnNodes
   *
   * @param key TurnData
   * @return int
   */
  public int countChildren(TurnData key)
  {
   if (key==null)
   {
     System.err.println("getChildCount wurde mit key=null aufgerufen");
     DebugManager.err(this.getClass(),"getChildCount wurde mit key=null aufgerufen");
     return -1;
   }

    if (!successorsTable_.containsKey(key))
    {
      System.err.println("getChildCount kann die Anzahl der Nachfolger nicht ermitteln, da der uebergeben TurnNode mit der Id=" + key.getTurnId() + " nicht im Tree vorhanden ist!");
      DebugManager.err(this.getClass(),"getChildCount kann die Anzahl der Nachfolger nicht ermitteln, da der uebergeben TurnNode mit der Id=" + key.getTurnId() + " nicht im Tree vorhanden ist!");
      return -1;
    }
    Vector succs = (Vector) successorsTable_.get(key);
    if (succs==null)
    {
     return 0;
    }
    return succs.size();
  } // countChildren



  /**
   * Ermittelt die Anzahl der Kinder des aktuell in der Node (actualNode_) gesetzten Turns
   *
   * @return int
   */
  public int countChildren()
  {
    return this.countChildren(actualNode_);
  }


  /**
   * Ermittelt die aktuelle Turnnode, auf die vom GameTree verwiesen wird.
   *
   * @return TurnNode
   */
  public TurnData getActualNode()
  {
    return actualNode_;
  } // getActualNode


  /**
   * Setzt die aktuelle Turnnode, auf die vom GameTree verwiesen wird.
   *
   * @param t TurnData
   */
  public void setActualNode(TurnData t)
  {
    if (t==null)
    {
      System.err.println("setActualNode: Der TurnNode t ist null, alter Zustand wird beibehalten.");
      DebugManager.err(this.getClass(), "setActualNode: Der TurnNode t ist null, alter Zustand wird beibehalten.");
      return;
    }

    if (!successorsTable_.containsKey(t))
    {
      System.err.println("setActualNode: Der zu setzende TurnNode ist nich in der Successor-Tabelle aufzufinden, der gegenwaertige Zustand wird daher beibehalten!");
      DebugManager.err(this.getClass(),"setActualNode: Der zu setzende TurnNode ist nich in der Successor-Tabelle aufzufinden, der gegenwaertige Zustand wird daher beibehalten!");
      return;
    }
    actualNode_ = t;
  } // setActualNode





  /**
   * Fuegt eine TreeNode an das Ende des Baumes an, dies ist an der aktuellen Stelle,
   * die durch actualNode_ referenziert wird.
   * ACHTUNG: die hinzuzufuegende Node muss nicht unbedingt einen Nachfolger haben, wenn
   * diese hinzugefuegt wird, er kann sich noch veraendern.
   *
   * @param t TurnData
   */
  public void addTreeNode(TurnData t)
  {
    if (t==null)
    {
      DebugManager.err(this.getClass(),"addTreeNode: Der hinzuzufuegende ZurnNode t ist null, Spielbaum bleibt unveraendert");
      return;
    }

    Vector successors = (Vector) successorsTable_.get(actualNode_);
     // Aktuelle Node ist kein Schluessel
    if (successors==null)
    {
      DebugManager.err(this.getClass(),"addTreeNode: Der gegenwaertige ActualNode ist nicht in der successorTable aufzufinden\n Spielbaum bleibt unveraendert");
      return;
    }
    successors.addElement(t);
    actualNode_.setSuccessor(successors);
    successorsTable_.put(t, new Vector());
    actualNode_ = t;
  } // addTreeNode


  /**
   * Fuelt den Baum mit Hilfe eines Vectors, mit dem initial der Nodes Root-Node gesetzt wird
   *
   * @param actNode TurnData
   * @param allSuccNodes Vector, saemtliche geladene Nodes fuer den aktuellen Baum
   */
  public void fillTree(TurnData actNode, Vector allSuccNodes)
  {
    if (rootNode_==null && actNode!=null)
    {
      DebugManager.out(this.getClass(),"Set Tree Root to " + actNode.getCommand());
      rootNode_ = actNode;
    }
    DebugManager.out(this.getClass(),"Root is " + this.getRoot());

    Vector successors = new Vector();
    int predecessorId = actNode.getTurnId();
    DebugManager.out(this.getClass(),"Act (Sub)Root:" + actNode.toString());
    Iterator iter = allSuccNodes.iterator();
    TurnData t = null;

    while(iter.hasNext())
    {
      t = (TurnData) iter.next();
      DebugManager.out(this.getClass(),"Processed Node:"+t.getTurnId() + " (Predecessor-Node:"+t.getPredecessor()+")");
      if (t.getPredecessor()==predecessorId)
      {
        successors.add(t);
      }
    }
    allSuccNodes.removeAll(successors);
    allSuccNodes.trimToSize();

    actNode.setSuccessor(successors);
    successorsTable_.put(actNode, successors);

    iter = successors.iterator();
    while(iter.hasNext())
    {
      TurnData turnNode = (TurnData) iter.next();
      this.fillTree(turnNode, allSuccNodes);
    }

  } // fillTree


  /**
   * Setzt anhand einer als Parameter uebergebenen TurnId den Turn, der im Spielbaum durch diese Id repraesentiert wird.
   *
   * @param turnId
   * @return boolean
   */
  public boolean setActualTurnByTurnId(int turnId)
  {
    Enumeration turns = successorsTable_.keys();
    TurnData actTurnNode = null;
    while(turns.hasMoreElements())
    {
      actTurnNode = (TurnData) turns.nextElement();
      if (actTurnNode.getTurnId() == turnId)
      {
        actualNode_ = actTurnNode;
        return true;
      }
    }
    return false;
  } // setActualTurnByTurnId


  /**
   * Returniert den gesamten Tree als String
   * @return String
   */
  public String toString()
  {
    return nodeToString((TurnData) this.getRoot());
  } // toString


  /**
   * Gibt eine TurnData-Node in einem String zurueck
   *
   * @param t TurnData
   * @return String
   */
  public String nodeToString(TurnData t)
  {
    String retStr = "";
    if (t==null) return "";
    Vector children = getChildren(t);
    String specAid = "";

    if (t.getHmks()!=null)
    {
      for (int j=0; j<t.getHmks().size(); j++)
      {
        SpecAidView spaid = (SpecAidView) t.getHmks().get(j);
        specAid = specAid + spaid.getSpecificAidId() + ", ";
      }
      retStr = t.getTurnId() + "(" + specAid + ")" + "=[ ";
    }
    else
    {
      retStr = "=[";
    }

    Iterator i = children.iterator();
    while(i.hasNext())
    {
      TurnData child = (TurnData) i.next();
      retStr += this.nodeToString(child);
      if (i.hasNext()) retStr += ", ";
    }
    retStr +="]";
    return retStr;
  } // nodeToString



  /**
   * Ermittelt anhand der aktuell gesetzten Node den Pfad (path) der logisch ersten Nachfolger dieser Node.
   * Folgende Pathes (path) koennen ermittelt werden:
   * - 0.1 - erster Nachfolger einer Meilensteinnode, wenn folgender Nachfolger (rekursiv) ermittelt wird, dann
   *         wird die Node selektiert, die nach der Node 0.1 folgt, wenn rekursiv von der Node ausgegangen wird,
   *         die die Eltern-Node 0.1 hat.
   * - 0.1.1 - Path erreicht, wo erste logische Root (Node mit dem path=0.ItemId des Spieles) gesetzt ist
   * - 4.5.1.2 - absoluter wert, der sich durch den Pfad einer Nachfolger-rekursion rekursiv aufbaut
   *
   * @return String
   */
  public String getPathOfFollower()
  {
    String path = "";
    if (!this.getActualNode().getMilestone())
    {
      path = this.getActualNode().getPath();
    }
    else
    {
      if (this.getActualNode().getPath().equals("-1"))
      {
        path = "0." + this.countChildren();
      }
      else
      {
        path = this.getActualNode().getPath() + "." + this.countChildren();
      }
    }
    DebugManager.out(this.getClass(),"Follower Path: "+path);
    return path;
  } // getPathOfFollower


  /**
   * Gibt alle im Spielbaum vorhandenen TurnData-Knoten zurueck
   *
   * @return  Enumeration
   */
  public Enumeration getAllNodes()
  {
    return successorsTable_.keys();
  } // getAllNodes


} // class GameTree

/*
 * Pairs one Effect with a priority and a list of RedCause entries, and flattens the effect and its
 * causes into one Vector.
 */
package dravitia.shared.communication.content;

import java.util.Vector;

public class SortElement{

   double priority;
   Effect effekt;
   RedList list = new RedList();

   public void setEffekt(Effect e) {
     this.effekt=e;
   }

  public void setPriority(double p) {
    this.priority=p;
  }
  public void addRedCause(RedCause r){
    this.list.newElem(r);
  }

  public double getPriority(){
    return this.priority;
  }
  public Effect getEffect(){
    return this.effekt;
  }
  /**
   * The effect always comes first, even when null, then the causes in list order: effect E with
   * causes A, B gives [E, A, B].
   */
  public Vector getSortElement(){
    Vector v = new Vector();
    v.addElement(this.effekt);
    if (list!=null){
      Vector redElem= list.getList();
      for(int i= 0; i<redElem.size();i++){
        RedCause listRed=(RedCause)redElem.elementAt(i);
        v.addElement(listRed);
     }
    return v;
    }
    else return v;
  }

}

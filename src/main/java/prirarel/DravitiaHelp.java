/*
 * Pairs help trigger patterns (helpreps, each a Vector of DravitiaPatChunk) with help texts
 * (helpmes). makeStringReps expands every pattern once into all combinations of its chunk
 * alternatives, normalises whitespace, and caches the results in stringreps. showString prints
 * those forms and the texts with running indexes.
 */
package prirarel;

import java.util.Enumeration;
import java.util.Vector;

public class DravitiaHelp
  {
  public Vector helpreps = null;
  public Vector helpmes = null;
  
  public Vector stringreps = null;
  
  public DravitiaHelp(Vector h,Vector m)
    {
    helpreps = h;
    helpmes = m;
    }
  
  /**
   * i is the chunk index. Reaching the end records the built string with space runs collapsed and
   * trimmed, so " help  me " becomes "help me".
   */
  private void toStringV1(Vector chunks,String pref,int i,Vector r)
    {
    Vector v = new Vector();
    if (chunks.size() != i)
      {
      DravitiaPatChunk ch =  (DravitiaPatChunk) chunks.elementAt(i);
      v.addAll(ch.getStringV());
      Enumeration e = v.elements();     
      while (e.hasMoreElements())
        {
        toStringV1(chunks,pref+(String) e.nextElement(),i+1,r);
        }
      }
    else
      r.add(pref.replaceAll(" +"," ").trim());
    }  

  private Vector toStringV(Vector chunks)
    {
    Vector v = new Vector();
    toStringV1(chunks,"",0,v);
    return v;
    }

  public void makeStringReps()
    {
    // Computed once; later changes to helpreps are not reflected.
    if (stringreps == null)
      {
      stringreps = new Vector();  
      Enumeration e = helpreps.elements();     
      while (e.hasMoreElements())
        {
        Vector v = (Vector) e.nextElement();
        stringreps.addAll(toStringV(v));
        }
      }
    }
  
  public void showString()
    {
    int i = 0;
    makeStringReps();
    System.out.println("Anzahl der Hilferepraesentationen:" + stringreps.size());
    i = 0;
    Enumeration e = stringreps.elements();     
    while (e.hasMoreElements())
      {
      System.out.println("\tAlternative " + i +":" + (String) e.nextElement());
      i++;
      }
    i = 0;
    // The text count is printed separately from the pattern count, and nothing here links the two
    // lists by index.
    System.out.println("Anzahl der Hilfetext:" + helpmes.size()); 
    Enumeration e1 = helpmes.elements();    
    while (e1.hasMoreElements())
      {
      System.out.println("\tAlternativer Hilfetext " + i +":" + (String) e1.nextElement());
      i++;
      }
    }
  }

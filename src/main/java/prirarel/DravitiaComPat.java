/*
 * Represents a command pattern as an ordered list of DravitiaPatChunk objects. isValid goes chunk
 * by chunk: each chunk returns the possible remainders of the input after matching a prefix. The
 * search backtracks over these until the last chunk leaves an empty string. toStringV expands
 * every combination of each chunk's string alternatives into strings with normalised whitespace.
 */
package prirarel;

import java.util.Enumeration;
import java.util.Vector;

public class DravitiaComPat
  {
  public Vector chunks = null;
  
  public DravitiaComPat(Vector v)
    {
    chunks = v;
    }
  
  private boolean isValid1(String s,int i,Vector maps)
    {
    // Past the last chunk, the input is valid only if nothing is left over.
    if (chunks.size() == i)
      {
      if (s.compareTo("") == 0) return true; else return false;
      }  
    DravitiaPatChunk ch =  (DravitiaPatChunk) chunks.elementAt(i);
    Vector possibilities = ch.isPrefixFor(s,maps);
    // A null or empty result from isPrefixFor means this chunk cannot start the remaining input.
    boolean valid = (possibilities != null);
    if (valid)
      {
      valid = false;
      Enumeration e = possibilities.elements();     
      while (!(valid) && e.hasMoreElements())
        {
        String h = (String) e.nextElement();
        valid = isValid1(h,i+1,maps);
        }
      }
    return valid;
    }
  
  public boolean isValid(String s,Vector maps)
    {
    return isValid1(s,0,maps);
    }
  
  private void toStringV1(String pref,int i,Vector r)
    {
    Vector v = new Vector();
    if (chunks.size() != i)
      {
      DravitiaPatChunk ch =  (DravitiaPatChunk) chunks.elementAt(i);
      v.addAll(ch.getStringV());
      Enumeration e = v.elements();     
      while (e.hasMoreElements())
        {
        // Expansion is depth-first with plain concatenation, so chunks offering "go " or "run "
        // followed by "home" yield "go home" then "run home".
        toStringV1(pref+(String) e.nextElement(),i+1,r);
        }
      }
    else
      r.add(pref.replaceAll(" +"," ").trim());
    }
  
  public Vector toStringV()
    {
    Vector v = new Vector();
    toStringV1("",0,v);
    return v;
    }  
  
  public void showString()
    {
    if (chunks != null)
      {
      Enumeration e = chunks.elements();     
      while (e.hasMoreElements())
        {
        DravitiaPatChunk ch = (DravitiaPatChunk) e.nextElement();      
        ch.showString("");
        }
      }
    else
      {
      System.out.println("ERROR: null in chunks");
      }
    }  
  }

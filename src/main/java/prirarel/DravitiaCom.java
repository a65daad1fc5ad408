/*
 * Describes one command by name with its patterns (comreps), parameters, diary entries and the
 * expanded string forms of its patterns. makeStringReps expands every DravitiaComPat once into
 * plain strings and caches them in stringreps. isValidPrefix compares the input word by word
 * against each cached string, matching placeholder words against the phrases of named maps. It
 * reports the completions and the substituted phrases it found. isValid instead asks each pattern
 * directly, and both rely on comreps having been filled through addComPat.
 */
package prirarel;

import java.util.Enumeration;
import java.util.Vector;

public class DravitiaCom
  {
  public String name = null;
  public Vector params = null;
  public boolean disabled = false;
  public Vector comreps = null;
  public Vector diaryentrys = null;
  public Vector stringreps = null;
  
  public DravitiaCom(String n)
    {
    name = n;
    }
  
  /**
   * Returns true when the input, with runs of spaces collapsed, matches the start of at least one
   * expanded form. Each matching form adds its remaining words to app and its map phrases to
   * subst.
   */
  public boolean isValidPrefix(String s,Vector maps,Vector app,Vector subst)
    {
    String h = null;
    String h1 = null;
    String s1 = s.replaceAll(" +"," ").trim();
    String[] source = s1.split(" ");
    String[] test;
    boolean equal = true;
    boolean found = false;
    boolean retval = false;
    DravitiaMap m = null;
    DravitiaMapping mi = null;
    String[] h1parts;
    int h1c = 0,i = 0,o = 0; // i: Index in test, i+o: Index in source
    
    Vector helpsubst = new Vector();
    makeStringReps();
    Enumeration e = stringreps.elements();     
    while (e.hasMoreElements())
      {
      helpsubst.clear();
      h = (String) e.nextElement();
      test = h.split(" ");
      i = 0; o = 0; equal = true;
      // i walks test and i + o walks source; o grows when one placeholder consumes several source
      // words.
      while (i+o < source.length && i < test.length && equal)
        {
        equal = (source[i+o].compareTo(test[i]) == 0);
        if (!(equal))
          if (test[i].startsWith(PriraRel.STRPREFIX))
            {
            String[] param = test[i].split(":");
            if (param.length == 2)
              {
              // Placeholders whose kind text starts with one of these five literal names never
              // match here, so only map placeholders can absorb source words.
              if (param[1].startsWith("PriraRel.INTEGERS")) equal = false;
              else if (param[1].startsWith("PriraRel.REALS")) equal = false; 
              else if (param[1].startsWith("PriraRel.STRINGS")) equal = false;
              else if (param[1].startsWith("PriraRel.DATES")) equal = false;
              else if (param[1].startsWith("PriraRel.BOOLEANS")) equal = false;
              else 
                if ( maps != null)
                  {
	          found = false;
	          Enumeration e1 = maps.elements();
                  while (!(found) && e1.hasMoreElements())
                    {
                    m = (DravitiaMap) e1.nextElement();
                    // A map is selected when the kind equals its name followed by STRPOSTFIX.
                    found = (param[1].compareTo(m.name + PriraRel.STRPOSTFIX) == 0);
                    }
                  if (found)
                    {
                    found = false;
                    Enumeration e2 = m.maps.elements();                    
                    while (!(found) && e2.hasMoreElements())
                      {
                      mi = (DravitiaMapping) e2.nextElement();
                      Enumeration e11 = mi.maps.elements();
                      while (!(found) && e11.hasMoreElements())
                        {
                        h1 = (String) e11.nextElement();
                        // Each phrase of the map's mappings is split on whitespace and must equal
                        // the next source words one for one, and the first phrase that fits wins.
                        // For example, a two-word phrase at i = 1, o = 0 raises o to 1, so the
                        // next pattern word lines up with source index 3.
                        h1parts = h1.split("[ \t\n\f\r]");
                        h1c = 0;
                        while ((h1c < h1parts.length) && (i+o+h1c < source.length) && (h1parts[h1c].compareTo(source[i+o+h1c]) == 0)) 
                          h1c++;
                        if (h1c == h1parts.length) { found = true; o = o + h1c - 1; }
                        }
                      }
                    if (found)
                      {
                      helpsubst.add(h1);
                      equal = true;                      
                      }
                    else equal = false;
                    }
                  }
              else equal = false; // no maps to choose from
              }
            }
        i++;
        }
      // A form matches only if all source words were consumed while still equal; extra source
      // words beyond the pattern fail. The remaining pattern words become the completion, so
      // source "go to" against "go to the house" appends "  the house".
      if ((i+o == source.length)&&(equal))
        {
        h1 = " ";
        retval = true;
        if (subst != null)
          subst.addAll(helpsubst);
        while (i < test.length)
          {
          h1 = h1 + " " + test[i];
          i++;
          }
        if (app != null) app.add(h1);
        }
      }
    // subst is cleared only when no form matched. On success it keeps its earlier content plus the
    // new phrases.
    if (!(retval))
      if (subst != null) subst.clear();
    return retval;
    }

  /**
   * Stops at the first pattern that accepts the whole string and needs comreps to be set.
   */
  public boolean isValid(String s,Vector maps)
    {
    boolean found = false;
    Enumeration e = comreps.elements();     
    while (!(found) && e.hasMoreElements())
      {
      DravitiaComPat cp = (DravitiaComPat) e.nextElement();
      found = cp.isValid(s,maps);
      }
    return found;
    }
  
  public void makeStringReps()
    {
    // The expansion is built once; later addComPat calls do not change stringreps.
    if (stringreps == null)
      {
      stringreps = new Vector();
      Enumeration e = comreps.elements();     
      while (e.hasMoreElements())
        {
        DravitiaComPat cp = (DravitiaComPat) e.nextElement();
        stringreps.addAll(cp.toStringV());
        }
      }
    }
  
  public void showString()
    {
    int i = 0;
    makeStringReps();
    System.out.println("Anzahl der Befehlsvarianten:" + stringreps.size());
    i = 0;
    Enumeration e = stringreps.elements();     
    while (e.hasMoreElements())
      {
      System.out.println("\tAlternative " + i +":" + (String) e.nextElement());
      i++;
      }
    }
  
  public void addDiaryEntry(Vector v)
    {
    if (diaryentrys == null) diaryentrys = new Vector();
    diaryentrys.add(v);
    }
  
  public void addComPat(DravitiaComPat c)
    {
    if (comreps == null) comreps = new Vector();
    comreps.add(c);
    }
  
  /**
   * Linear search by exact name that returns the first match, or null when params is null or no
   * name matches.
   */
  public PriraRel findPar(String s)
    {
    PriraRel p = null;    
    PriraRel h = null;
    if (params != null)
      {
      Enumeration e = params.elements();
      while (e.hasMoreElements())
        {
        h = (PriraRel) e.nextElement();
        if (s.compareTo(h.name) == 0)
          {
          p = h;
          break;
          }
        }    
      }
    return p;
    }
  }

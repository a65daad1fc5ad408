/*
 * Describes one typed command parameter: a name plus either a built-in type code or FREE with the
 * name of a value map. isPrefixFor checks whether the input starts with a value of that type and
 * returns the text after it in a one-element Vector, or null. getTypeName gives the type name used
 * to find the matching map, and getString builds the placeholder that pattern expansion puts where
 * the parameter goes.
 */
package prirarel;

import java.text.DateFormat;
import java.util.Enumeration;
import java.util.Vector;

public class PriraRel {

  /**
   * In DravitiaParser's "@.@PARAMETER" patterns the '.' matches the '(' and ')' used here.
   */
  public final static String STRPREFIX = "@(@PARAMETER:";
  public final static String STRPOSTFIX = "@)@";

  public static final String INTEGERS = "Integer";  // Bezeichner fuer Tokentyp "Integer"
  public static final String REALS = "Real";        // Bezeichner fuer Tokentyp "Real"
  public static final String STRINGS = "String";    // Bezeichner fuer Tokentyp "String"
  public static final String DATES = "Date";        // Bezeichner fuer Tokentyp "Datum"
  public static final String BOOLEANS = "Boolean";  // Bezeichner fuer Tokentyp "Wahrheitswert"
  public static final int INTEGER=1;                //  Integer-Parameter
  public static final int REAL=2;                   //  Realzahl-Parameter
  public static final int STRING=3;                 //  String-Parameter 
  public static final int DATE=4;                   //  Datum-Parameter
  public static final int BOOLEAN=5;                //  Wahrheitswert-Parameter
  public static final int FREE=6;                   //  frei definierbare Parameter

  public String name;
  public int type;
  public String nameofType;

  /**
   * A FREE parameter takes its values from the map whose name equals typeName.
   */
  public PriraRel(String parName, String typeName) {
    name=parName;
    nameofType=typeName;
    type=FREE;
  }

  public PriraRel(String parName, int typeValue) {
    name=parName;
    nameofType=null;
    type=typeValue;
  }

  public Vector isPrefixFor(String s, Vector maps) {
    Vector v=null;
    String ret=null;
    boolean found=false;
    DravitiaMap m=null;
    s=s.trim();
    // Splits on single whitespace characters; parts[0] is the candidate value and the rest of s is
    // what remains.
    String[] parts = s.split( "[ \t\n\f\r]" );
    if (parts.length>0)
      try{
        switch (type) {
          // A failed parse throws NumberFormatException, which the catch below turns into null.
          case INTEGER: Integer.parseInt(parts[0]); ret=s.substring(parts[0].length());break;
          case REAL:    Double.parseDouble(parts[0]); ret=s.substring(parts[0].length());break;
          case STRING:  ret=s.substring(parts[0].length());break;
          case DATE:    try {
                          // Uses the default-locale date format; a ParseException leaves ret null.
                          DateFormat.getDateInstance().parse(parts[0]); ret=s.substring(parts[0].length()); 
                        }
                        catch (java.text.ParseException e) {};break;
          case BOOLEAN: if (parts[0].compareToIgnoreCase("true")==0 || parts[0].compareToIgnoreCase("false")==0) ret=s.substring(parts[0].length());break;
          // Looks up the map named nameofType; if there is none, ret stays null.
          case FREE:    Enumeration e = maps.elements();
                        while (!found && e.hasMoreElements())
                            { m = (DravitiaMap) e.nextElement();
                              found = (m.name.compareTo(nameofType)==0);
                            }
                        if (found) 
                            { // parts[0] is a name, find it
                              found=false;
                              Enumeration e1 = m.maps.elements();
                              while (!found && e1.hasMoreElements()) { 
                                DravitiaMapping mi = (DravitiaMapping) e1.nextElement();
                                Enumeration e11 = mi.maps.elements();
                                while (!found && e11.hasMoreElements()) {
                                  String h=(String) e11.nextElement();                              
                                  String[] hparts = h.split( "[ \t\n\f\r]" );  
                                  int c, len;                                            
                                  // Compares a spelling word by word with the input, and len adds
                                  // up the lengths of the matched words. Example: "New York"
                                  // against "New York x" gives c=2 and len=7.
                                  for (c=0,len=0; c<hparts.length && c<parts.length && hparts[c].equals(parts[c]) ; c++) len+=hparts[c].length();
                                  // Adding c-1 skips the single separators between the matched
                                  // words, so the example keeps substring(8), " x". The first
                                  // spelling that matches wins.
                                  if (c==hparts.length) { found=true; ret = s.substring(len+c-1); }
                                }
                              }
                              if (!found) ret=null;
                            }   
                      break; 
          default:    v=null;break;
        }  
        if (ret!=null) { v=new Vector(); v.add(ret); }
      }
      catch (Exception e) {v=null;}
    return v;
  }

  public String getTypeName() {
    switch (type) {
      case INTEGER: return INTEGERS ;
      case REAL: return REALS;
      case STRING: return STRINGS;
      case DATE: return DATES;
      case BOOLEAN: return BOOLEANS;
      case FREE: return nameofType;
      // An unknown type code yields the empty name.
      default: return "";     
    }
  }

  /**
   * Builds the placeholder, with a trailing space, that DravitiaParser counts and substitutes
   * through its "@.@PARAMETER" patterns.
   */
  public String getString () {
    return STRPREFIX+ getTypeName()+ STRPOSTFIX + " ";
  }

  public void showString() {
    System.out.println("PARAMETER: "+name);
  }

}

/*
 * A single piece of a dictionary pattern: literal text, a set of alternatives, an optional part,
 * or a reference to a parameter. isPrefixFor consumes the piece from the front of an input string
 * and returns every possible remainder, or null when nothing matches. Alternatives and options
 * hold one chunk sequence per variant, and checkPref and checkPref1 match each sequence chunk by
 * chunk through recursion. getStringV works the other way: getStringV1 and getStringV2 expand a
 * chunk into every text it can stand for, forming the product over each sequence.
 */
package prirarel;

import java.util.Enumeration;
import java.util.Vector;

// Teil eines Ausdrucks im Dictionary
public class DravitiaPatChunk {

	/**
	 * Kind codes stored in type; 0 is left for a chunk that none of the constructors could
	 * classify.
	 */
	public static final int TEXT        = 1;
	public static final int ALTERNATIVE = 2;
	public static final int OPTION      = 3;
	public static final int PARAMETER   = 4;
	
	public int type=0; 
	
	// TEXT : Text in String, anderfalls "null".
	public String text=null;
	
	// ALTERNATIVE, OPTION : Ein Vector, enthaelt die Vektoren aller Teil-String-Definitionen
	public Vector alt_opt=null;
	
	// PARAMETER : Referenz auf die Parameterdefinition
	public DravitiaPRef par=null;

	public DravitiaPatChunk(String chunkText)
	{
		type=TEXT;
		text=chunkText.replaceAll(" +"," ");
	}
	
	/**
	 * A kind other than ALTERNATIVE or OPTION leaves type at 0, so isPrefixFor returns null and
	 * getStringV returns an empty vector.
	 */
	public DravitiaPatChunk(Vector alternatives, int kind)
	{
		if (kind==ALTERNATIVE || kind==OPTION)
		{
			type=kind;
			alt_opt=alternatives;
		}
	}
		
	public DravitiaPatChunk(DravitiaPRef reference)
	{
		type=PARAMETER;
		par=reference;
	}
	
	private void print(Vector v, String st) {
	}
	
	/**
	 * Tries each remainder from chunk index on the rest of the sequence and gathers the remainders
	 * left after the last chunk; null if no path gets through. Example: chunks [TEXT "a ", TEXT
	 * "b"] on "a b c" give "b c", then " c".
	 */
	private Vector checkPref1(String s, Vector maps, Vector chunks, int index) {
        Vector res=null,ret=null;
		boolean valid=true;
		if (chunks.size()==index) { ret=new Vector(); ret.add(s)  ; }
		else {
                    DravitiaPatChunk ch=(DravitiaPatChunk) chunks.elementAt(index);

                    Vector possibilities = ch.isPrefixFor(s,maps);

                    valid = (possibilities!=null);

                    if (valid) {
                        Enumeration e = possibilities.elements();

                        while (e.hasMoreElements()) {
                            String h=(String)e.nextElement();
                            res=checkPref1(h,maps,chunks,index+1);
                            if (res!=null) {
                                if (ret==null) { ret=new Vector();  }
                                ret.addAll(res);
                            }
                        }
                    }
		}
		print(ret,s); return ret;
	
	}
	
	/**
	 * Union of the remainders of all variants in alt_opt; null only when no variant matches.
	 */
	private Vector checkPref(String s, Vector maps) {
		Vector ret=null;
		Enumeration e = alt_opt.elements();
		while (e.hasMoreElements()) {
			Vector v1=(Vector)e.nextElement();
                        Vector v2=checkPref1(s,maps,v1,0);
			if (v2!=null) 
				{
				if (ret==null) ret=new Vector(); ret.addAll(v2);
				}
		}
		print(ret,s); return ret;
	
	}
	
	public Vector isPrefixFor(String s, Vector maps) {
		Vector v=null;
		boolean found=false;
		// Collapsing runs of spaces lets input such as "a   b" match the text "a b".
		s=s.trim().replaceAll(" +"," "); // white spaces am Anfang und am Ende loeschen
		
		try {
		switch (type) {
			case TEXT:        String shorttext=text.trim();
					  // The text is tried first with its spaces and then trimmed, so text "go "
					  // also matches input "go" and leaves "".
					  if (s.startsWith(text)) 
						{
						v=new Vector(); 
						v.add(s.substring(text.length()));
						}
					  else
						if (s.startsWith(shorttext))
							{
							v=new Vector();
							v.add(s.substring(shorttext.length()));
							}
					  break;
			case ALTERNATIVE: v=checkPref(s,maps);
					    break;
			case OPTION:      v=checkPref(s,maps);			
					  // Adding s itself models the skipped option, so an OPTION chunk never fails.
					  if (v==null) { v=new Vector(); } v.add(s);
					  break;
			case PARAMETER:   v=par.isPrefixFor(s, maps);
					  break;
			default:          v=null;
					  break;
		}
		}
		catch (IndexOutOfBoundsException e) {v=null;}
		print(v,s); return v;
	}
	
	// ueber die gesamte Vectoren-Kombination gehen und alle moeglichen Kombinationen selber bilden
	// vorbelegte prefix wird dabei zu jeder Kombination hinzugefuegt, endgueltiges Ergebnis wird dann in result eingetragen
	public void getStringV2(String prefix, Vector chunks, int index, Vector result) {
		Vector v=new Vector();
		
		// When index reaches the end, prefix holds one complete combination; otherwise each text
		// of this chunk is appended and the rest is expanded.
		if (chunks.size()!=index) {
			DravitiaPatChunk ch=(DravitiaPatChunk) chunks.elementAt(index);
			v.addAll(ch.getStringV());
			Enumeration e = v.elements();
			while (e.hasMoreElements())
				{
				getStringV2(prefix+((String)e.nextElement()), chunks, index+1, result);
				}
		}
		else result.add(prefix);
	}
	
	// Fuer Kombination von alternative bzw optional einen Vector aller Zeichenketten bilden
	public Vector getStringV1(String t) {
		Vector v=new Vector();
                // OPTION passes " " so the empty choice is one of the texts; ALTERNATIVE passes
                // null and adds only its variants.
                if (t!=null) v.add(t); 
                Enumeration e = alt_opt.elements(); // Fuer mehrere Kombination
                while (e.hasMoreElements()) 
		{ 
			Vector v1=(Vector)e.nextElement(); // Alternative Kombination
			getStringV2("",v1,0,v); // zusammenbauen
		}
		return v;
	}
	
	
	public Vector getStringV() {
		Vector v=new Vector();
		switch (type) {
			case TEXT:        v.add((text.replaceAll(" +"," ")));
					  break;
			case ALTERNATIVE: v.addAll(getStringV1(null));
					  break;
			case OPTION:      v.addAll(getStringV1(" "));
							  break;
			// A parameter is shown by its placeholder, not by a value.
			case PARAMETER:   v.add(par.getString());
							  break;
		}
		return v;
	}
	
	public void showalt_opt(String separator,String indent) {
		Enumeration e = alt_opt.elements(); // Fuer mehrere Versionen
	        while (e.hasMoreElements()) 
		{ 
			Vector v1=(Vector)e.nextElement(); // Alternative Version
			
		        Enumeration e1 = v1.elements(); // Fuer mehrere Komponente 
		        while (e1.hasMoreElements()) {
		        	DravitiaPatChunk ch1=(DravitiaPatChunk)e1.nextElement();
		        	ch1.showString(indent);  	
		        }
		        if (e1.hasMoreElements()) System.out.println(indent+separator);
		  
		}
	}
	
	public void showString(String indent) {
		switch (type) {
		case TEXT:        System.out.println(indent+"TEXT:"+text);
		  break;
		case ALTERNATIVE: System.out.println(indent+"\tALTERNATIVE:"); 
		                  showalt_opt(" \tODER ",indent+"\t");
		  break;
		case OPTION:      System.out.println(indent+"\tOPTION:"); 
						  showalt_opt(" \tODER ",indent+"\t");
						  break;
		case PARAMETER:   par.showString();
						  break;
	}
		
	}	
}

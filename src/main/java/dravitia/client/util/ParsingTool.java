package dravitia.client.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This Utility-class is used to parse strings delivered by observers
 * according to presettings made in the Gui.
 * The messages are separated by '@'; W/P/E in first position means
 * Warning/Prolog/Error.
 */
public class ParsingTool {

    /**
     * Filters the passed String <code>string</code>, split at '@':<p>
     * Messages beginning with P/p are always appended, messages beginning
     * with W/w only if <code>warnings</code> is true and messages beginning
     * with E/e only if <code>errors</code> is true. The leading letter is
     * removed. All other messages are dropped.
     * ASCII 30 characters in the result are replaced by line breaks.
     * 
     * @param string that needs to be processed
     * @param warnings indicates whether warnings are appended
     * @param errors indicates whether errors are appended 
     * @return the appended text, an empty string if nothing was appended
     */
    public static String filter(String string, boolean warnings, boolean errors){
   
        // kein Text übergeben -> leerer String statt NullPointer
        if (string == null)      
            string = "";
        
        StringBuffer answer = new StringBuffer("");
        
        // This check runs before any filtering, so for this phrase the flags do not matter and the
        // fixed message is returned.
        if(string.indexOf("unfortunately SESAM does not understand you!") != -1){
            
            return "SESAM versteht dich nicht !"; 
        }
        
        // beginne Verarbeitung
        StringTokenizer t = new StringTokenizer(string, "@");
        // StringTokenizer skips empty tokens, so "@@" and leading or trailing '@' add nothing.
        // Example: "Phello@Wwarn@Xfoo" with warnings=false gives "hello".
        while(t.hasMoreElements()){
          
            String nextToken = t.nextToken();
            
            // A token of just "P" appends an empty string.
            if(nextToken.startsWith("P") || nextToken.startsWith("p")) 
                answer.append(nextToken.substring(1));
            else
               
               // wenn Warnungen angefordert wurden
              if(warnings && (nextToken.startsWith("W") || nextToken.startsWith("w")))
                   answer.append(nextToken.substring(1));
               
               else
                  
                  // wenn Errors angefordert wurden
                  if(errors && (nextToken.startsWith("E") || nextToken.startsWith("e")))
                     answer.append(nextToken.substring(1));
         
        } // end while
      
        // Example: "a" + (char)30 + "b" becomes "a\nb".
        string = signWithCode30(answer.toString());

        return string;
    }


    
    /**
     * Parses the given Strings containing alternatives/answers/buttons
     * that might be offered by SESAM.
     * @param alternatives  String containing a list of alternatives/options
     * @param parsedAlternatives  Vector that receives the parsed names and numbers
     * <p>
     *  ButtonName: userDefinedNumber
     * <br>e.g.:
     * <br> Yes\[0] No\[1] OK\[2]
     * @return every second element of <code>parsedAlternatives</code>,
     * beginning with the second one
     */
    public static Object[] parseAlternatives(String alternatives, Vector parsedAlternatives) {

        alternatives.trim();
        Object answers[] = null;

        //wenn > 0 besteht Question aus 2 teilen
        // Question und Antworten
        if (alternatives.indexOf("\\") > 0) {

            // The question split happens only when the first backslash is not at position 0. A
            // non-blank question is cut off and not parsed further; a blank one leaves
            // alternatives unchanged.
            int index = alternatives.indexOf("\\");
            String question = alternatives.substring(0, index);

            // leere Question verwerfen
            if (question.trim().equals("") || (question.trim().length() == 0)) {

                System.err.println("LEER: Laenge 0");
                question = null;

            } else
                //teile String bis Backslash;
                alternatives = alternatives.substring(index);
        }

        //gehe String durch
        StringTokenizer t = new StringTokenizer(alternatives);
        
        // Tokens split at whitespace, so a name containing spaces becomes several tokens.
        while (t.hasMoreElements()) {

            String nextToken = t.nextToken();
            nextToken.trim();

            //Testen ob Backslash 2stellig \[0] oder \[0\]
            if (nextToken.startsWith("\\[") && nextToken.endsWith("]")) {

                //erstellten Integer in Vector speichern
                Integer newElem = Integer.valueOf(nextToken.substring(2, 3));
                // substring(2, 3) reads a single character, so only 0-9 work. "\[12]" yields 1,
                // and a non-digit throws NumberFormatException.
                parsedAlternatives.addElement(newElem);

            } else {

                //teste ob Backslash   oBo\[1]
                if (nextToken.indexOf("\\") != -1) {

                    //erstellte String und Integer in Vector speichern
                    int slashIndex = nextToken.indexOf("\\");
                    String name = nextToken.substring(0, (slashIndex - 1)); //Anteil vor dem Backslash
                    parsedAlternatives.addElement(name); //im Vector speichern

                    String number = nextToken.substring(slashIndex); //Anteil nach dem Backslash
                    // Example: for "No\[1]", number is "\[1]" and the value is 1.
                    Integer newElem = Integer.valueOf(number.substring(2, 3));

                    // speichern im Vector
                    parsedAlternatives.addElement(newElem);

                } else {

                    //wenn kein Backslash vorhanden String im Vector speichern
                    //letztes Zeichen entfernen
                    nextToken = nextToken.substring(0, (nextToken.length() - 1));
                    // A token without a backslash loses its last character, for example "Yes:"
                    // becomes "Yes".
                    parsedAlternatives.addElement(nextToken);

                } //else  backslash
            } // else  backslash2stelling
        } // while

        
        
        // parsedAlternatives is only appended to, so any earlier contents take part in the
        // pairing. Example: [Yes, 0, No, 1] gives [0, 1]; an odd size drops the last element.
        answers = new Object[parsedAlternatives.size() / 2];
        
        // nur die Elemente an ungeraden Positionen uebernehmen
        for (int i = 1, j = 0 ; i < parsedAlternatives.size() ; j++) {
           
            answers[j] = parsedAlternatives.elementAt(i);
            i = i + 2;
            
        }

        return answers;
    }
    
    /**
     * Strips an answer that is supposed to contain a date
     * down to its first 10 characters ("dd/mm/yyyy").
     * 
     * @param answer     The answer that is supposed to contain a date that
     *                   must at least contain the format "dd/mm/yyyy".
     * @return String date      only '01/01/2001' - date contained in the given answer
     *         null             If the result contains no '/' 
     */
    public static String getDateFromParsedAnswer(String answer){
    
        String date = "";
        
        // With both flags false, only P messages remain. Example: "P01/02/2003 rest" gives
        // "01/02/2003". A shorter result is kept whole, and the SESAM message yields null because
        // it has no '/'.
        date = filter(answer, false, false);
        
        
        
        if(date.length() >= 10)  // string länger als 10 zeichen?
            date = date.substring(0, 10);

        //Überprüfung ob Antwort Datum als String enthält
        if(date.indexOf("/") == -1)  
            date = null;
            
        return date;
    }
   
    /**
     * Null passes through unchanged.
     */
    public static String signWithCode30(String str) {

        if (str != null) {

            str = str.replace((char) 30, '\n');

            return str;

        } else
            return str;

    }
    
    /**
     * Replaces every 0x1E character in the given StringBuffer by a line break.
     * @param str  The StringBuffer whose ASCII30 positions shall be replaced
     */ 
    public static void numberCodes(StringBuffer str) {

        // Same replacement as signWithCode30, but it changes the buffer in place instead of
        // returning a new string.
        if (str != null) {

            for (int i = 0; i < str.length(); i++) {

                try {

                    if (str.charAt(i) == (char) 30)
                        str.setCharAt(i, '\n');

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
             
           
        }

        return;
    }

    public static void main(String[] argv)
    {
        String fileContent = "";
        File file = null;
        FileInputStream fis = null;
        BufferedReader br = null;
        boolean finished = false;

        try{

            file = new File ("c:\\Dokumente und Einstellungen\\user1\\desktop\\sample.txt");
            fis = new FileInputStream(file);
            br = new BufferedReader(new InputStreamReader(fis));
            while(!finished)
            {
                try{
                    int zeichen = br.read();
                    System.err.println("Zeichen: "+zeichen);
                    if (zeichen == -1)
                        finished = true;
                }catch(IOException ioe)
                {
                    System.err.println(ioe.getMessage());
                    ioe.printStackTrace();
                    finished = true;
                }

            } 

            PrintWriter pr = new PrintWriter(new FileOutputStream("c:\\windows\\desktop\\parsedFile.txt"),true);

            pr.println(filter(fileContent, false, false));
            return;

        }catch(FileNotFoundException fnfe)
        {
            fnfe.printStackTrace();
        }

    } //main

}

package prirarel;

import java.io.InputStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;

/**
 * All state is static: constructing or reinitialising any instance replaces the dictionary and the
 * selection for every caller.
 */
public class DravitiaParser {

    /** Die aus dem Parser gewonnenen Kommando-Daten.
    * Map zum Finden der richtigen Kommandos aus einem String.
    */
    private static TreeMap commands=null;

    /** Menge der Standard-Repraesentationen aller Kommandos.
    */
    private static Set commandSet=null;

    /** Map zum Finden des eigentlichen Kommandos.
    * Map zum Finden des eigentlichen Kommandos von seinem internen Namen.
    */
    private static TreeMap intCommands=null;

    /** Der Parser fuer das Dictionary.
    */
    static DravitiaDict parser=null;

    /** Das selektierte Kommando.
    */
    private static DravitiaCom selectedCommand=null;

    /** Map von der Standard-Repraesentation eines Kommandos
    * auf eine Repraesentation, die alle Parameter enthaelt.
    */
    private static TreeMap commandRep=null;

    /** Liste von Paramenternamen, die versteckt werden sollen
    */
    private static Vector hiddenParams=null;

    /** Map fuer ToolTipText
    */
    private static TreeMap help=null;


    /**  Beim Instanzieren wird gleich der uebergebene InputStream geparst
     */
    public DravitiaParser(InputStream input) throws Exception {
        parser = new DravitiaDict(input);
        initParser();
    }

    public DravitiaParser(Reader input) throws Exception {
        parser = new DravitiaDict(input);
        initParser();
    }

    public void reinitDravitiaParser(InputStream input) throws Exception
    {
        parser = new DravitiaDict(input);
        initParser();
    }

    public void reinitDravitiaParser(Reader input) throws Exception
    {
        parser = new DravitiaDict(input);
        initParser();
    }

    /**
     * Rebuilds all static tables. It also resets hiddenParams to null, so setHiddenParameters must
     * be called again before getParameterList.
     */
    private static void initParser() throws Exception
    {
        // leeren, falls wiederholt aufgerufen wird...

        commands=null;
        intCommands=null;
        commandSet=null;
        selectedCommand=null;
        commandRep=null;
        hiddenParams=null;
        help=null;

        commands = new TreeMap();
        commandRep = new TreeMap();
        intCommands = new TreeMap();
        help=new TreeMap();
    
        try
        {
            // Daten uebernehmen
            parser.TranslationUnit();

            // Commands zusammensuchen
            Enumeration e = parser.coms.elements();
            while (e.hasMoreElements())
            {
                DravitiaCom c = (DravitiaCom) e.nextElement();

                // Disabled commands are left out of every table.
                if (c.disabled) continue;

                c.makeStringReps();

                // Keyed in upper case, so lookups by internal name ignore case.
                intCommands.put(c.name.toUpperCase(), c);

                // A duplicate only warns; the later command overwrites the earlier one under the
                // same key.
                if (commands.containsKey(c.stringreps.elementAt(0)))
                    System.out.println("DravitiaParser: Dictionary parse warning: duplicate entry found!");

                String key = new String( (String) c.stringreps.elementAt(0) );
                commands.put(key, c);

                // es muss mindestens ein stringrep geben, dessen Parameter anzahl == Anzahl der Parameter des Kommandos ...
                boolean found=false;

                // durchlaeuft alle Strings, so lange bis einer gefunden ist,
                // in dem alle zugehoerigen Parameter noch vorhanden sind
                for(int counter=0; counter<c.stringreps.size() && !found; counter++)
                {
                    // die aktuelle Zeichenkette testen ...
                    String test = new String( (String) c.stringreps.elementAt(counter) );

                    int occurrencies=0;
                    // Each pass replaces one placeholder. For example, "set
                    // @(@PARAMETER:Integer@)@ to @(@PARAMETER:Color@)@ " counts 2.
                    while(test.matches(".*PARAMETER.*")) {
                        test=test.replaceFirst("@.@PARAMETER.*?@.@","#cancelled#");
                        occurrencies++;
                    }

                    try
                    {
                        // Stores the first representation whose placeholder count equals the
                        // parameter count, since optional parts can drop placeholders. If none
                        // matches, the command gets no commandRep entry and getSelectedCommandRep
                        // falls back to the standard representation.
                        if (occurrencies == c.params.size())
                        {
                            found=true;
                            commandRep.put(key, c.stringreps.elementAt(counter));
                        }
                    }

                    catch (NullPointerException e2)
                    {
                        // macht nichts - c.params ist null
                        // also hat das Kommando keine Parameter
                        // daher Dummy-Command erzeugen
                        commandRep.put(key, key);
                        found=true;
                    }

                }

            }

            // Help zusammensuchen
            Enumeration e2 = parser.helps.elements();
            while (e2.hasMoreElements())
            {
                DravitiaHelp h = (DravitiaHelp) e2.nextElement();
                h.makeStringReps();
                help.put(h.stringreps.elementAt(0), h.helpmes.elementAt(0));
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception("DravitiaParser Error in init() "+e.getMessage());
        }

        // The key set is a live view of commands, sorted by the TreeMap.
        commandSet=commands.keySet();
    }



    /** Liefert die Menge der vorhandenen Kommandos zurueck
    *  (Set aus Strings).<BR>
    *
    * @return Menge der vorhanden Kommandos.
    */
    public static Set getCommandList()
    {
        return commandSet;
    }


    /** Waehlt Kommando mit gewisser Standard-Representation aus.<br>
    * @param command Kommandozeichenkette.
    * @return false: Kommando existiert nicht.
    */
    public static boolean selectCommand(String command)
    {
        if (!commands.containsKey(command)) return false;

        selectedCommand=(DravitiaCom)commands.get(command);

        return true;
    }

    /** Liefert den Namen eines selektierten Kommandos zurueck.
    * @return Name des selektierten Kommandos.
    */
    public static String getSelectedCommand()
    {
        return (String) selectedCommand.stringreps.elementAt(0);
    }

    /** Liest die Anzahl der Parameter des selektierten Kommandos.
    *
    * @return Anzahl; 0, wenn kein Kommando selektiert ist oder es keine Parameter hat.
    */
    public static int getParameterCount()
    {
        // Returns 0 both when nothing is selected and when the command's params is null.
        try
        {
            return selectedCommand.params.size();

        }
        catch (NullPointerException e)
        {
            return 0;
        }
    }

    /** Liest die Anzahl der Parameter des Kommandos mit dem Namen command.
    * @param command Kommandozeichenkette.
    * @return Anzahl der Parameter.
    */
    public static int getParameterCount(String command)
    {
        // Throws NullPointerException for an unknown command or for one without params.
        return ((DravitiaCom)commands.get(command)).params.size();
    }

    /** Liest den Namen des Typs eines Paramenter des selektierten Kommandos.
    * @param parameterNumber Nummer des Parameter, 0-basiert.
    * @return Namen des Typs des Parameter. null: Parameter existiert nicht.
    */
    public static String getParameterNameOfType(int parameterNumber)
    {
        // Only the upper bound is checked. A negative number reaches elementAt and throws.
        if (parameterNumber >= getParameterCount()) return null;

        return ((PriraRel) selectedCommand.params.elementAt(parameterNumber)).getTypeName();
    }

    /** Liest den Namen eines Paramenter des selektierten Kommandos.
    * @param parameterNumber Nummer des Parameter, 0-basiert.
    * @return Namen des Parameter. null: Parameter existiert nicht.
    */
    public static String getParameterName(int parameterNumber)
    {
        if (parameterNumber >= getParameterCount()) return null;

        return ((PriraRel) selectedCommand.params.elementAt(parameterNumber)).name;
    }

    /** Zeigt alle vorhandenen Mappings
    */
    public static void showMaps() {

        for(int counter=0; counter < parser.maps.size() ; counter++ )
        {
            DravitiaMap test = (DravitiaMap) parser.maps.elementAt(counter);
            System.out.println("Mapping "+test.name+" besteht aus:");

            for(int counter2=0; counter2 < test.maps.size() ; counter2++ )
            {
                System.out.print(" "+((DravitiaMapping) test.maps.elementAt(counter2)).maps.elementAt(0));
            }
            System.out.println();
        }
    }



    /** Liest eine Liste möglicher Parameter-Werte vom übergebenen parameternumber (0-basiert) zurück.
    *   Wenn nix da ist, kommt null zurueck.
    */
    public static Set getParameterList(int parameterNumber)
    {
        // Returns the sorted standard spellings of the parameter's map type, minus hidden ones.
        // Returns null when there is no such parameter or no map with that type name.
        String nameOfType = getParameterNameOfType(parameterNumber);
        if (nameOfType == null) return null;

        TreeSet parameters = new TreeSet();
    

        // durchlaeuft alle Maps bis man den Namen des Parametertypen findet
        boolean found=false;
        for(int counter=0; counter < parser.maps.size() && !found; counter++ )
        {
            DravitiaMap test = (DravitiaMap) parser.maps.elementAt(counter);
            if (test.name.equals(nameOfType))
            {
                // alle Eintraege zurueckgeben, deren zugehoeriger String nicht in der Liste der hiddenParams steht
                found=true;
                for(int counter2=0; counter2 < test.maps.size(); counter2++ )
                {
                    Object param = ((DravitiaMapping) test.maps.elementAt(counter2)).maps.elementAt(0);
                    if (! hiddenParams.contains(  (String) param ) )
                        parameters.add(  param  );
                }
            }
        }

        if (!found)
            return null;
    
        return parameters;
    }

    /**
     * Returns the first enabled command, in dictionary order, that accepts the whole string.
     */
    private static DravitiaCom getValidCommand(String command)
    {
        Enumeration e = parser.coms.elements();
        DravitiaCom c;

        do {

            if (!e.hasMoreElements()) return null;

            c = (DravitiaCom) e.nextElement();

        } while (c.disabled || !c.isValid(command,parser.maps));

        return c;
    }



    /** Ueberprueft ob command verwendet werden darf.
    * @return true: Es darf.
    */
    public static boolean isValidCommand(String command)
    {
        DravitiaCom c = getValidCommand(command);
        if (c!=null) return true; else return false;
    }

    /** Liefert den internen Kommando-Namen zum angegebenen g&uuml;ltigen Kommando zur&uuml;ck.
    * @return null: Es gibt kein gueltiges Kommando dazu.
    */
    public static String getInternalCommandFromValidCommand(String command)
    {
        DravitiaCom c = getValidCommand(command);
        if (c==null) return null;
    
        return c.name;
    }

    /** erzeugt Standard-Repraesentation eines Kommandos
    * @param fn interner Kommando-Name.
    * @param parameters Vector der Parameter als Strings.
    * @return Standard-Kommandorepraesentation als String
    */
    public static String getCommandRepFromInternalCommand(String fn, // Funktionsname (intern)
    Vector parameters)
    {
        // Side effect: changes the selected command. An unknown fn leaves no selection, and the
        // fallback in getSelectedCommandRep then throws NullPointerException.
        selectedCommand=(DravitiaCom)intCommands.get(fn.toUpperCase());

        return getSelectedCommandRep(parameters);
    }

    /** liefert Standard-Representation des selektierten Kommandos
    *
    * @return Standard-Kommandorepraesentation als String
    * @return null: kann fuer dieses Kommando keine Standard-Repraesentation erzeugen
    */
    public static String getSelectedCommandRep()
    {
        return (String)commandRep.get(getSelectedCommand());
    }

    /** liefert Standard-Representation des selektierten Kommandos
    *
    * @param parameters Vector der Parameter (als Strings)
    * @return Standard-Kommandorepraesentation als String
    */
    public static String getSelectedCommandRep(Vector parameters)
    {
        String commandRep;

        try
        {
            commandRep = new String(getSelectedCommandRep());
        }

        catch (NullPointerException e)
        {
            commandRep=getSelectedCommand();

            System.out.println("DravitiaParser warning: command \""+commandRep+
            "\" has no command pattern containing all parameters.");
            System.out.println("Using this command will always result in a callback because "+
            "parameters cannot be substituted in string.");
        }

        try
        {
            // Commands without parameters take the NullPointerException path. That path returns s,
            // the representation saved before the placeholders are replaced, so a call with the
            // wrong parameter count returns it with its placeholders intact.
            if (getParameterCount()==0)
                throw new NullPointerException();

            if (parameters==null || parameters.size()!=getParameterCount())
            {
                System.out.println("DravitiaParser Error: called getSelectedCommandRep(parameters) with parameter count != #parameters needed");
                throw new NullPointerException();
            }

            // Parameter in die Repraesentation einsetzen
            for(int counter=0; counter < getParameterCount() ; counter++ )
            {
                try
                {
                    String parameterName=getParameterNameOfType(counter);
                    // Replaces the first remaining placeholder of this parameter's type, so
                    // parameters sharing a type fill their placeholders left to right.
                    // quoteReplacement makes "$" and "\" in values literal. A null value throws
                    // here and is skipped, leaving its placeholder.
                    commandRep=commandRep.replaceFirst("@.@PARAMETER:"+parameterName+"@.@", Matcher.quoteReplacement((String)parameters.elementAt(counter)));
                }

                catch (NullPointerException e2)
                {
                    // Parameter ohne Wert wird uebergangen
                }
            }

        }

            catch (NullPointerException e)
            {

                // nun alle Parameter aus commandRep entfernen
                String s=commandRep;
                commandRep=commandRep.replaceAll("@.@PARAMETER:.*?@.@","@PARAMETER@");

                // Repraesentation ohne eingesetzte Parameter wird zurueckgeliefert.
                return s;
            }

            finally
            {
                // On the normal path, placeholders left unfilled become "@PARAMETER@". For
                // example, "set @(@PARAMETER:Integer@)@ " with ["5"] gives "set 5 ".
                commandRep=commandRep.replaceAll("@.@PARAMETER:.*?@.@","@PARAMETER@");
            }

            return commandRep;

    }

    public String getToolTipText(String helpOn) {

        // The key is helpOn with its spaces removed, wrapped in "@", so "Open File" becomes
        // "@OpenFile@". Returns null when there is no entry.
        return (String) help.get( "@"+helpOn.replaceAll(" ","")+"@" );
    }


    /** Die heerkoemliche Frage: ist das ein valid Command?
    *   @return null: Is nich.
    */
    public static String getValidCommandNameAndParameters(String s,Vector params)
    {
        String comkey=new String(); // gueltiger Standard-Kommando-String
        Vector apps=new Vector();
        Vector subst=new Vector();

        comkey = null;

        try
        {
            Enumeration e = parser.coms.elements(); 


            while (e.hasMoreElements())
            {    
                DravitiaCom c = (DravitiaCom) e.nextElement();

                if ( !c.disabled && c.isValid(s,parser.maps)  )
                {
                    comkey = (String)c.stringreps.elementAt(0);


                    // Parameter auslesen. Hat das Kommando Parameter???

                    params.clear();


                    try
                    {
                        apps.clear();
                        subst.clear();
                        // isValidPrefix fills subst. Its entries are looked up below as spellings.
                        c.isValidPrefix(s, parser.maps, apps, subst);

                        selectCommand(comkey); 

                        int paramPos, substPos;

                        // Pre-fills nulls so that set() by index works and unmatched parameters
                        // stay null.
                        for (paramPos=0; paramPos<getParameterCount(); paramPos++) params.add(null);

                        for (paramPos=0; paramPos<getParameterCount(); paramPos++)
                        {
                            substPos=0;
                            // Maps every spelling of this parameter's type to its standard
                            // spelling, which is element 0 of its mapping. Types with no map, such
                            // as Integer, leave the mapping empty. The search below then runs past
                            // the end of subst and the parameter stays null.
                            TreeMap mapping = new TreeMap();

                            // holt den Namen des Parameters paramPos
                            String nameOfType = getParameterNameOfType(paramPos);

                            // durchlaeuft alle Maps bis man den Namen des Parametertypen findet
                            boolean found=false;
                            for(int counter=0; counter < parser.maps.size() && !found ; counter++ )
                            {
                                DravitiaMap test = (DravitiaMap) parser.maps.elementAt(counter);
                                if (test.name.equals(nameOfType))
                                {
                                    found=true;
                                    for(int counter2=0; counter2 < test.maps.size(); counter2++ )
                                    {
                                        for(int counter3=0; counter3 < ((DravitiaMapping) test.maps.elementAt(counter2)).maps.size(); counter3++ )
                                        {
                                            // jeder Schreibweise den Standard-String zuordnen
                                            mapping.put(((DravitiaMapping) test.maps.elementAt(counter2)).maps.elementAt(counter3), ((DravitiaMapping) test.maps.elementAt(counter2)).maps.elementAt(0));
                                        }
                                    }
                                }
                            }

                            try
                            {

                                // ersten passenden ersetzten String suchen und als Parameter uebernehmen

                                while(! mapping.containsKey(  subst.elementAt(substPos)  )) substPos++;

                                // Removing the matched value makes the next parameter of the same
                                // type take the next value in subst.
                                params.set(paramPos, mapping.get(subst.remove(substPos)));
                            }

                            catch (ArrayIndexOutOfBoundsException eDummy)
                            {
                                params.set(paramPos, null);
                            }

                        }
                    }
                    catch (NullPointerException eDummy) // Kommando hat keine Parameter
                    {
                    }
                }


            }
        }
        catch (Exception e)
        {
            System.out.println("DravitiaParser: Error during Command test.");
            e.printStackTrace();
            return null;
        }

        return comkey;
    }

    /** Eine Tabelle existiert, in die man evtl. eine Liste von dem eingegebenen String "s" "näheren Kommandos" eintsprechend er Tabelle hinzufuegen kann
    * 
    *   @param s - String, der gerade eingegeben wird
    *   @return TreeSet vom Typ String
    */
    public TreeSet getReducedCommandList(String s) {
        return comIsValidPrefix(s,new Vector());
    }



    /** Eine Tabelle existiert, in die man evtl. eine Liste von dem eingegebenen String "s" "näheren Kommandos" eintsprechend er Tabelle hinzufuegen kann
    *   @param s - String, der gerade eingegeben wird
    *   @return TreeSet vom Typ String
    */
    public static TreeSet comIsValidPrefix(String s, Vector params) {
        // Tries the whole input once, then every ordered pair of distinct words, such as "a b" and
        // "b a"; the remaining diagonal tries use "". A command's standard representation is
        // returned only when it matches as a prefix in at least two tries: the first hit goes into
        // helpSet and the second into returnC. With one word there is a single try. The result is
        // null when nothing matched twice or an exception occurred.
        String[] s1=s.split(" ");
        String attempt="";
        TreeSet returnC=new TreeSet();
        Vector helpSet=new Vector();
        boolean found=false;

        params.clear();
        helpSet.clear();

        Vector subst=new Vector() ;
        Vector app=new Vector();

        Enumeration e;

        boolean alltry=false;
        try
        {
            for (int j=0; j<=s1.length-1; j++) {
                for (int k=0; k<=s1.length-1; k++) {
                    if (j!=k) attempt=s1[j]+" "+s1[k];
                    else {
                        if (!alltry) {attempt=s; alltry=true;}
                        else attempt="";
                    }

                    e = parser.coms.elements();
                    while (e.hasMoreElements())
                    {
                        DravitiaCom c = (DravitiaCom) e.nextElement();
                        subst.clear();
                        app.clear();
                        if (!c.disabled && c.isValidPrefix(attempt,parser.maps,app,subst))
                        {
                            if (!helpSet.contains(c.stringreps.elementAt(0))) helpSet.add(c.stringreps.elementAt(0));
                            else {
                                returnC.add(c.stringreps.elementAt(0));
                                found=true;
                            }
                            for (int i=0; i<subst.size(); i++)
                                if (!params.contains(subst.elementAt(i))) params.add(subst.elementAt(i));
                        }
                    }
                }
            }
        } catch (Exception e1) {
              System.out.println("DravitiaParser: Error during Command test.");
              e1.printStackTrace();
              return null;
        }
        if (found) return returnC;
        else return null;
    }






    /**
     * Keeps the caller's Vector itself, so later changes to it take effect. It must be non-null
     * before getParameterList.
     */
    public static void setHiddenParameters(Vector hiddenParams)
    {
        DravitiaParser.hiddenParams=hiddenParams;
    }




}

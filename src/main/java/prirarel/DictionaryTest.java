package prirarel;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks that every string representation of each enabled command is recognized again as that
 * command's first representation, and lists parameters that have no mapping.
 */
public class DictionaryTest
{

	private static boolean verbose=false;
	private static String VERSION = "DravitiaDict Parser Version 0.1Alpha";

	public static void main(String args[]) {
		DravitiaParser parser = null;
		// With no arguments the input comes from standard input in one pass; with a file name the
		// file is parsed twice, as described below.
		if (args.length == 0) {
			System.out.println(VERSION + "  Reading from standard input . . .");
			try {
				parser = new DravitiaParser(System.in);
			} catch (Exception e) {
				System.out.println("DravitiaDict Parser: Error during parse ");
				return;
			}
		} else if (args.length < 1) {
			System.out.println(VERSION + ":  Usage is one of:");
			System.out.println("         java DravitiaDict < inputfile");
			System.out.println("OR");
			System.out.println("         java DravitiaDict inputfile ");
			return;
		} else {
			System.out.println(VERSION + "  Reading from file " + args[0] + " . . .");
			try {
				// parseFile: Dies ist nötig, weil sämtliche Berechnungen, wie wieviel Parameter etc.,
				// in einem Durchlauf durchgeführt werden.
				// Deshalb wird hier zuerst die Datei  vollständig durchparst, erst dann werden die DravitiaCom-Objekte
				// mit ihren korrekten Werten initialisiert.
				FileInputStream f = new FileInputStream(args[0]);
				parser = new DravitiaParser(f);
				f.close();
				//Und jetzt müssen wir nochmal von vorne anfangen, denn wir brauchen is jetzt elemente der TS-Liste
				parser.reinitDravitiaParser(new FileInputStream(args[0]));

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("DravitiaDict Parser: Error opening files ");
				return;
			}
		}

		try {
			int ii, count;
			String command,  paramName,  testCommand, replacement; 
			DravitiaCom c;
			Pattern p;
			Vector subst= new Vector(), app=new Vector();
			Matcher m;
			Vector missingParameters = new Vector();
			boolean found;
			Enumeration e,enumm;
			DravitiaMap test;
			
			// Ausgabe der Commands in aufzählenden Schleifen
			Set set=DravitiaParser.getCommandList();
			count=0;
			ii=0;
			Iterator i=set.iterator();
			while(i.hasNext()) {
				command=(String)i.next();
				System.out.println("Command: \""+command+"\" --> help: \""+parser.getToolTipText(command)+"\"");
				System.out.println("\tInternal Command:\""+DravitiaParser.getInternalCommandFromValidCommand(command)+"\"");
				count++;  
			}
			System.out.println("Commands found: "+count);
			
			//Versuche, die Kommandos, die eigentlich gültig sein sollten, auch wiederzuerkennen
			System.out.println("\nTeste Kommandos auf Wiedererkennung...");
			// The group is lazy, so two placeholders in one representation are matched separately;
			// each '.' accepts any single character.
			p=Pattern.compile("@.@PARAMETER:(.*?)@.@");
			count=0;
			//Behandle alle kommandos
			e=DravitiaParser.parser.coms.elements();
			while(e.hasMoreElements()) {
				subst.clear();app.clear();
				c=(DravitiaCom)e.nextElement();
				// Disabled commands are skipped and not counted.
				if (!c.disabled) {
					count++;
					// The first representation is the reference that every variant has to resolve
					// to.
					command=(String)c.stringreps.elementAt(0);
					System.out.println("\n"+c.name+"  mit "+(c.params==null?0:c.params.size())+" Parameter(n), Anzeige: \""+command+"\"");
					count=0;
					// jede Stringrepräsentation eines Befehls wird analysiert
					for(ii=0; ii<c.stringreps.size(); ii++) {
						testCommand=(String)c.stringreps.elementAt(ii);
						if (verbose) System.out.println("\nuntersuche: "+testCommand);
						m=p.matcher(testCommand);
						// Parameter werden durch Mapping ersetzt, damit Kommandos zurechtgeschnitten werden
						while (m.find()) {
							paramName=m.group(1);
							replacement=null;
							// gibt es zu diesem Parameter ein Mapping?
							found=false;
							for(int counter=0; counter<DravitiaParser.parser.maps.size() && !found; counter++) {
								test=(DravitiaMap)DravitiaParser.parser.maps.elementAt(counter);
								if (test.name.equals(paramName)) {
									found=true;
									if (verbose) System.out.println("nikoo: found Parametermapping");
									replacement=(String)((DravitiaMapping)test.maps.elementAt(0)).maps.elementAt(0);
								} else {
									if (verbose) System.out.println("Parametermapping nicht gefunden! paramName="+paramName+" test.name"+test.name);
								}
							}
							if (found) {
								// replaceFirst treats '$' and '\' in the replacement as group
								// references and escapes.
								testCommand=m.replaceFirst(replacement);
								m.reset(testCommand);
								if (verbose) System.out.println("    neu: "+testCommand);
							} else {
								// der parameter, für den ein Parametermapping benötigt wird, wird beim Sammeln in einem
								// Vektor gesammelt
								if (!missingParameters.contains(paramName)) {
									missingParameters.addElement(paramName);
									// Replacing the placeholder with a marker stops the loop from
									// finding it again. A parameter that is already recorded is
									// left in place, and the search moves past it.
									m.reset(m.replaceFirst("@DEPP@"));
								}
							}
						}
						//Jetzt können wir den Befehl auf Wiedererkennung testen
						if (command.equals(DravitiaParser.getValidCommandNameAndParameters(testCommand, new Vector()))) {
							count++;
						} else {
							System.out.println("Nicht erkannt: \""+testCommand+"\"");
						}
					}
					// The command passes only when the recognized count equals the number of
					// variants examined.
					if(count==ii) {
						System.out.println("OK ("+ii+" Varianten)");
					} else {
						System.out.println("FEHLER! ("+ii+" Varianten, davon "+count+" wiedererkannt)");
					}
				}
			}
			// Collected across all commands, with each name listed once.
			if (missingParameters.size()!=0) {
				System.out.print("\nKeine Parametermaps fuer: ");
				enumm=missingParameters.elements();
				while(enumm.hasMoreElements()) {
					System.out.print(enumm.nextElement()+" ");
				}
				System.out.println();
			}
		} catch (Exception e) {
			System.out.println(VERSION + "  Encountered errors during parse.");
			e.printStackTrace();
		}
	}
}

package dravitia.client.util;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
 * MenuSprache
 */
public class MenuSprache {

    /**
     * Walks the component tree recursively and replaces each shown text that is a value in rbAlt
     * by the rbNeu value under the same key. A JMenu is descended through getMenuComponents,
     * because its items are not among its ordinary children.
     */
    public static void traverse(Container toplevel, ResourceBundle rbNeu, ResourceBundle rbAlt) {

        Component[] childs;

        //traverse
        if (new JMenu().getClass().isInstance(toplevel)) {
        
            childs = ((JMenu) toplevel).getMenuComponents();
           
        } else {
            childs = toplevel.getComponents();
        }

        //text in altem Menu austauschen
        for (int i = 0; i < childs.length; i++) {

            //mit traverse durchgehen
            try {
                // A component that is not a Container makes this cast fail. The trace is printed
                // and the component is still translated below.
                Container cont = (Container) childs[i];
                MenuSprache.traverse(cont, rbNeu, rbAlt);
            } catch (ClassCastException ex) {

                ex.printStackTrace();

            }

            //Textkomponenten auslassen
            if (!(childs[i] instanceof JTextComponent)) {

                //informationen aus Menüelement entnehmen
                Class cl = childs[i].getClass();

                // getText and setText are looked up by reflection, so any component that has them
                // is handled. Any exception here (no such method, null text) leaves the component
                // unchanged, and so does text that is not a value in rbAlt.
                try {
                    Class param[] = { new String().getClass() };
                    Method mGet = cl.getMethod("getText", null);
                    Method mSet = cl.getMethod("setText", param);

                    String altText = (String) mGet.invoke(childs[i], null);
                    String neuText = translate(altText, rbAlt, rbNeu);
                    Object paramV[] = { neuText };
                    mSet.invoke(childs[i], paramV);

                } catch (Exception e) {}

            }

            //falls Element eine Tabbed Pane ist -> Texte in den Tabs austauschen
            if (new JTabbedPane().getClass().isInstance(childs[i])) {

                // Tab titles are not held by child components, so they are translated here
                // separately.
                JTabbedPane tabbedPane = (JTabbedPane) childs[i];

                for (int j = 0; j < tabbedPane.getTabCount(); j++) {

                    tabbedPane.setTitleAt(j, translate(tabbedPane.getTitleAt(j), rbAlt, rbNeu));
                }

            }

            // überprüfen ob ein Rand besteht
            TitledBorder title = null;

            // A TitledBorder title is changed on the border object itself.
            if (childs[i] instanceof JComponent) {

                JComponent jc = (JComponent) childs[i];

                if (jc.getBorder() instanceof TitledBorder) {
                    title = (TitledBorder) jc.getBorder();
                }
            }

            //Uebersetzung des Titels
            if (title != null) {
                title.setTitle(translate(title.getTitle(), rbAlt, rbNeu));
            }

        } //for
    } // traverse()

    
    /**
     * Reverse lookup: finds the first key whose rbAlt value equals altText exactly and returns
     * rbNeu's value for it. If several keys share the value, the enumeration order decides which
     * one wins. A null altText throws NullPointerException. A key that rbNeu lacks throws
     * MissingResourceException. When nothing matches, altText is returned unchanged.
     */
    public static String translate(String altText, ResourceBundle rbAlt, ResourceBundle rbNeu){
       
        //Iterator ueber Schluesselmenge
        Enumeration keys = rbAlt.getKeys();
        String key = null;
        boolean found = false;
        
        //suche des Keys passend zum Text
        while ((keys.hasMoreElements()) && !found) {
            
            key = (String) keys.nextElement();
            String txt = rbAlt.getString(key);
           
            if (txt.compareTo(altText) == 0)
                found = true;
        }
        
        //Text, der nicht aus dem Bundle stammt, bleibt
        if(!found)
            return altText;
            
        if(key==null)
            return "FEHLER";
        
        //Uebersetzung
        return rbNeu.getString(key);
    }
}

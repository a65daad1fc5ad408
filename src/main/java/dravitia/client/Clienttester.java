/*
 * Holds the automated tester's settings as static strings and parses them on request, turning
 * trimmed text into booleans and ints, so a missing value or a bad number throws.
 */
package dravitia.client;

import configurator.AbstractConfigClass;

public class Clienttester extends AbstractConfigClass {

    public static String mode;
    public static String user;
    public static String pwd;
    public static String infile;
    public static String parseroutput;
    public static String outfile;
    public static String gid;
    public static String tid;
    public static String random;
    public static String lowervalue;
    public static String highervalue;

    /**
     * Boolean.valueOf gives true only for "true" in any letter case.
     */
    public boolean useRandomNumber() {
        return Boolean.valueOf(random.trim()).booleanValue();
    }

    public int getLowerValue() {
        return Integer.valueOf(lowervalue.trim()).intValue();
    }

    public int getHigherValue() {
        return Integer.valueOf(highervalue.trim()).intValue();
    }

    public int getGid() {
        return Integer.valueOf(gid.trim()).intValue();
    }

    public int getTid() {
        return Integer.valueOf(tid.trim()).intValue();
    }

    public boolean getModus() {
        return Boolean.valueOf(mode.trim()).booleanValue();
    }
    
    /**
     * True only when neither gid nor tid is "?" and both parse as int; they are parsed without
     * trimming, so a value with spaces around it counts as not set.
     */
    public boolean isGidAndTidInscribed()
    {
        if(!gid.equals("?") && !tid.equals("?"))
        {
            try
            {
                Integer.parseInt(gid);
                Integer.parseInt(tid);
                return true;
            }
            catch(NumberFormatException nfe)
            {
                return false;
            }
        }
        
        return false;
    }

}

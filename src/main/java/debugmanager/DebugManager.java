/*
 * Routes error and normal output to two print streams and prints a message only when the
 * configuration object allows its key. Keys are free strings or class names. One instance can be
 * registered with initialize, and the static err, out and executeDebugCode helpers then delegate
 * to it. Before that, they only print a notice to stderr and log nothing. perr and pout are
 * synchronized, so calls on one instance do not interleave their lines.
 */
package debugmanager;

import java.io.FileOutputStream;
import java.io.PrintStream;



public class DebugManager {
    
    /**
     * Set only by initialize; every static helper is guarded by the isInitialized flag, not by a
     * null check.
     */
    private static DebugManager staticDebugManager = null;
    private static boolean isInitialized = false;
    private DebugManagerConfiguratorIF configuration;
    /**
     * Defaults used when a constructor is given no stream, or when the file streams cannot be
     * opened.
     */
    private PrintStream errorPrintStream = System.err;
    private PrintStream normalPrintStream = System.out;
    
    
    public DebugManager(DebugManagerConfiguratorIF conf) {
        configuration=conf;
    }
    
    
    public DebugManager(DebugManagerConfiguratorIF conf, 
            PrintStream errps, PrintStream normps){
        configuration=conf;
        if (errps !=null){
            errorPrintStream=errps;
        }
        if (normps!=null){
            normalPrintStream=normps;
        }
    }
    
    public DebugManager(DebugManagerConfiguratorIF conf, 
    		String errfilename, 
    		String normfilename){
        
        configuration=conf;
        
        
        try {
        
            // A null or empty name keeps the console; files are opened with autoflush, so each
            // println reaches the file at once.
            if (normfilename!=null && !normfilename.equals(""))
               normalPrintStream = new PrintStream (new FileOutputStream(normfilename),true);
            else
                normalPrintStream = System.out;
 
            if (errfilename!=null && !errfilename.equals("")) {
               // When both names are equal, error output shares the one normal stream instead of
               // opening the file twice.
               if (normfilename!=null && normfilename.equals(errfilename))
                    errorPrintStream=normalPrintStream;
                else	            
                    errorPrintStream = new PrintStream (new FileOutputStream(errfilename),true);
            }
            else
                errorPrintStream = System.err;
                
        } catch (Exception e) {
            // Any failure, even after one file was already opened, puts both outputs back on the
            // console.
            System.err.println("Error while configuring DebugManager. DebugManager output will be sent to stdio and stderr");
            errorPrintStream = System.err;
            normalPrintStream = System.out;
        }
    
    }
    
   
    /**
     * Prints pre, then the stack trace of e, then post, skipping each null part; nothing is
     * printed when showErrors rejects the key.
     */
    public synchronized void perr(String key, String pre, Exception e, String post){
            if (configuration.showErrors(key))
              try{
                if (pre !=null)
                    errorPrintStream.println(pre);
                if (e!=null)
                    e.printStackTrace(errorPrintStream);
                if (post !=null)
                    errorPrintStream.println(post);
              } 
              catch (Exception excp){
                  System.err.println("Exception in Debugmanager in method perr(String key, String pre, Exception e, String post): "+ excp.getLocalizedMessage()+"\nerrorPrintStream reset to stderr");
                  // The failing stream is dropped for good, and the whole message is printed again
                  // to stderr.
                  errorPrintStream = System.err;
                  if (pre !=null)
                    errorPrintStream.println(pre);
                  if (e!=null)
                    e.printStackTrace(errorPrintStream);
                  if (post !=null)
                    errorPrintStream.println(post);
                  
              } 
               
        }
    public synchronized void pout(String key, String msg){
        // A null message prints nothing, even when the key is enabled.
        if (configuration.showPrintouts(key))
           if (msg !=null)
           try{
              normalPrintStream.println(msg);
            } catch (Exception e){
                System.err.println("Exception in Debugmanager in method pout(String key, String msg): "+ e.getLocalizedMessage()+"\nnormalPrintStream reset to stdio");
                normalPrintStream = System.out;
                normalPrintStream.println(msg);
            }
    }
    
    /**
     * Uses the fully qualified class name as the key, e.g. "debugmanager.DebugManager".
     */
    public void perr(Class cls, String pre, Exception e, String post){
        perr(cls.getName(), pre,e,post);

    }
    
    public void perr(String key, String msg){
        // The message becomes the pre text, with no exception and no post text.
        perr(key,msg,null,null);
    }
    
    public void pout(Class cls, String msg){
        pout(cls.getName(),msg);

    }
    
    public static void initialize(DebugManager dm){
        staticDebugManager = dm;
        isInitialized=true;
    }
    
    public static void err(String key, String pre, Exception e, String post){
        if (isInitialized)
            staticDebugManager.perr(key,pre,e,post);
        else
            System.err.println("staticDebugManager is not initialized");
    }
    
    public static void err(String key, String msg){
        if (isInitialized)
            staticDebugManager.perr(key,msg);
        else
            System.err.println("staticDebugManager is not initialized");
    }
    
    public static void err(Class cls, String msg){
        if (isInitialized){
            staticDebugManager.perr(cls.getName(),msg);
         }
        else
            System.err.println("staticDebugManager is not initialized");
      
    }
    
    public static void out(String key, String msg){
        if (isInitialized)
        	staticDebugManager.pout(key,msg);
        else
            System.err.println("staticDebugManager is not initialized");
    }
    
    /**
     * Lets callers guard blocks of debug code; returns false when no manager is registered.
     */
    public static boolean executeDebugCode(String key){
    	if(isInitialized)
    		return staticDebugManager.pexecuteDebugCode(key);
    	else{
    		System.err.println("staticDebugManager is not initialized");
    		return false;
    	}
    }
    
    public static boolean executeDebugCode(Class cls){
    	if(isInitialized)
    		return staticDebugManager.pexecuteDebugCode(cls.getName());
    	else{
    		System.err.println("staticDebugManager is not initialized");
    		return false;
    	}
    }
    
    public boolean pexecuteDebugCode(String key){
    	// Uses the printout setting of the key, not its error setting.
    	return this.configuration.showPrintouts(key);
    }
    
    public static void err(Class cls, String pre, Exception e, String post){
        if (isInitialized)
            staticDebugManager.perr(cls.getName(),pre,e,post);
        else
            System.err.println("staticDebugManager is not initialized");
        
    }
    
    
     public static void out(Class cls, String msg){
        if (isInitialized)
            staticDebugManager.pout(cls.getName(),msg);
        else
            System.err.println("staticDebugManager is not initialized");
      
    }
    
    
}

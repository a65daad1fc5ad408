/*
 * Serializable result of a command, identified by game-state id, game id and path. It carries the
 * kernel's result string, the command and the kernel data string. It also holds entity and
 * relation strings with their attributes, feedback, milestone candidate and archive vectors, a
 * milestone name table, a milestone flag, the time needed and a rules string. The two constructors
 * leave different defaults: the no-argument one sets neededTime to -1 and every string to "". The
 * full constructor leaves the four entity and relation strings and milestoneNames null, and
 * neededTime 0. Every field is stored and returned by reference.
 */
package dravitia.shared.communication;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class CommandResultObject implements Serializable
{
	private String kernelResultString;
	private String commandString;
	private int spielstandId;
        private String entities;
        private String relations;
        private String entitiesattrib;
        private String relationsattrib;
        private String kdat;
        private String path;
        private int gid;
        private String feedbackString;
        private Vector milestonecandidates;
        private Vector milestonearchiv;
        /**
         * Read and written through getMilestoneName and setMilestoneName, and null until that
         * setter is called, whichever constructor ran.
         */
        private Hashtable milestoneNames;
        private Date timestamp;
        private boolean milestone;
        /**
         * Starts at -1 with the default constructor but 0 with the full constructor; a measured
         * value comes only through setNeededTime.
         */
        private long neededTime;
    	private String sesamRules;

    public CommandResultObject()
    {
        commandString = "";
        kernelResultString = "";
        spielstandId = -1;
        entities = "";
        relations = "";
        entitiesattrib = "";
        relationsattrib = "";
        kdat = "";
        path = "";
        gid = -1;
        feedbackString = "";
        milestonecandidates = null;
        milestonearchiv = null;
        milestone = false;
        milestoneNames = null;
        neededTime = -1;
        setTime();
    	// Set after setTime, which is safe because setTime touches only timestamp.
    	sesamRules = "";
    }

    /**
     * The parameters are command, kernel result, kernel data, state id, path, game id, feedback,
     * candidates, archive, milestone flag and rules; the entity and relation strings must be set
     * afterwards through their setters.
     */
    public CommandResultObject(String cmd, String kernelResultString, String kdat, 
    		int spId, String path, int gid, String feedback,Vector msc, Vector msa, boolean ms, String sesam)
    {
		commandString = cmd;
		spielstandId = spId;
	    this.kernelResultString = kernelResultString;
		this.kdat = kdat;
	    this.path = path;
	    this.gid = gid;
		this.feedbackString = feedback;
		milestonecandidates = msc;
	    milestonearchiv = msa;
	    milestone = ms;
	    setTime();
		sesamRules = sesam;
	}

	public String getCommandString() {
		return commandString;
	}

	public String getKernelDatString() {
		return kdat;
	}

	public int getSpielstandId() {
		return spielstandId;
	}

	public String getKernelResultString() {
		return kernelResultString;
	}

	public String getEntitiesString() {
		return entities;
	}

	public String getRelationsString() {
		return relations;
	}

	public String getEntitiesAttribString() {
		return entitiesattrib;
	}

	public String getRelationsAttribString() {
		return relationsattrib;
	}

	public String getPath() {
		return path;
	}

	public int getGameId() {
		return gid;
	}

	public String getFeedback()
	{
		return feedbackString;
	}

	public Vector getMilestonecandidates()
	{
		return milestonecandidates;
	}

	public Vector getMilestonearchiv()
	{
		return milestonearchiv;
	}

   public Hashtable getMilestoneName()
	{
		return milestoneNames;
	}
   
   public long getNeededTime()
   {
	   return neededTime;
   }
   
   /**
    * Returns "" for an object built with the default constructor, and otherwise whatever the full
    * constructor's sesam argument was, which may be null.
    */
   public String getsesamRules(){
	   return sesamRules;
   }

   public void setMilestoneName(Hashtable milestoneName)  
	{
		this.milestoneNames = milestoneName;
	}
   

   public void setEntities(String entitystr)
   {
           entities = entitystr;
   }

   public void setRelations(String relstr)
   {
           relations = relstr;
   }

   public void setEntitiesAttrib(String entitystr)
   {
           entitiesattrib = entitystr;
   }

   public void setRelationsAttrib(String relstr)
   {
           relationsattrib = relstr;
   }

   public void setKernelDatString(String kdat)
   {
	   this.kdat = kdat;
   }

   public void setCommandString(String command)
   {
           commandString = command;
   }

   public void setSpielstandId(int spielstandId)
   {
           this.spielstandId = spielstandId;
   }

   public void setKernelResultString(String kernelAnsw)
   {
           kernelResultString = kernelAnsw;
   }

   public void setPath(String path)
   {
           this.path = path;
   }

   public void setGameId(int gid)
   {
           this.gid = gid;
   }

   public void setFeedback(String feedback)
   {
           feedbackString = feedback;
   }

   public void setMilestonecandidates(Vector msc)
   {
          milestonecandidates = msc;
   }

   public void setNeededTime(long neededTime)
   {
	   this.neededTime = neededTime;
   }
   
   public void setMilestonearchiv(Vector msa)
   {
          milestonearchiv = msa;
   }

   public void setTime()
   {
           timestamp = new Timestamp((new Date()).getTime());
   }
   
   public void setsesamRules(String sesam){
	   this.sesamRules = sesam;
   }

   /**
    * Replaces the creation stamp with a new Timestamp holding startTime's milliseconds; null
    * throws NullPointerException.
    */
   public void setStartTime(Date startTime)
   {
      timestamp = new Timestamp(startTime.getTime());
   }

   public Date getTime()
   {
           return timestamp;
   }

   public void setMilestone(boolean ms)
   {
     milestone = ms;
   }

     public boolean isMilestone()
     {
        return milestone;
     }


   /**
    * Shows only the state id, for example "spielstandId = 7".
    */
   public String toString()
   {
       return "spielstandId = " + spielstandId;
   }
}

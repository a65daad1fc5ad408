/*
 * Serializable command. It carries a game-state id, command text, path, game id, milestone
 * candidate and archive vectors, a user-save flag with a save name, rollback and restart flags and
 * a model instance id, all stamped at creation. The default constructor sets the ids to -1, the
 * strings to "", the vectors to null and every flag to false. The argument constructor sets
 * everything except rollback, restart and modelInstanceId, which keep Java's defaults of false,
 * false and 0.
 */
package dravitia.shared.communication;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

public class CommandObject implements Serializable
{
	private int spielstandId;
	/**
	 * Neither constructor sets this, so it is 0 until setModelInstanceId is called.
	 */
	private int modelInstanceId;
	private String commandString;
        private String path;
        private int gid;
        private Vector milestonecandidates;
        private Vector milestonearchiv;
	/**
	 * No constructor takes these two flags; only setRollback and setRestart can turn them on.
	 */
	private boolean rollback;
	private boolean restart;
        private boolean usersave;
        private String saveName;
        private Date timestamp;
	
	public CommandObject()
	{
		commandString = "";
		spielstandId = -1;
                this.path = "";
                this.gid = -1;
                milestonecandidates = null;
                milestonearchiv = null;
                usersave = false;
                saveName = "";
		rollback = false;
		restart = false;
                setTime();
	}
	
	/**
	 * msc and msa are stored as given, so later changes the caller makes to those vectors show
	 * through getMilestonecandidates and getMilestonearchiv.
	 */
	public CommandObject(int id, String command, String path, int gid,Vector msc,Vector msa, boolean usersave, String saveName)
	{
		spielstandId = id;
		commandString = command;
                this.path = path;
                this.gid = gid;
		milestonecandidates = msc;
                milestonearchiv = msa;
                this.usersave = usersave;
                this.saveName = saveName;
                setTime();
	}
	
	public boolean getRollback()
	{
		return rollback;
	}
	
	public boolean getRestart()
	{
		return restart;
	}
	
	public int getSpielstandId()
	{
		return spielstandId;
	}
	
	public String getCommandString()
	{
		return commandString;
	}
	
	public String getPath()
	{
		return path;
	}
	
	public int getGameId()
	{
		return gid;
	}
        
        public Vector getMilestonecandidates()
	{
		return milestonecandidates;
	}
        
        public Vector getMilestonearchiv()
	{
		return milestonearchiv;
	}
        
        public void setRollback(boolean rollback)
	{
		this.rollback = rollback;
	}
	
	public void setRestart(boolean restart)
	{
		this.restart = restart;
	}
	
	public void setSpielstandId(int spId)
	{
		spielstandId = spId;
	}
	
	public void setCommandString(String cmd)
	{
		commandString = cmd;
	}

        public void setPath(String path)
        {
                this.path = path;
        }

        public void setGameId(int gid)
        {
                this.gid = gid;
        }

        public void setMilestonecandidates(Vector msc)
        {
               milestonecandidates = msc;
        }

        public void setMilestonearchiv(Vector msa)
        {
               milestonearchiv = msa;
        }

     public void setModelInstanceId(int modelInstanceId)
        {
        	this.modelInstanceId = modelInstanceId;
        }
        
        public int getModelInstanceId()
        {
        	return modelInstanceId;
        }

        public void setTime()
        {
                timestamp = new Timestamp((new Date()).getTime());
        }

        /**
         * Replaces the creation stamp with a new Timestamp holding startTime's milliseconds; a
         * null argument throws NullPointerException.
         */
        public void setStartTime(Date startTime)
        {
           timestamp = new Timestamp(startTime.getTime());
        }
        
        public Date getTime()
        {
                return timestamp;
        }

        public boolean getUsersave()
        {
                return usersave;
        }

        public void setUsersave(boolean usersave)
        {
                this.usersave = usersave;
        }

        public String getSavename()
        {
                return saveName;
        }

        public void setSavename(String saveName)
        {
                this.saveName = saveName;
        }
	
	/**
	 * Example output is "spielstandId = 12; modelInstanceId = 0" when the argument constructor was
	 * used and setModelInstanceId was never called.
	 */
	public String toString()
	{
               return
                "spielstandId = " + spielstandId + "; " +
                "modelInstanceId = " + modelInstanceId;
	}
	
}

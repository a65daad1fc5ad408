/*
 * Serializable holder for one callback: a command string, an answer vector, ids for the game
 * state, game and model instance, a path, a successor count and a milestone flag, all stamped with
 * a creation time. Both constructors stamp the current time, and setStartTime can replace that
 * stamp later. Setters and getters store or return each field as is, so a Vector passed in is
 * still shared with the caller.
 */
package dravitia.shared.communication;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

public class CallbackObject implements Serializable
{
	private int spielstandId;
	/**
	 * Neither constructor sets this, so it stays 0 until setModelInstanceId is called.
	 */
	private int modelInstanceId;
	private String commandString;
        private Vector answerVector;
        private String path;
        private int gid;
        private int nrOfSuccessors;
        /**
         * Holds a java.sql.Timestamp built by setTime or setStartTime; getTime returns it typed as
         * a plain Date.
         */
        private Date timestamp;
        private boolean milestone; //True, wenn neuer Spielstand als Milestone
									//markiert werden soll
	
	public CallbackObject()
	{
                // The defaults use -1 to mean no id for spielstandId and gid, and milestone keeps
                // Java's default of false.
                nrOfSuccessors = 0;
		spielstandId = -1;
		commandString = "";
                answerVector = null;
                path = "";
                gid = -1;
                setTime();
	}
	
	/**
	 * Leaves modelInstanceId at 0, and keeps aV by reference.
	 */
	public CallbackObject(String cmd, Vector aV, int spId, String p, int g, int nrOS, boolean ms)
	{
		commandString = cmd;
                answerVector = aV;
		spielstandId = spId;
                path = p;
                gid = g;
		nrOfSuccessors = nrOS;
		milestone = ms;
		setTime();
	}
	
	public String getCommandString()
	{
		return commandString;
	}
	
	public Vector getAnswerVector()
	{
		return answerVector;
	}
	
	public int getSpielstandId()
	{
		return spielstandId;
	}

        public int getGameId()
        {
                return gid;
        }

        public String getPath()
        {
                return path;
        }
	
	public int getNrOfSuccessors()
	{
		return nrOfSuccessors;
	}
	
	public void setCommandString(String cmd)
	{
		commandString = cmd;
	}

        public void setAnswerVector(Vector v)
        {
                answerVector = v;
        }
	
	public void setSpielstandId(int spId)
	{
		spielstandId = spId;
	}

        public void setPath(String path)
        {
                this.path = path;
        }

        public void setGameId(int gid)
        {
                this.gid = gid;
        }
        
        public void setModelInstanceId(int modelInstanceId)
        {
        	this.modelInstanceId = modelInstanceId;
        }
        
        public int getModelInstanceId()
        {
        	return modelInstanceId;
        }
        
        /**
         * Sets the stamp to the current wall-clock time in milliseconds; both constructors call
         * it.
         */
        public void setTime()
        {
                timestamp = new Timestamp((new Date()).getTime());
        }

        /**
         * Throws NullPointerException if startTime is null, because getTime is called on it; the
         * new Timestamp takes only its millisecond value.
         */
        public void setStartTime(Date startTime)
        {
           timestamp = new Timestamp(startTime.getTime());
        }

        public void setNrOfSuccessors(int nr)
        {
                nrOfSuccessors = nr;
        }
        
        public Date getTime()
        {
                return timestamp;
        }
	
	/**
	 * Reports only the two ids, for example "spielstandId = 5; modelInstanceId = 0" when the model
	 * instance was never set.
	 */
	public String toString()
	{
               return
                "spielstandId = " + spielstandId + "; " +
                "modelInstanceId = " + modelInstanceId;
	}
	
	public void setMilestone(boolean ms)
	{
		milestone = ms;
	}

        public boolean isMilestone()
        {
            return milestone;
        }
	
}

/*
 * Serializable result of a callback. It carries the command, question and alternatives strings, an
 * answer vector, a kernel data string, and entity and relation strings with their attribute
 * strings. It also holds the game-state id, game id, path and a creation time. The default
 * constructor fills every string with "" and both ids with -1. The argument constructor sets only
 * its eight values, so the four entity and relation strings stay null until their setters run.
 */
package dravitia.shared.communication;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

public class CallbackResultObject implements Serializable
{
	private String commandString;
        private String questionString;
        private String alternativesString;
        private Vector answerVector;
	private int spielstandId;
        /**
         * With the argument constructor these four stay null until setEntities, setRelations,
         * setEntitiesAttrib or setRelationsAttrib is called.
         */
        private String entities;
        private String relations;
        private String entitiesattrib;
        private String relationsattrib;
        /**
         * Read and written through getKernelDatString and setKernelDatString.
         */
        private String kdat;
        private String path;
        private int gid;
        private Date timestamp;

	public CallbackResultObject()
	{
		commandString = "";
                questionString = "";
                alternativesString = "";
                answerVector = null;
                spielstandId = -1;
                entities = "";
                entitiesattrib = "";
                relations = "";
                relationsattrib = "";
                kdat = "";
                path = "";
                gid = -1;
                // Stamps the creation time; setStartTime can later replace it with an earlier
                // start time.
                setTime();
	}
	
	/**
	 * The arguments are command, question, alternatives, answers, kernel data, state id, path and
	 * game id; kdat comes before spId.
	 */
	public CallbackResultObject(String cmd, String qst, String alt, Vector aV, String kdat, int spId, String p, int g)
	{
		commandString = cmd;
                questionString = qst;
                alternativesString = alt;
                answerVector = aV;
                this.kdat = kdat;
		spielstandId = spId;
                path = p;
                gid = g;
		setTime();
	}
	
	public String getCommandString()
	{
		return commandString;
	}
	
        public String getKernelDatString()
	{
            return kdat;
	}

        public String getQuestionString()
        {
                return questionString;
        }

        public String getAlternativesString()
        {
                return alternativesString;
        }
	
	public Vector getAnswerVector()
	{
		return answerVector;
	}
	
	public int getSpielstandId()
	{
		return spielstandId;
	}
	
	public String getEntitiesString()
	{
		return entities;
	}
	
	public String getRelationsString()
	{
		return relations;
	}
	
	public String getEntitiesAttribString()
	{
		return entitiesattrib;
	}

        public String getRelationsAttribString()
	{
		return relationsattrib;
	}


        public String getPath()
        {
                return path;
        }

        public int getGameId()
        {
                return gid;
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

	public void setCommandString(String cmd)
	{
		commandString = cmd;
	}

        public void setQuestionString(String qst)
	{
                questionString = qst;
	}
        
        public void setAlternativesString(String alt)
        {
                alternativesString = alt;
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

        public void setTime()
        {
                timestamp = new Timestamp((new Date()).getTime());
        }

        /**
         * A null startTime throws NullPointerException; otherwise a new Timestamp with the same
         * millisecond value is stored.
         */
        public void setStartTime(Date startTime)
        {
           timestamp = new Timestamp(startTime.getTime());
        }

        public Date getTime()
        {
                return timestamp;
        }

	
	/**
	 * Shows only the state id, for example "spielstandId = -1" for an object built with the
	 * default constructor.
	 */
	public String toString()
	{
		return "spielstandId = " + spielstandId;
	}
}

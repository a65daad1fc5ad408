/*
 * Serializable status report for one endpoint and model. It holds ip, port, model id, a boolean
 * status, the time the report was made, a start time, and three hashtables of unknown objects,
 * requests and responses. Both constructors stamp the current time and leave the start time null;
 * only setStartTime fills it.
 */
package dravitia.shared.communication;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;

public class GinaResultStatusObject implements Serializable
{
	String ip;
	int port;
	int modellID;
	boolean status;
	Date Time;
	/**
	 * Only toString reads this, and it prints null until setStartTime is called.
	 */
	Date StartTime;
	Hashtable unknownObjects;
	Hashtable requestQueue;
	Hashtable responseQueue;

	public GinaResultStatusObject()
	{
		ip = null;
		port =  -1;
		modellID =  -1;
		status = false;
		setTime();
		StartTime = null;
		unknownObjects = null;
		requestQueue = null;
		responseQueue = null;
	}

	public GinaResultStatusObject(String ip,int port,int modellID,boolean status,
								  Hashtable unknownObjects,Hashtable requestQueue,
								  Hashtable responseQueue)
	{
		this.ip = ip;
		this.port = port;
		this.modellID = modellID;
		this.status = status;
		setTime();
		this.unknownObjects = unknownObjects;
		this.requestQueue = requestQueue;
		this.responseQueue = responseQueue;
		StartTime = null;

	}

	public String getIP()
	{
		return this.ip;
	}


	public void setIP(String ip)
	{
		this.ip = ip;
	}

	public int getPort()
	{
		return this.port;
	}


	public void setPort(int port)
	{
		this.port = port;
	}

	public int getModellID()
	{
		return this.modellID;
	}

	public void setModellID(int modellID)
	{
		this.modellID = modellID;
	}

	public boolean getStatus()
	{
		return this.status;
	}

	public void setStatus(boolean status)
	{
		this.status = status;

	}

	public Date getTime()
	{
		return Time;
	}

    public void setTime()
    {
		Time = new Timestamp((new Date()).getTime());
    }

    /**
     * Stores the given Date reference itself, where GinaStatusObject copies it into a new
     * Timestamp; null is accepted here.
     */
    public void setStartTime(Date StartTime)
    {
		this.StartTime = StartTime;
    }

    public Hashtable getUnknownObjects()
    {
		return unknownObjects;
	}

	public void setUnknownObjects(Hashtable unknownObjects)
	{
		this.unknownObjects = unknownObjects;
	}

    public Hashtable getRequestQueue()
    {
		return requestQueue;
	}

	public void setRequestQueue(Hashtable requestQueue)
	{
		this.requestQueue = requestQueue;
	}

    public Hashtable getResponseQueue()
    {
		return responseQueue;
	}

	public void setResponseQueue(Hashtable responseQueue)
	{
		this.responseQueue = responseQueue;
	}


	/**
	 * Each hashtable is rendered by its own toString; the report time is not included.
	 */
	public String toString()
	{
		return "IP: " + this.ip + " Port: " + this.port + " ModellID: " +
					  this.modellID + "\n" + " Status: " + this.status +
					  " Startzeit: " + this.StartTime +
					  " requestQueue: " + this.requestQueue +
					  " responseQueue: " + this.responseQueue +
					  "\n Exceptions: " + this.unknownObjects;
	}
}

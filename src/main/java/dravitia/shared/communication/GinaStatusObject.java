/*
 * Serializable status snapshot like GinaResultStatusObject, adding a start-time getter and three
 * counters: total requests, total responses and redirected requests. The default constructor
 * zeroes the counters and sets the ip, start time and tables to null. The full constructor takes
 * every value and stamps the current time. The start time is handled two ways: the constructor
 * keeps the passed Date as is, even null, while setStartTime copies its milliseconds into a new
 * Timestamp.
 */
package dravitia.shared.communication;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;

public class GinaStatusObject implements Serializable
{
	String ip;
	int port;
	int modellID;
	boolean status;
	Date time;
	Date startTime;
	Hashtable unknownObjects;
	Hashtable requestQueue;
	Hashtable responseQueue;
	/**
	 * The counters are plain ints filled by the caller; nothing in this class increments them.
	 */
	int responses;
	int requests;
        int redirectedRequests;

	public GinaStatusObject()
	{
		ip = null;
		port =  -1;
		modellID =  -1;
		status = false;
		setTime();
		startTime = null;
		unknownObjects = null;
		requestQueue = null;
		responseQueue = null;
		responses = 0;
		requests = 0;
                redirectedRequests = 0;
	}

	/**
	 * The counters map by name: responseCounts to responses, requestCounts to requests and
	 * redirectedCounts to redirectedRequests; swapping the last three int arguments still
	 * compiles.
	 */
	public GinaStatusObject(String ip,int port,int modellID,boolean status,
                                  Hashtable unknownObjects,Hashtable requestQueue,
                                  Hashtable responseQueue, Date startTime, int responseCounts,
                                  int requestCounts, int redirectedCounts)
	{
		this.ip = ip;
		this.port = port;
		this.modellID = modellID;
		this.status = status;
                setTime();
                this.unknownObjects = unknownObjects;
                this.requestQueue = requestQueue;
                this.responseQueue = responseQueue;
                // Kept by reference and may be null, while setStartTime throws
                // NullPointerException on null.
                this.startTime = startTime;
                this.responses = responseCounts;
                this.requests = requestCounts;
                this.redirectedRequests = redirectedCounts;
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
		return time;
	}

    public void setTime()
    {
		time = new Timestamp((new Date()).getTime());
    }

    /**
     * Builds a new Timestamp from startTime.getTime(), so later changes to the caller's Date do
     * not reach this object.
     */
    public void setStartTime(Date startTime)
    {
		this.startTime = new Timestamp(startTime.getTime());
    }

    public Date getStartTime()
    {
		return this.startTime;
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

	public void setTotalRequests(int requests)
	{
		this.requests = requests;
	}

	public int getTotalRequests()
	{
		return this.requests;
	}

	public void setTotalResponses(int responses)
	{
		this.responses = responses;
	}

	public int getTotalResponses()
	{
		return this.responses;
	}

        public void setRedirectedRequests(int requests)
        {
                this.redirectedRequests = requests;
        }

        public int getRedirectedRequests()
        {
                return this.redirectedRequests;
        }

	/**
	 * Prints the time, start time and tables but none of the three counters, which are read
	 * through their getters.
	 */
	public String toString()
	{
                return "IP: " + this.ip + " Port: " + this.port + " ModellID: " +
                                          this.modellID + "\n" + " Status: " + this.status +
                                          " ZeitStempel: " + this.time +
                                          " Startzeit: " + this.startTime +
                                          " requestQueue: " + this.requestQueue +
                                          " responseQueue: " + this.responseQueue +
                                          "\n Exceptions: " + this.unknownObjects;
	}
}

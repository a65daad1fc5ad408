/*
 * Serializable request naming an object to delete: the target's ip and port, model and game ids,
 * and a manager number and queue number. The default constructor sets every number to -1 and the
 * ip to null.
 */
package dravitia.shared.communication;

import java.io.Serializable;

public class GinaDeleteObject implements Serializable
{
	/**
	 * These fields are package-private, so classes in this package can read them without the
	 * getters.
	 */
	String ip;
	int port;
	int modelID;
	int spielID;
	int queue;
	int manager;


	public GinaDeleteObject()
	{
		ip = null;
		port =  -1;
		modelID =  -1;
		spielID = -1;
		queue = -1;
		manager = -1;

	}

	/**
	 * The arguments come in the order ip, port, modelID, manager, spielID, queue, which differs
	 * from the field order.
	 */
	public GinaDeleteObject(String ip,int port,int modelID,int manager,int spielID, int queue)
	{
		this.ip = ip;
		this.port = port;
		this.modelID = modelID;
		this.manager = manager;
		this.spielID = spielID;
		this.queue = queue;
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

	public int getModelID()
	{
		return this.modelID;
	}

	public void setModelID(int modelID)
	{
		this.modelID = modelID;
	}

	public int getManager()
	{
		return this.manager;
	}

	public void setManager(int manager)
	{
		this.manager = manager;

	}

	public int getSpielID()
	{
		return spielID;
	}

	public void setSpielID(int spielID)
	{
		this.spielID = spielID;
	}

	public int getQueue()
	{
		return queue;
	}

	public void setQueue(int queue)
	{
		this.queue = queue;
	}



	/**
	 * Leaves out queue; an object built with the default constructor prints "null" for the ip and
	 * -1 for each id.
	 */
	public String toString()
	{
		return "Loesche auf IP: " + this.ip + " Port: " + this.port + "\n" +
					  "folgendes Object: \n" + "ModellID: " + this.modelID +
					  " SpielID: " + this.spielID + " im Manager: " +
					  this.manager;
	}
}

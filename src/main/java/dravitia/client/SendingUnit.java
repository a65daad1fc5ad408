package dravitia.client;

import dravitia.client.components.CComponent;
import dravitia.client.exceptions.SendingFailedException;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.RequestManagerObject;

import debugmanager.DebugManager;

import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ResourceBundle;

/**
 * This class controls the flow of objects which are sent to the server.
 */
public class SendingUnit
{
	/** Reference to the logical unit of the application. */
	private LogicalUnit logicalUnit = null;

	/** This object will be send to the server via the socket. */
	private MessageObject messageObjectToSend = null;

	/** Component which made a sending request. */
	private CComponent requestingUnit = null;

	/** resource bundle für die Localisation */
	public ResourceBundle resourceBundle;

	/**
	 * Constructor
	 * 
	 * @param logicalUnit
	 * @param resourceBundle
	 */
	public SendingUnit(LogicalUnit logicalUnit, ResourceBundle resourceBundle)
	{
		this.logicalUnit = logicalUnit;
		this.resourceBundle = resourceBundle;
	}

	/**
	 * Sets the logical unit.
	 * 
	 * @param logicalUnit
	 */
	public void setLogicalUnit(LogicalUnit logicalUnit)
	{
		this.logicalUnit = logicalUnit;
	}

	/**
	 * Resets the MessageObject and the requesting unit reference.
	 */
	public void resetSendingUnit()
	{
		this.requestingUnit = null;
		this.messageObjectToSend = null;
	}

	/**
	 * Sets a request to send a message.
	 * 
	 * @param component
	 * @return true if the request was accepted, false if another request is pending
	 * @throws SendingFailedException
	 */
	public synchronized boolean setRequest(CComponent component)
		throws SendingFailedException
	{
		if (requestingUnit == null)
		{
			requestingUnit = component;
			executeRequest();
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Executes the request. Firstly it asks the requesting unit for a
	 * MessageObject. Then it tries to send it to the server via a new socket
	 * instance. If the sending process will be performed correctly
	 * the function will reset the sending unit.
	 * 
	 * @throws SendingFailedException
	 */
	public synchronized boolean executeRequest()
		throws SendingFailedException
	{
		ObjectOutputStream objectOutputStream;
		Socket socket = null;

		String errorMessage = "";
		boolean success = false;
		if (logicalUnit.getSendingAllowed())
		{
			if (requestingUnit != null)
			{
				messageObjectToSend = this.requestingUnit.getMessageObject();

				if (messageObjectToSend != null)
				{
					try
					{
						try
						{
							socket = new Socket(logicalUnit.centralUnit.serverAddress,
									logicalUnit.centralUnit.serverPort);

							if (socket.getLocalPort() == 1723)
							{
								socket.close();
								socket =
									new Socket(logicalUnit.centralUnit.serverAddress,
											logicalUnit.centralUnit.serverPort);
							}

							if (logicalUnit.analyzeObject(messageObjectToSend))
							{
								if (messageObjectToSend.getContent() instanceof RequestManagerObject)
								{
									logicalUnit.setSendingTime(System.currentTimeMillis());
								}
								objectOutputStream =
									new ObjectOutputStream(socket.getOutputStream());
								objectOutputStream.writeObject(messageObjectToSend);
								objectOutputStream.flush();

								success = true;

								logicalUnit.notifyAboutSend(messageObjectToSend, socket);

								resetSendingUnit();
							}
							else
							{
								DebugManager.err(this.getClass(),
										"Analyse des MessageObject fehlgeschlagen");
							}
						}
						catch (java.net.UnknownHostException e)
						{
							errorMessage = resourceBundle.getString("SendingUnitErrorMsgVerb");
							DebugManager.err(this.getClass(), errorMessage);
						}
						catch (java.io.IOException e)
						{
							if (e instanceof java.net.ConnectException)
							{
								errorMessage = resourceBundle.getString("SendingUnitErrorMsgVerb");
							}
							else
							{

								errorMessage = resourceBundle.getString("SendingUnitErrorMsg");
							}
							DebugManager.out(this.getClass(), errorMessage);

							e.printStackTrace();
						}
					}
					catch (Throwable e)
					{
						// any other failure is reported as a failed sending below
					}
					if (!success)
					{
						throw new SendingFailedException(errorMessage);
					}
					return success;
				}
				else
				{
					DebugManager.out(this.getClass(), "Requesting Unit or MessageObject is null!");
				}
			}
			else
			{
				DebugManager.out(this.getClass(), "Requesting Unit or MessageObject is null!");
			}
		}
		else
		{
			DebugManager.err(this.getClass(), "Sending not allowed!");
		}
		return success;
	}
}

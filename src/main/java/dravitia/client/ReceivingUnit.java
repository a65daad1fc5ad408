package dravitia.client;

import dravitia.client.exceptions.ReceivingFailedException;
import dravitia.client.util.Semaphore;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.PollingObject;

import debugmanager.DebugManager;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * This class controls the flow of objects which are read in on the socket.
 */
public class ReceivingUnit extends Thread
{
	/** Reference to the logical unit of the application. */
	private LogicalUnit logicalUnit = null;

	/**
	 * Maximum number of how often the application may try to poll a message.
	 */
	private int numberOfAttempts = 1000;

	/** Read timeout of the sockets in milliseconds. */
	private static final int TIME_OUT_IN_MILLIS = 300000;

	/** Pause between two polling attempts in milliseconds. */
	private static final int POLLING_INTERVAL = 300;

	/**
	 * Socket for the receiving process.
	 */
	private Socket receivingSocket = null;

	/**
	 * A semaphore structure that allows to enter the monitor region only if no
	 * other receiving unit is active.
	 */
	private Semaphore semaphore;

	/**
	 * Constructor starts the thread when class will be instantiated.
	 * 
	 * @param logicalUnit
	 *            reference to the logical unit
	 * @param socket
	 *            passed reference to the socket to receive from.
	 */
	public ReceivingUnit(LogicalUnit logicalUnit, Socket socket)
	{
		super();
		numberOfAttempts = TIME_OUT_IN_MILLIS / POLLING_INTERVAL;
		this.logicalUnit = logicalUnit;
		this.receivingSocket = socket;
		this.semaphore = new Semaphore();
		this.start();
	}

	public void setReceivingSocket(Socket socket)
	{
		this.receivingSocket = socket;
	}

	public void setLogicalUnit(LogicalUnit logicalUnit)
	{
		this.logicalUnit = logicalUnit;
	}

	/**
	 * Reads the object from the ObjectInputStream and casts it the MessageObject.
	 * 
	 * @throws ReceivingFailedException
	 */
	private MessageObject receive()
		throws ReceivingFailedException
	{
		MessageObject messageObject = null;

		ObjectInputStream objectInputStream = null;
		try
		{
			if (receivingSocket == null)
			{
				DebugManager.err(this.getClass(), "Receiving Socket was null!");
				receivingSocket = new Socket(
						logicalUnit.centralUnit.serverAddress,
						logicalUnit.centralUnit.serverPort);
			}

			receivingSocket.setSoTimeout(TIME_OUT_IN_MILLIS);

			objectInputStream =
				new ObjectInputStream(receivingSocket.getInputStream());

			messageObject = (MessageObject) objectInputStream.readObject();
		}
		catch (SocketTimeoutException ste)
		{
			DebugManager.err(this.getClass(), "TIMEOUT after "
					+ TIME_OUT_IN_MILLIS + " ms @ " + System.currentTimeMillis());

			if (logicalUnit.progressBarThread != null
					&& logicalUnit.progressBarThread.isAlive())
			{
				logicalUnit.progressBarThread.setStopFlag();
			}
			ste.printStackTrace();
		}
		catch (java.net.UnknownHostException e)
		{
			DebugManager.err(this.getClass(), "UNKNOWN HOST");
			e.printStackTrace();
			throw new ReceivingFailedException(e.getMessage());
		}
		catch (java.io.OptionalDataException e)
		{
			DebugManager.out(this.getClass(), "OptionalDataException");
			e.printStackTrace();
			throw new ReceivingFailedException(e.getMessage());
		}
		catch (java.io.InvalidClassException e)
		{
			DebugManager.out(this.getClass(), "InvalidClassException");
			e.printStackTrace();
			throw new ReceivingFailedException(e.getMessage());
		}
		catch (java.io.StreamCorruptedException e)
		{
			DebugManager.out(this.getClass(), "StreamCorruptedException");
			e.printStackTrace();
			throw new ReceivingFailedException(e.getMessage());
		}
		catch (java.io.InterruptedIOException e)
		{

			DebugManager.err(this.getClass(), "Timeout occured: " + e.getMessage());
			DebugManager.out(this.getClass(), "InterruptedIOException");

			if (logicalUnit.progressBarThread.isAlive())
			{
				logicalUnit.progressBarThread.setStopFlag();
			}
			e.printStackTrace();
			throw new ReceivingFailedException(e.getMessage());
		}
		catch (java.io.IOException e)
		{
			DebugManager.out(this.getClass(), "IOException");
			e.printStackTrace();
			throw new ReceivingFailedException(e.getMessage());
		}
		catch (ClassNotFoundException e)
		{
			DebugManager.out(this.getClass(), "ClassNotFoundException");
			e.printStackTrace();
			throw new ReceivingFailedException(e.getMessage());
		}
		catch (StackOverflowError soe)
		{
			DebugManager.err(this.getClass(),
					"Exception has been rised: " + soe.getLocalizedMessage());
		}
		finally
		{

			try
			{
				if (objectInputStream != null)
				{
					objectInputStream.close();
				}
			}
			catch (java.io.IOException e)
			{
				DebugManager.err(this.getClass(),
						"IOException: An attempt to close the input stream did not work out, continuing normally....");
			}
			try
			{
				if (this.receivingSocket != null)
				{
					this.receivingSocket.close();
				}
			}
			catch (java.io.IOException e)
			{
				DebugManager.err(this.getClass(),
						"IOException: An attempt to close the socket did not work out, continuing normally....");
			}
			catch (Exception e)
			{
				DebugManager.err(this.getClass(),
						"Exception: An attempt to close the socket did not work out, continuing normally....");
			}
		}
		return messageObject;
	}

	/**
	 * This poll method requests the information of the server. If the server sends
	 * null the polling will be repeated by the caller.
	 * 
	 * @return the received MessageObject, or null if nothing was received
	 */
	private MessageObject poll()
	{
		ObjectOutputStream objectOutputStream = null;
		ObjectInputStream objectInputStream = null;
		Socket socket = null;
		MessageObject messageObject = null;
		try
		{
			try
			{
				MessageObject pollingObject = createPollingObject();

				socket =
					new Socket(logicalUnit.centralUnit.serverAddress,
							logicalUnit.centralUnit.serverPort);

				objectOutputStream = new ObjectOutputStream(socket.getOutputStream());
				objectOutputStream.writeObject(pollingObject);

				socket.setSoTimeout(TIME_OUT_IN_MILLIS);

				objectInputStream = new ObjectInputStream(socket.getInputStream());

				messageObject = (MessageObject) objectInputStream.readObject();
			}
			catch (InterruptedIOException e)
			{
				DebugManager.out(this.getClass(), "InterruptedIOException");
				if (logicalUnit.progressBarThread.isAlive())
				{
					logicalUnit.progressBarThread.setStopFlag();
				}
				e.printStackTrace();

			}
			catch (IOException e)
			{
				DebugManager.out(this.getClass(), "IO Exception");
				e.printStackTrace();
			}
			catch (ClassNotFoundException e)
			{
				DebugManager.out(this.getClass(), "ClassNotFoundException");
				e.printStackTrace();
			}
		}
		catch (Throwable e)
		{
			// any other failure leaves the answer empty
		}
		finally
		{
			try
			{
				if (socket != null)
				{
					socket.close();
					socket = null;
				}
				if (objectOutputStream != null)
				{
					objectOutputStream.close();
					objectOutputStream = null;
				}
				if (objectInputStream != null)
				{
					objectInputStream.close();
					objectInputStream = null;
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return messageObject;
	}

	@SuppressWarnings("static-access")
	public void run()
	{
		this.semaphore.enter();
		MessageObject answerObject = null;
		try
		{
			answerObject = this.receive();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.logicalUnit
					.exitApplication(-1, e.getMessage(), e);
		}
		this.logicalUnit.getObject(answerObject);

		// if the answer contains a TimeObject
		if (logicalUnit.isTimeObject(answerObject))
		{
			// try to poll the messages
			answerObject = null;
			try
			{
				this.sleep(this.logicalUnit.getWaitingInterval() / 2);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			while (answerObject == null && this.numberOfAttempts > 0)
			{
				try
				{
					answerObject = poll();
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
					this.logicalUnit.exitApplication(-1,
							e1.getMessage(), e1);
				}
				numberOfAttempts--;
				if ((answerObject != null) && !logicalUnit.isTimeObject(answerObject))
				{
					logicalUnit.getObject(answerObject);
				}
				else
				{
					answerObject = null;
				}
				try
				{
					this.sleep(POLLING_INTERVAL);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			if (answerObject == null && numberOfAttempts == 0)
			{
				DebugManager.err(this.getClass(),
						"Number of attempts exceeded! Closing app!");
				logicalUnit.exitApplication(-1,
						"Number of attempts exceeded!", null);
			}
		}
		this.semaphore.leave();
	}

	/**
	 * Creates the MessageObject carrying a PollingObject for the current state.
	 * 
	 * @return MessageObject PollingObject
	 */
	private MessageObject createPollingObject()
	{
		int spid = this.logicalUnit.getCurrentState();
		PollingObject po =
			new PollingObject(spid, this.logicalUnit.getModelInstanceId());
		return new MessageObject(5, po);
	}
}

/*
 * Describes one remote wrapper by IP, port and model instance id, tracks its status, and sends one
 * serialized object to it per socket connection. It also keeps a queue of polling entries, one
 * HashMap per SID, which insertNewSID appends, recalculatePollingSID reschedules and
 * deletePollingSID removes. The estimate methods read the polling time of the last queue entry and
 * combine it with the running average wartezeit, which insertNewSID updates through
 * setWaitingTime. checkWrapperStatus uses transmitObject to ask the wrapper for its model instance
 * id and sets the status from the reply. Command and proceed times are averaged separately by
 * updateWaitingTime.
 */
package dravitia.shared.communication;

import debugmanager.DebugManager;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 * This Class is used to transmit object containing information between Planner and Wrapper
 */
public class WrapperObject implements Serializable
{
	/* ________________ private or public ________________________
	 *  someone who wants to initalize a newly created object, should only
	 * use public constructors to keep an overview. Constructors will be public.
	 */
//<editor-fold defaultstate="collapsed" desc=" member variables ">	 
	String ip="0.0.0.0";
	int port=0;
	int modelInstanceId;
        /**
         * Holds HashMaps with the keys id (Integer), pollingTime (Timestamp), accessCount
         * (Integer) and insertTime (Long), in insertion order; the estimate methods rely on the
         * last element.
         */
        Vector  queue;
        /**
         * Running average that getExpectedWaitingTime adds to a count of seconds; it starts at 3
         * and each setWaitingTime halves the sum with the new value.
         */
        long    wartezeit = 3;
        int id = -1;

	/**
	 * Share of the old average kept on each update, so old and new samples count equally.
	 */
	private static final double WEIGHT = 0.5;
	/**
	 * -1 marks that no command time has been recorded yet.
	 */
	private long commandWaitingTime = -1;
	private long proceedWaitingTime = -1;

	/**
	 * The constructor overwrites this with ACTIVE, so DOWN is only reached through setStatus.
	 */
	int status = WrapperObjectConstants.DOWN;
//</editor-fold>

    /**
     * Update waiting time calculation for commands and proceed.
     * @param cmd
     * @param time
     */
    public void updateWaitingTime(String cmd, long time){
        // Any command starting with PROCEED, in any case, updates the proceed average; everything
        // else updates the command average.
        if (cmd.toUpperCase().startsWith("PROCEED")) {
            if (this.proceedWaitingTime != -1) {
                // Averages old and new halves, e.g. old 400 and time 200 give 300; the fractional
                // part is dropped by longValue.
                this.proceedWaitingTime = new Double((this.proceedWaitingTime * WEIGHT)+(time * (1-WEIGHT))).longValue();
            } else {
                // The first sample is taken as it is instead of being averaged against -1.
                this.proceedWaitingTime = time;
            }
        } else {
            if (this.commandWaitingTime != -1) {
                this.commandWaitingTime = new Double((this.commandWaitingTime * WEIGHT)+(time * (1-WEIGHT))).longValue();
            } else {
                this.commandWaitingTime = time;
            }
        }
    }

    /**
     * Get sum of command- and proceed-waitingTimes.
     *
     * @return Sum of command- and proceed-waitingTimes
     */
    public long getWaitingTime(){
        // Each term stays -1 until its first update, and that -1 enters the sum.
        return commandWaitingTime + proceedWaitingTime;
    }
	
	public int getStatus()
	{
		return status;
	}
	
	public void setStatus(int status_)
	{
		status = status_;
	}
	
	public String getIP()
	{
            return ip;
	}

	public int getPort()
	{
            return port;
	}

        public int getModelInstanceId()
	{
            return modelInstanceId;
	}

        public int getNumberOfEntries()
	{
            // Counts the polling entries currently in the queue.
            return queue.size();
	}

        public int getId(){
            return id;
        }

        public void setID(int id){
            this.id = id;
        }
	

        //<editor-fold defaultstate="collapsed" desc=" Constructors ">

	// __________________ explizit Constructor _____________________
	public WrapperObject (String IP_, int Port_, int ModelIdNeu)
	{
		ip = IP_;
		port = Port_;
                // The queue starts empty; entries appear only through insertNewSID.
                queue = new Vector<HashMap>(0); //Die Queue wird nur mit null mp_ids angelegt.
                modelInstanceId=ModelIdNeu;
		// Status becomes ACTIVE on construction, so transmitObject accepts calls immediately.
		status = WrapperObjectConstants.ACTIVE;
	
	}

        public void insertNewSID(int SID, int neueWartezeit)
        {
            // The first polling is scheduled two seconds after insertion.
            Timestamp pollingZeit = new Timestamp(new Date().getTime()+2000); //Initialer so erstellt
            Long autoinsertTime = new Long(new Date().getTime());
            HashMap element = new HashMap();
            element.put("id",new Integer(SID));
            element.put("pollingTime",pollingZeit);
            // accessCount counts how often recalculatePollingSID has rescheduled this entry.
            element.put("accessCount", new Integer(0));
            element.put("insertTime", autoinsertTime);
            queue.addElement(element);

            //zeit updaten
            Timestamp ts = new Timestamp(new Date().getTime());
            // Each insert folds the caller's waiting time into the running average wartezeit.
            setWaitingTime(neueWartezeit);

        }        

        public void deletePollingSID(int sid)
        {
            // If no entry has this SID, hm is null and Vector.removeElement(null) finds nothing,
            // leaving the queue unchanged.
            HashMap hm = getPollingSIDbyId(sid);

            queue.removeElement(hm);

        }

        public void recalculatePollingSID(int zeitPuffer, int sid)
        {
            boolean doit=false;
            HashMap hm = null;
            Timestamp ts = null;
            long new_time = 0;
            long dif_time = 0;
            Iterator i = queue.iterator();

            while (i.hasNext())
            {
                hm = (HashMap) i.next();
                // Entries before the first match are skipped; from the match onward doit stays
                // true for the rest of the queue.
                int entry_sid = ((Integer)hm.get("id")).intValue();
                if (entry_sid==sid)
                {
                    doit=true;
                }

                if (doit){
                   ts = (Timestamp)hm.get("pollingTime");
                   long alte_time = ts.getTime();
                   // The target time is 250 ms from now, computed afresh for each entry visited.
                   new_time = new Date().getTime() + new Long(250).longValue();

                   if (entry_sid==sid)
                   {
                       // dif_time is set only at the matching entry, so every later entry gets the
                       // same polling time, about 1250 ms from now.
                       dif_time = new_time + 1000; //Time for next
                       Integer accessCount = (Integer) hm.get("accessCount");
                       hm.put("pollingTime",new Timestamp(new_time));
                       // The matched entry is polled next and its access count goes up by one.
                       hm.put("accessCount",new Integer(accessCount.intValue()+1));
                   }else{
                       hm.put("pollingTime",new Timestamp(dif_time));
                   }
                }
            }

        }

        public HashMap getFirstPollingSID()
        {
            if(queue.size()==0)
                return null;
            
            // The head of the queue is the earliest inserted entry still present, not necessarily
            // the one with the smallest polling time.
            return (HashMap) queue.get(0);
        }

        public HashMap getPollingSIDbyId(int id_)
        {
            Iterator i = queue.iterator();
            HashMap hm;
            while (i.hasNext())
            {
                hm = (HashMap) i.next();
                // Returns the first entry whose boxed id equals id_, or null if none matches.
                if (hm.get("id").equals(new Integer(id_)))
                        return hm;
            }

            return null;
        }


        //Berechne Wartezeit für neue PollingSID
        public long calculateAvgTime(long avgTime)
        {
            //Zeit = Länge der Queue für Zeiteinheit
            //Zeit = 2 * avgTime/ (AnzahlPunkte der Zeitgerade * 2 + 1)
            return 2 *  avgTime / (2 * queue.size() + 1);
        }

        //Zeit = insert neuer wz und alte wz - mittelwert
        public void setWaitingTime(long neueWz)
        {
            // Integer division, e.g. wartezeit 3 and neueWz 7 give 5, while 3 and 4 give 3.
            wartezeit = (wartezeit + neueWz)/2;
        }

        public int getExpectedWaitingTime()
	{
            Date akt_zeit = new Date();
            HashMap lastRequ;
            Timestamp ts;
            long time_now;
            long time_poll;
            // With no entries the average alone is returned, but never less than 1.
            if (queue.size() == 0) {
                if (wartezeit<1) return 1;
                return (int) wartezeit;
            }
            else
            {
                // The last entry has the latest polling time only as long as rescheduling keeps
                // the queue in time order.
                lastRequ = (HashMap) queue.lastElement();
                ts = (Timestamp) lastRequ.get("pollingTime");

                time_now = akt_zeit.getTime();
                time_poll = ts.getTime();
                long wait = time_poll - time_now;
                // wait / 1000 is already long division, so the fraction is cut before rounding;
                // e.g. 4500 ms gives 4.
                int waitInSec = Math.round(wait / 1000);
                // A polling time already past counts as 1 second, then wartezeit is added, e.g. 4
                // s plus wartezeit 3 gives 7.
                if (waitInSec<0) waitInSec=1;
                waitInSec = waitInSec + (int)wartezeit;
                //langfristig zurückgeben
                return waitInSec;
            }

	}

        public int getAvgTime()
        {
            Date akt_zeit = new Date();
            Date mid_zeit = new Date(wartezeit);
            long time_now;
            long time_poll;
            if (queue.size() == 0) {
                // An empty queue yields a fixed 10.
                return 10;
            }
            {
                time_now = new Date().getTime();
                time_poll = getPollingTime((HashMap) queue.lastElement());
                int wait = (int)(time_poll - time_now);
                    // Adds one share per entry to the remaining milliseconds, e.g. 6000 ms with 3
                    // entries gives 8000, then 8 seconds.
                    wait = wait + (wait/queue.size());
                    wait = wait /1000;
                    // Zero or negative results, such as a last polling time already reached, fall
                    // back to 10.
                    if (wait>0) return wait;
                    return 10;
            }
        }

        public static long getPollingTime(HashMap h)
        {
            // Assumes the entry holds a Timestamp under pollingTime; a map without it makes
            // getTime throw.
            Timestamp t = (Timestamp) h.get("pollingTime");
            return t.getTime();
        }


        /**
         * synchronized allows only one transmission at a time per WrapperObject; each call opens a
         * new connection, writes one object, flushes it and returns the single object read back.
         */
        public synchronized Object transmitObject(Object obj) throws UnknownHostException, Exception
        {
            Socket s=null;
            ObjectOutputStream oos=null;
            ObjectInputStream ois=null;
            try
            {
            	

            	// The DOWN check runs before any connection is made, so s stays null in the
            	// finally block and its close attempts fail and are logged.
            	if (status==WrapperObjectConstants.DOWN)throw new Exception ("Wrapper is down!");
                s = new Socket(this.ip, this.port);
                // read timeout of 240 seconds for long-running wrapper operations
                s.setSoTimeout(240000);
                // The output stream is opened before the input stream, and the reply is read only
                // after the flush has sent the request.
                oos = new ObjectOutputStream(s.getOutputStream());
                ois = new ObjectInputStream(s.getInputStream());

                oos.writeObject(obj);
                oos.flush();
                return ois.readObject();
            }
            catch (SocketTimeoutException e)
            {
                // A read timeout returns null instead of throwing, so callers must handle a null
                // reply; other exceptions propagate after cleanup.
                System.out.println("Timeout von " + s.getSoTimeout() + " ms ueberschritten");
                e.printStackTrace();
                return null;
            }
            finally
            {
            	// Each close has its own try so a failure on one resource, including a null one,
            	// still lets the others close.
            	try
            	{
            		oos.close();
            	}
            	catch (Exception e)
            	{
            		DebugManager.err(this.getClass(),"An attempt to close the output stream was not successful, continuing normally...");
            	}

                try
            	{
            		ois.close();
            	}
            	catch (Exception e)
            	{
            		DebugManager.err(this.getClass(),"An attempt to close the input stream was not successful, continuing normally...");
            	}

                try
            	{
            		s.close();
            	}
            	catch (Exception e)
            	{
            		DebugManager.err(this.getClass(),"An attempt to close the socket was not successful, continuing normally...");
            	}

            }

        }

	 

	/**
	 * just for debugging...
	 */

	public String toString()
	{	
		String retStr="";
		retStr = "--2-- **********************************\n";

		retStr += "--2-- WrapperObject: IP=" + this.getIP() + "\n";
		retStr += "--2-- Port=" + this.getPort() + "\n";
		retStr += "--2-- ModelInstanceId=" + this.getModelInstanceId() + "\n";


                // Each queue entry is appended in queue order through toStringHashEntry.
                for (int i=0; i<queue.size(); i++)
                {
                    HashMap h = (HashMap) queue.get(i);
                    retStr += toStringHashEntry(h);
                }
		
		retStr += "--2-- **********************************\n";
		return retStr;
	}
        
	public String toStringHashEntry(HashMap h)
	{
            // A null entry contributes an empty string.
            if (h==null) return "";
            String retStr;

            retStr = "--2--   SID: " + ((Integer)h.get("id")).intValue() + "\n";
            retStr += "--2--   PollingTime: " + ((Timestamp)h.get("pollingTime")).getTime() + "\n";
            retStr += "--2--   AccessCount: " + ((Integer)h.get("accessCount")).intValue() + "\n";
            retStr += "--2--   InsertTime: " + ((Long)h.get("insertTime")).longValue() + "\n";
            // Milliseconds elapsed since insertNewSID created this entry.
            long waitsSince = new Date().getTime() - ((Long)h.get("insertTime")).longValue();
            retStr += "--2--   WaitsSince: " + waitsSince + "\n";
            
            return retStr;
	}

        public void checkWrapperStatus()
	{
           
		    // Setting ACTIVE first lets transmitObject run even if the wrapper was marked DOWN.
		    setStatus(WrapperObjectConstants.ACTIVE);
			// system request 2 asks the wrapper for its model instances, sent as message type 7
			SystemObject so = new SystemObject(2);
                        MessageObject mo = new MessageObject(7,so);
			try
			{
				mo = (MessageObject) transmitObject(mo);	
				
				setStatus(WrapperObjectConstants.ACTIVE);
				// The reply must hold a SystemResultObject whose content is a Vector with the
				// model instance id first; any other shape throws and lands in the catch.
				SystemResultObject sro = (SystemResultObject) mo.getContent();
				Vector idVector = (Vector) sro.getContent();
				Integer modelInstanceId = (Integer) idVector.get(0);
				// A wrapper that reports a different model instance id is marked PROBLEMS instead
				// of ACTIVE.
				if (modelInstanceId.intValue()!=this.getModelInstanceId())
				{	
					System.out.println("Wrapper unterstuetzt anderes ModelId als spezifiziert!");
					setStatus(WrapperObjectConstants.PROBLEMS);
				}
						
			}
			catch (Exception e)
			{
				System.out.println("Wrappercheck was wrong! Status is Down");
                                System.out.println("ExceptionMessage: " + e.getLocalizedMessage());
				// Every failure, including a null reply after a timeout, sets PROBLEMS, not DOWN.
				setStatus(WrapperObjectConstants.PROBLEMS);

			}

	}


}

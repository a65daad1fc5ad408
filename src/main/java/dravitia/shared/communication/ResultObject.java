package dravitia.shared.communication;

import java.io.Serializable;

/**
 *This class is intended for the transfer of information from server to client.
 *It has an ResultObjectID which tells the client what he should do and the
 *contentObject
 */

public class ResultObject implements Serializable {


    //<editor-fold defaultstate="collapsed" desc=" member vareiables ">
     /** resultObjectId tells the client what he should do with his contentObjectId.*/
    int resultObjectId;

    /** contentObject is some kind of a ResultObject,depending on the kind of resultObjectId */
    Object contentObject;

   //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Constructors ">
    /** Standard constructor for the ResultObject
     */
    public ResultObject() {
        this.resultObjectId = -1;
        this.contentObject = null;
    }

    /** Implementation of the Standard constructor for the ResultObject
     * This constructor is there for the transfer of id and ContentObject
     * for the server.
     */
    public ResultObject(int resId, Object cnt) {
        this.resultObjectId = resId;
        this.contentObject = cnt;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Get and Set Methods for Values ">
        /** Returning the contentObject
     */
    public Object getContentObject() {
        return this.contentObject;
    }

    /** Returning the resultObjectId
     */
    public int getResultObjectId() {
        return this.resultObjectId;
    }

    /** Setting the contentObject
     */
    public void setContentObject(Object cnt) {
        this.contentObject = cnt;
    }

    /** Setting the resultObjectId
     */
    public void setResultObjectId(int resId) {
        this.resultObjectId = resId;
    }
    //</editor-fold>

    /** For display purpose only. */
    public String toString() {

        if (this.getContentObject() == null) {
            return "is null";
        }

        // 1: callback result, 2: command result, 3: time, 4: error
        switch (this.getResultObjectId()) {
            case 1:
                return "CALLOBJ:" + ((CallbackResultObject) this.getContentObject()).toString();
            case 2:
                return "COMMOBJ:" + ((CommandResultObject) this.getContentObject()).toString();
            case 3:
                return ((TimeObject) this.getContentObject()).toString();
            case 4:
                return "ERROOBJ:" + ((Exception) this.getContentObject()).getLocalizedMessage();
            default:
                return "something undefined";
        }
    }
}

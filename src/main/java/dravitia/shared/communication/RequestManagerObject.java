package dravitia.shared.communication;

import java.io.Serializable;

/** this class is intended to communicate between Server and Client over the
 *  network. It has an requestManagerId, which specifies what it holds ob has
 *  to do and a content.
 */

public class RequestManagerObject implements Serializable{

    //<editor-fold defaultstate="collapsed" desc=" member variables ">
    /** requestManagerId indicates what is hold in the RequestManagerObject */
    private int requestManagerId;

    /** content holds an instance of another transport object, depending on the
     *  current requestManagerId
     */
    private Object content;
    //</editor-fold>

    public int getSpielstandId(){
        Object obj = getContent();
        if (obj!=null){
            // id 1 holds a CallbackObject, anything else a CommandObject
            if (getRequestManagerId()==1)
                return ((CallbackObject)obj).getSpielstandId();
            else
                return ((CommandObject)obj).getSpielstandId();
        } else {
            return -1;
        }
    }

    public int getModelInstanceId(){
        if (getRequestManagerId()==1)
            return ((CallbackObject)getContent()).getModelInstanceId();
        else
            return  ((CommandObject)getContent()).getModelInstanceId();
    }
    
    //<editor-fold defaultstate="collapsed" desc=" Constructors ">
    public RequestManagerObject() {
      requestManagerId = -1;
        content= null;
    }

    public RequestManagerObject(int id, Object content) {
        this.requestManagerId = id;
        this.content = content;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Get and Set Values ">
    public int getRequestManagerId() {
        return requestManagerId;
    }

    public Object getContent() {
        return content;
    }

    public void setRequestManagerId(int id) {
        this.requestManagerId = id;
    }

    public void setContent(Object obj) {
        this.content = obj;
    }
    //</editor-fold>

    /** For display purpose only. */
    
    public String toString() {
    	 
        if (this.getContent() == null) {
            return "RequestManagerContent=null";
        }

        switch (this.requestManagerId) {
            case 1:
                        return "CALLOBJ: " + ((CallbackObject) this.getContent()).toString();
            case 2:
                        return "COMMOBJ: " + ((CommandObject) this.getContent()).toString();
            default:
                        return "something undefined";
        }

    }

}

/*
 **********************************************************
 *              End of RequestManagerObject
 **********************************************************
 */

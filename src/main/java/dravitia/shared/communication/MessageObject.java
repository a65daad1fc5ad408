/*
 * Serializable envelope that pairs an integer type code with an arbitrary content object, so
 * different message kinds can travel through one channel. toString uses the code to choose how to
 * label and render the content.
 */
package dravitia.shared.communication;

import java.io.Serializable;

public class MessageObject implements Serializable
{
       int type;
       // 1 = DBRO
       // 2 = RequestManagerObjekt
       // 3 = Ergebnisobjekt
       // 4 = DBO
       // 5 = PollingObjekt
       // 6 = ErrorObjekt
       // 7 = SystemObject
       // 8 = SystemResultObject
       // 9 = GinaObject

       Object content;

       public MessageObject()
          {
            this.type = -1;
            // The default content is a plain non-null Object with type -1, so toString takes the
            // default branch and returns "something undefined".
            this.content = new Object();
          }

       public MessageObject(int type, Object content)
          {
            this.type = type;
            this.content = content;
          }

       public void setType(int type)
          {
            this.type = type;
          }

       public int getType()
          {
            return this.type;
          }

       public void setContent(Object content)
          {
            this.content = content;
          }

       public Object getContent()
          {
            return this.content;
          }

       public String toString()
          {
             if (this.getContent() == null)
                {
                return "MessageObject-Content is null";
                }
             else
                {
                // Types 2, 3, 5 and 6 cast the content to the class named in their case, so
                // content of another class throws ClassCastException; the other codes print a
                // fixed label without looking at the content.
                switch (this.getType())
                   {
                   case 1: return "DBRO";
                   case 2: return "REQMO:"+((RequestManagerObject)this.getContent()).toString();
                   case 3: return "RESULOBJ:"+((ResultObject)this.getContent()).toString();
                   case 4: return "DBO";
                   case 5: return "PO:"+((PollingObject)this.getContent()).toString();
                   // An exception without a message makes this print "ErrorObject:null".
                   case 6: return "ErrorObject:"+((Exception)this.getContent()).getLocalizedMessage();
                   case 7: return "SystemObject";
                   case 8: return "SystemResultObject";
                   case 9: return "GinaObject";
                   default: return "something undefined";
                   }
                }
          }
}

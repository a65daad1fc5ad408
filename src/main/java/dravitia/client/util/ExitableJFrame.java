package dravitia.client.util;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * A JFrame that can specify the terminating error/return code when it is closed.
 * To set the return-code, use {@code setReturnCode()}.
 * Additionally, one can use {@code setDefaultCloseOperation} with the constant
 * {@code ExitableJFrame.EXIT_ON_CLOSE} to cause the system to exit when the frame
 * is closed.
 */
public class ExitableJFrame extends JFrame {
    private int returnCode = 0;

    /**
     * The close operation of this frame; JFrame refuses EXIT_ON_CLOSE (-1), so it is kept here.
     */
    private int closeOperation = HIDE_ON_CLOSE;

    /**
     * Create a frame with return-code 0 and no title.
     */    
    public ExitableJFrame() {
        super();
        
        init();
    }

    /**
     * Create a frame with return-code 0 and initial title.
     */    
    public ExitableJFrame(String title) {
        super(title);

        init();
    }


    private void init() {
        // Exit the vm with the return-code when closing
        setDefaultCloseOperation(EXIT_ON_CLOSE);
    }

    /**
     * This hides JFrame.EXIT_ON_CLOSE (3). Inside this class the name means -1, so
     * processWindowEvent and paramString match only this value.
     */
    public static final int EXIT_ON_CLOSE = -1;

    /**
     * With EXIT_ON_CLOSE the JFrame itself does nothing on closing, and processWindowEvent exits.
     */
    public void setDefaultCloseOperation( int operation ) {
        super.setDefaultCloseOperation( (operation == EXIT_ON_CLOSE) ? DO_NOTHING_ON_CLOSE : operation );
        this.closeOperation = operation;
    }

    public int getDefaultCloseOperation() {
        return this.closeOperation;
    }

    /**
     * Change the return-code of the frame. The initial default
     * return-code is 0.  Zero indicates normal termination (and is
     * usually the only return-code used); other values indicate non-normal
     * termination.
     *
     * @param newValue The new return code
     */
    public void setReturnCode( int newValue ) {
        // This is read only when the frame closes with EXIT_ON_CLOSE, so it may change any time
        // before that.
        this.returnCode = newValue;
    }

    /**
     * Process WindowEvents waiting in the awt-Queue. If the frame is being closed
     * (received a WINDOW_CLOSING windowEvent) and the default close operation is
     * EXIT_ON_CLOSE, then exit the system.
     *
     * @param windowEvent An AWT window event.
     */
    protected void processWindowEvent( WindowEvent windowEvent ) {
        // Let the JFrame process the event first, which also notifies the window listeners.
        super.processWindowEvent( windowEvent );

        // Get the default close operation for this frame
        int defaultCloseOperation = getDefaultCloseOperation();

        // If the window is being closed, and we want to exit when closed, then exit
        if(  (windowEvent.getID() == WindowEvent.WINDOW_CLOSING)
          && (defaultCloseOperation == EXIT_ON_CLOSE)  ) {
            // Ends the whole VM, not just this frame, with the last code set (0 if never set). It
            // runs after super has already notified the window listeners.
            System.exit( returnCode );
        }
        
        // If the close operation is something else, let the JFrame handle it.
    }
    
    /** Returns a parameter string representing the state of this Jframe. */
    protected String paramString() {
        // Appends ",EXIT_ON_CLOSE" only for this class's -1; other close operations add nothing
        // here.
        String returnValue = "";
        int defaultCloseOperation = getDefaultCloseOperation();
        
        if( defaultCloseOperation == EXIT_ON_CLOSE )
            returnValue = ",EXIT_ON_CLOSE";
            
        return super.paramString() + returnValue;
    }
}

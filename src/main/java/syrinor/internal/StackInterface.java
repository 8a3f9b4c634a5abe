package syrinor.internal;

/**
 * Define the different actions of a stack.
 */

public interface StackInterface {

    /*
     * CLASS VARIABLES:
     */

    /**
     * Identify the different versions with <tt>SCCS</tt>.
     */
    public static final String VERSION_ID =
        "@(#) $Source: /net/repo/CVSROOT//syrinor/java/internal/StackInterface.java,v $ $revision$ $Date: 1998/11/23 14:51:48 $ Copyright 1998 Example Institute." ;
        
        
    /*
     * INQUIRIES:
     */

    public boolean isEmpty() ;
    
    
    /* 
     * ACTIONS:
     */
     
    /**
     * Extract an element on the top of the stack.
     * Note to the programmer: no test is done
     * for testing an empty stack.
     */
     
    public Object pop() ;
    
    
    /**
     * Stack an element on the top of the stack.
     * It grows automatically.
     */
    public void push(Object anObject) ;
    
} // StackInterface

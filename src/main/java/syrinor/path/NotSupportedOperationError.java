package syrinor.path;

/**
 * Raised when a {@linkplain syrinor.path.PathInterface path}
 * requests an operation within another {@linkplain syrinor.path.PathInterface path}
 * which does not understand it.
 */
public class NotSupportedOperationError
extends syrinor.error.Error {
  
  /**
   * @status description
   */
  public final static String VERSION_ID = 
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/path/NotSupportedOperationError.java,v $ $revision$ $Date: 1998/11/23 14:51:58 $ Copyright 1998 INRIA.";
    
  /**
   * The concerned operation
   *
   * @status private
   * @clonage plat
   */
  private PathOperationInterface _operation;

  /**
   * Main constructor
   *
   * @status public
   * @param anOperation the operation instance.
   */
  public NotSupportedOperationError(PathOperationInterface anOperation) {
    // The operation is kept so the handler can tell which request was not understood.
    _operation = anOperation;
  }
  
  /**
   * Return the concerned operation.
   *
   * @status public
   * @return the operation instance.
   */
  public final PathOperationInterface getOperation() {
    // Returns the instance given to the constructor, which may be null.
    return _operation;
  }
  
}

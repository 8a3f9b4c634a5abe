package syrinor.resource;

import syrinor.FacadeInterface;
import syrinor.error.ErrorHandlerInterface;

/**
 * Entity owning resources, giving access to its facade
 *
 * @see         ResourceFactory
 */
public interface ResourceOwnerInterface extends ErrorHandlerInterface {

    /**
     * Versioning information
     */
    String                       VERSION_ID =
         "@(#) $Source: /net/devhost/CVSROOT//syrinor/java/resource/ResourceOwnerInterface.java,v $ $revision$ $Date: 1998/11/23 14:52:10 $ Copyright 1998 Sample Lab.";


    /**
     * @return   ResourceOwner's facade
     */
    FacadeInterface getFacade();

}

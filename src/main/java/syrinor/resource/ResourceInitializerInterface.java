package syrinor.resource;

import syrinor.error.ErrorHandlerInterface;

/**
 * Basic interface for (-xml->Resource) transformations
 *
 * @see  ResourceFactory
 */
public interface ResourceInitializerInterface extends ErrorHandlerInterface {

    /**
     * Versioning information
     */
    String                       VERSION_ID =
        "@(#) $Source: /net/devhost/CVSROOT//syrinor/java/resource/ResourceInitializerInterface.java,v $ $revision$ $Date: 1998/11/23 14:52:10 $ Copyright 1998 Sample Lab.";


    /**
     * @return   Initializer's name
     */
    String getName();


    /**
     * @return   Initializer's owner
     */
    ResourceOwnerInterface getOwner();

}

/*
 * Holds a boolean that callers change with setTrue and setFalse and read with isTrue or its
 * negation isFalse, so one flag can be shared and updated by reference.
 */
package syrinor.internal;

/**
 * Mutable holder of a boolean value, true by default.
 */

public final class
BooleanWrapper
{
    
    public static final String VERSION_ID =
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/internal/BooleanWrapper.java,v $ $revision$ $Date: 1998/11/23 14:51:42 $ Copyright 1998 INRIA.";


    private boolean _value;


public
BooleanWrapper ()
{
    this(true);
}

public
BooleanWrapper (boolean aValue)
{
    super();
    _value = aValue;
}

public final boolean
isFalse ()
{
    return (!_value);
}

public final boolean
isTrue ()
{
    return (_value);
}

public final void
setFalse ()
{
     _value = false;
}

public final void
setTrue ()
{
    _value = true;
}


}

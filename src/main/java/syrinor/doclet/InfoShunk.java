package syrinor.doclet;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

  /** The <code>InfoShunk</code> class implements a structure for encapsulating
    * information about doc.
    */
public final class InfoShunk
{
    /** Version Id for this class. */
    public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/doclet/InfoShunk.java,v $ $revision$ $Date: 1998/11/23 14:51:18 $ Copyright 1998 INRIA."; 

    /** Class we represent.
      */
    private ClassDoc _class;

    /** List of class's interfaces.
      */
    private ClassDoc[] _interfaces;

    /** Size of the interfaces list.
      */
    private int _interfaceSize;

    /** The constructors.
      */
    ConstructorDoc[] _constructors;

    /** The size of the constructors list.
      */
    int _constructorSize;

    /** The methods.
      */
    MethodDoc[] _methods;

    /** The size of the methods list.
      */
    int _methodSize;

    /** The fields.
      */
    FieldDoc[] _fields;

    /** The size of the field list.
      */
    int _fieldSize;

    /** This class and all its super classes.
      */
    Stack _inheritance;

    /** Hashtable of all subsumers (interfaces) of this class.
      */
    Hashtable _subsumers;

    /** HTML list of links to the methods.
      */
    String _methodList;

    /** Flag indicating if this class is updated.
      */
    private boolean _updatedFlag;

    /** Flag indicating if this class is kept by the filter.
      */
    boolean _knownFlag;

    /** Constructor.
      *
      * @param aClass the class represented by this shunk.
      */
    public InfoShunk(ClassDoc aClass)
    {
        _class        = aClass;
        _constructors = _class.constructors();
        _constructorSize = _constructors.length;
        _methods      = _class.methods();
        _methodSize   = _methods.length;
        _fields       = _class.fields();
        _fieldSize    = _fields.length;
        _interfaces   = _class.interfaces();
        _interfaceSize= _interfaces.length;
        _inheritance  = initInheritance(_class);
        _subsumers    = initSubsumption(new Hashtable(), _class);
        _methodList   = "";
        _knownFlag    = false;
        _updatedFlag  = false;

    } // end of InfoShunk (...)

    /** Filter the members by a level and compute the method list.
      */
    public void filter(int aLevel)
    {
        // _knownFlag is the inverse of "filtered out": true means the class is kept at this level.
        _knownFlag = !Utility.filter(aLevel, _class);
        // Utility.filter moves the rejected members to the end of the array and sets them to null,
        // so the first _constructorSize slots hold the kept members. The sort is restricted to
        // that prefix so it never touches a null.
        _constructorSize -= Utility.filter(aLevel, _constructors);
        if (_constructorSize > 0) {
            Utility.quickSort(_constructors, 0, _constructorSize - 1);
        }
        _methodSize      -= Utility.filter(aLevel, _methods);
        if (_methodSize > 0) {
            Utility.quickSort(_methods, 0, _methodSize - 1);
        }
        _fieldSize       -= Utility.filter(aLevel, _fields);
        if (_fieldSize > 0) {
            Utility.quickSort(_fields, 0, _fieldSize - 1);
        }
        // Interfaces are compacted the same way but are not sorted.
        _interfaceSize   -= Utility.filter(aLevel, _interfaces);

        //--- Compute the method list
        StringBuffer theMethodList = new StringBuffer();
        // The list is built from the kept and sorted prefix, so links appear alphabetically and
        // are separated by ", ".
        int theSize        = _methodSize;
        String theClassName= _class.qualifiedName();
        for(int theRank = 0; theRank < theSize; theRank++) {
            MethodDoc theMethod = _methods[theRank];
            if (theRank > 0) {
                theMethodList.append(", ");
            }
            theMethodList.append("<A HREF=\"" + theClassName + ".html#"
                                              + theMethod.name() + theMethod.signature() + "\">"
                                              + theMethod.name() + "</A>");
        }
        _methodList = theMethodList.toString();

    } // end of filter (...)

    /** Find the method with the same name and signature in a given class.
      * 
      * @param aDico the previously computed <class, InfoShunk> hashtable
      * @param aClass the class
      * @param aMethod the method to look for
      * 
      * @return the method, or null if not found.
      */
    private MethodDoc findMethod(Hashtable aDico, ClassDoc aClass, MethodDoc aMethod)
    {
        // Classes absent from the table, such as library classes that are not documented, give
        // null.
        if (aDico.containsKey(aClass)) {
            InfoShunk theInfo = (InfoShunk)aDico.get(aClass);
            String theName = aMethod.name();
            String theSignature = aMethod.signature();
            // The whole array is searched, not just the kept prefix. After filter(), this can
            // reach null slots and fail on name().
            MethodDoc[] theMethods = theInfo._methods;
            int theSize = theMethods.length;
            for(int theRank = 0; theRank < theSize; theRank++) {
                MethodDoc theCurrentMethod = theMethods[theRank];
                if (theName.equals(theCurrentMethod.name()) &&
                    theSignature.equals(theCurrentMethod.signature())) {
                    return theCurrentMethod;
                }
	    }
            return null;
        }
        return null;

    } // end of findMethod (...)

    /** Tries to find a commented method with the same signature,
      * searching the superclass chain from the root class down,
      * then the interfaces.
      *
      * @param aDico the previously computed <class, InfoShunk> hashtable
      * @param aMethod the method
      * 
      * @return the method, or null if not found.
      */
    private MethodDoc inheritedMethod(Hashtable aDico, MethodDoc aMethod)
    {
        //--- Inheritance
        int theInheritanceSize = _inheritance.size();
        // The stack holds the class first and the root last, so walking from the top searches from
        // the root downward. The first commented match wins, and that can be the class's own
        // method.
        for(int theRank = theInheritanceSize - 1; theRank >= 0; theRank--) {
            ClassDoc theClass   = (ClassDoc)_inheritance.elementAt(theRank);
            MethodDoc theMethod = findMethod(aDico, theClass, aMethod);
            if ((theMethod != null) && !notCommented(theMethod)) {
                return theMethod;
            }
        }
        //--- Not found, search in interfaces
        Enumeration theSubsumers = _subsumers.keys();
        // The interface order follows Hashtable enumeration, so when several interfaces have a
        // comment, which one is chosen is not defined.
        while (theSubsumers.hasMoreElements()) {
            ClassDoc theClass   = (ClassDoc)theSubsumers.nextElement();
            MethodDoc theMethod = findMethod(aDico, theClass, aMethod);
            if ((theMethod != null) && !notCommented(theMethod)) {
                return theMethod;
            }
        }
        return null;

    } // end of inheritedMethod (...)

    /** Initialize the inheritance hierarchy: the class and its super classes,
      * empty for an interface.
      */
    private static Stack initInheritance(ClassDoc aClass)
    {
        // For an interface the stack stays empty, so only its subsumers are searched.
        Stack theResult = new Stack();
        if (! aClass.isInterface()) {
            ClassDoc theSuper = aClass;
            while(theSuper != null) {
                theResult.push(theSuper);
                theSuper = theSuper.superclass();
            }
            return theResult;
        }
        return theResult;

    } // end of initInheritance (...)

    /** Collect recursively all the interfaces of a class into the given hashtable.
      */
    private static Hashtable initSubsumption(Hashtable theSubsumers, ClassDoc aClass)
    {
        // Superclass interfaces are collected too. The containsKey checks stop repeated visits
        // when the hierarchy has shared interfaces.
        ClassDoc theSuperClass = aClass.superclass();
        if (theSuperClass != null) {
            if (  !theSubsumers.containsKey(theSuperClass) ) {
                if (theSuperClass.isInterface()) {
                    theSubsumers.put(theSuperClass, "x");
                }
                initSubsumption(theSubsumers, theSuperClass);
            }
        }
        ClassDoc[] theInterfaces = aClass.interfaces();
        for(int theRank = 0; theRank < theInterfaces.length; theRank++) {
            if ( !theSubsumers.containsKey(theInterfaces[theRank])) {
                theSubsumers.put(theInterfaces[theRank], "x");
                initSubsumption(theSubsumers, theInterfaces[theRank]);
            }
        }
        return theSubsumers;

    } // end of initSubsumption (...)

    /** Is this class updated?
      *
      * @return true if the class is updated.
      */
    public boolean isUpToDate()
    {
        return _updatedFlag;

    } // end of isUpToDate (...)

    /** Does this method lack a comment?
      *
      * @return true if the method has no tags and its comment is null or empty.
      */
    private boolean notCommented(MethodDoc aMethod)
    {
        // Any tag at all, including @level, counts as a comment.
        if (aMethod.tags().length > 0)
            return false;
        String theComments = aMethod.commentText();
        return (theComments == null) || (theComments.length() == 0);

    } // end of notCommented (...)

    /** Update the InfoShunk methods with comments.
      * 
      * @param aDico the previously computed <class, InfoShunk> hashtable
      */
    public void update(Hashtable aDico)
    {
        //--- Interface should be updated first
        Enumeration theSubsumers = _subsumers.keys();
        // Dependencies are updated before this class so their methods already carry inherited
        // comments when they are copied. The up-to-date flag is set only at the end, so a cycle
        // between two classes that are not yet updated would recurse without end.
        while (theSubsumers.hasMoreElements()) {
            ClassDoc theClass = (ClassDoc)theSubsumers.nextElement();
            if (aDico.containsKey(theClass)) {
                InfoShunk theInfo = (InfoShunk)aDico.get(theClass);
                if (theInfo.isUpToDate() == false) {
                    theInfo.update(aDico);
                }
            }
        }
        //--- The root of the superclass chain must be considered
        if (_inheritance.isEmpty() == false) {
            // Only the root of the chain is updated, not the intermediate superclasses.
            ClassDoc theClass = (ClassDoc)_inheritance.elementAt(_inheritance.size()-1);
            if (aDico.containsKey(theClass)) {
                InfoShunk theInfo = (InfoShunk)aDico.get(theClass);
                if (theInfo.isUpToDate() == false) {
                    theInfo.update(aDico);
                }
            }
        }
        //--- Try to update each method
        int theMethodSize = _methods.length;
        // This walks the whole array, including null slots left by filter(); the update is meant
        // to run before filtering. A method with no comment is replaced by the inherited commented
        // Doc, so its owner changes to the ancestor.
        for(int theRank = 0; theRank < theMethodSize; theRank++) {
            MethodDoc theMethod = _methods[theRank];
            if (notCommented(theMethod)) {
                MethodDoc theInheritedMethod = inheritedMethod(aDico, theMethod);
                if (theInheritedMethod != null) {
                    _methods[theRank] = theInheritedMethod;
                }
            }
        }
        //--- Mark as updated
        _updatedFlag = true;

    } // end of update (...)

} // end of InfoShunk

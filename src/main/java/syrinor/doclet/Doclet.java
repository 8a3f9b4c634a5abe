/*
 * Drives an HTML documentation run as a javadoc doclet: javadoc first calls optionLength and
 * validOptions, which store the output directory, template directory and level in static fields,
 * and then calls start. start builds one InfoShunk per class of the specified packages, keyed by
 * ClassDoc, and hands that table to every writer so pages can tell which types get links. It then
 * writes the package list page and, for each package kept by Utility.filter, a package page plus
 * one page per interface, class, exception and error, in that order. Each documented package,
 * class and member is also appended to a shared index vector, and the upper-cased first letter of
 * each name is recorded; both feed the final index page.
 */
package syrinor.doclet;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.DocErrorReporter;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.RootDoc;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * Holds only static state and methods, so the three settings below are shared by every call of
 * start in the same JVM.
 */
public final class Doclet {
    /**
     * Version identifier.
     */
    public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/doclet/Doclet.java,v $ $revision$ $Date: 1998/11/23 14:51:17 $ Copyright 1998 INRIA.";

    // PRIVATE CLASS MEMBER
    private static int LEVEL = 0;
    /**
     * Output directory from -d; page file names are appended to it after a slash, so "." keeps
     * pages in the working directory.
     */
    private static String OUTPUT = ".";
    /**
     * Template directory from -template; HtmlWriter puts it directly in front of the template file
     * name without adding a separator, so a value meant as a directory needs its trailing
     * separator.
     */
    private static String TEMPLATE = ".";
    // PRIVATE CLASS MEMBER
    private static final Hashtable computeSubsumption(Hashtable theSubsumers,
            ClassDoc 		    aStructure) {
        // Superclass.
        ClassDoc theSuperClass = aStructure.superclass(); 
        // Recursive use.
        if (theSuperClass != null) {
            
            // Only if it is not recorded yet...
            if (!theSubsumers.containsKey(theSuperClass)) { 
                // Only an interface superclass is entered in the table here; a class superclass is
                // still walked so that the interfaces it implements get recorded.
                if (theSuperClass.isInterface()) {
                    theSubsumers.put(theSuperClass, "x");
                }
                // Recursion climbs the superclass chain; the containsKey test above stops a
                // superclass that is already a key from being walked again.
                computeSubsumption(theSubsumers,
                        theSuperClass);
            }
        }
        
        // Interfaces.
        ClassDoc[] theInterfaces = aStructure.interfaces();
        // Each direct interface not yet in the table is added with a placeholder value and then
        // walked, so the table ends up holding each superinterface reachable through interfaces
        // and superclasses once, and the containsKey test prevents a second walk when two paths
        // reach the same interface.
        for (int theRank = 0 ;
             theRank < theInterfaces.length ;
             theRank++) {
            // Only if it is not recorded yet...
            if (!theSubsumers.containsKey(theInterfaces[theRank])) {
                
                // Add the interface.
                theSubsumers.put(theInterfaces[theRank], "x");
                
                // Recursive use.
                computeSubsumption(theSubsumers, theInterfaces[theRank]);
            }
        }
        // Result.
        return theSubsumers;
    }
    // PRIVATE CLASS MEMBER
    private static final void documentClass(String 		    		    aType,
                                            Hashtable   		    aKnownTypeList,
                                            int         		    aLevel,
                                            Vector      		    anIndex,
                                            Hashtable   		    anEntryList,
                                            String      		    aPackage,
                                            ClassDoc        		aStructure) throws IOException {
        // Prints one dot per page as progress on standard output.
        System.out.print('.');
        // The class is added before its members, so the index vector lists each class followed by
        // its constructors, methods and fields.
        anIndex.addElement(aStructure);
        String theName = aStructure.name();
        updateEntryList(anEntryList, theName);
        
        // Compute the data to display.
        InfoShunk theInfo = (InfoShunk) aKnownTypeList.get(aStructure);
        // All member arrays and counts come from the InfoShunk built in precomputeClassInfo; the
        // class must be a key in aKnownTypeList, or get returns null and this line throws. Only
        // the first entries up to each size are used below.
        ConstructorDoc[] theConstructors = theInfo._constructors;
        MethodDoc[] theMethods = theInfo._methods;
        FieldDoc[] theFields = theInfo._fields;
        Hashtable theSubsumers = theInfo._subsumers;
        Stack theInheritancePath = theInfo._inheritance;
        int theConstructorSize = theInfo._constructorSize;
        int theMethodSize = theInfo._methodSize;
        int theFieldSize = theInfo._fieldSize;
        
        // aType is the heading label chosen by documentPackage: "Interface", "Class", "Exception"
        // or "Error".
        ClassWriter theClassWriter = new ClassWriter(aType,
                                                            aStructure,
                                                            OUTPUT,
                                                            TEMPLATE,
                                                            aKnownTypeList,
                                                            theConstructors,
                                                            theConstructorSize,
                                                            theMethods,
                                                            theMethodSize,
                                                            theFields,
                                                            theFieldSize,
                                                            theSubsumers,
                                                            theInheritancePath);
        // The class page is written before the members are indexed; go opens, fills and closes the
        // page file.
        theClassWriter.go();
        for (int theRank = 0 ;
             theRank < theConstructorSize ;
             theRank++) {
            anIndex.addElement(theConstructors[theRank]);
            updateEntryList(anEntryList, theConstructors[theRank].name());
        }
        // The class's own methods, used to swap an inherited MethodDoc for this class's
        // declaration of the same method.
        MethodDoc[] theOriginalMethods = aStructure.methods();
        int theOriginalSize = theOriginalMethods.length;
        for (int theRank = 0 ;
             theRank < theMethodSize ;
             theRank++) {
            // retrouver la bonne documentation.
            MethodDoc theCurrentMethod = theMethods[theRank];
            // A method inherited from another class is looked up again by name and signature among
            // this class's own methods; if none matches, the inherited one is kept.
            if (aStructure != theCurrentMethod.containingClass()) {
                String theCurrentName = theCurrentMethod.name();
                String theCurrentSignature = theCurrentMethod.signature();
                for (int theOtherRank = 0 ;
                     theOtherRank < theOriginalSize ;
                     theOtherRank++) {
                    // A match needs both an equal name and an equal signature string, so foo(int)
                    // and foo(long) stay apart; for foo(int) taken from superclass A, a foo with
                    // signature "(int)" in this class's methods() replaces it.
                    if (theCurrentName.equals(theOriginalMethods[theOtherRank].name()) &&
                        theCurrentSignature.equals(theOriginalMethods[theOtherRank].signature())) {
                        theCurrentMethod = theOriginalMethods[theOtherRank];
                        break;
                    }
                }
            }
            anIndex.addElement(theCurrentMethod);
            // The letter comes from the name in theMethods, which equals the chosen method's name
            // because a swap only happens on an equal name.
            updateEntryList(anEntryList, theMethods[theRank].name());
        }
        for (int theRank = 0 ;
             theRank < theFieldSize ;
             theRank++) {
            anIndex.addElement(theFields[theRank]);
            updateEntryList(anEntryList, theFields[theRank].name());
        }
    }
    // PRIVATE CLASS MEMBER
    private static final void documentPackage(Hashtable   		    aKnownTypeList,
                                              int         		    aLevel,
                                              Vector      		    anIndex,
                                              Hashtable   		    anEntryList,
                                              PackageDoc        	aPackage) throws IOException {
        System.out.print('.');
        // The package precedes its classes in the index vector.
        anIndex.addElement(aPackage);
        
        // Compute data to display.
        ClassDoc[] theInterfaces = aPackage.interfaces();
        // The count is the array length minus what Utility.filter returns; the writer and the
        // loops below use only the first theInterfaceSize entries, and the same holds for classes,
        // exceptions and errors.
        int theInterfaceSize = theInterfaces.length - Utility.filter(aLevel, theInterfaces);
        ClassDoc[] theClasses = aPackage.ordinaryClasses();
        int theClassSize = theClasses.length - Utility.filter(aLevel, theClasses);
        ClassDoc[] theExceptions = aPackage.exceptions();
        int theExceptionSize = theExceptions.length - Utility.filter(aLevel, theExceptions);
        ClassDoc[] theErrors = aPackage.errors();
        int theErrorSize = theErrors.length - Utility.filter(aLevel, theErrors);
        
        // The package writer gets the same arrays and counts as the loops below.
        PackageWriter thePackageWriter = new PackageWriter(aPackage,
                                                                        OUTPUT,
                                                                        TEMPLATE,
                                                                        aKnownTypeList,
                                                                        theInterfaces,
                                                                        theInterfaceSize,
                                                                        theClasses,
                                                                        theClassSize,
                                                                        theExceptions,
                                                                        theExceptionSize,
                                                                        theErrors,
                                                                        theErrorSize);
        thePackageWriter.go();
        String theName = aPackage.name();
        // Document each interface and each class.
        for (int theRank = 0 ;
             theRank < theInterfaceSize ;
             theRank++) {
            // Interfaces, ordinary classes, exceptions and errors are documented in that order,
            // which is also their order in the index vector.
            documentClass("Interface",
                          aKnownTypeList,
                          aLevel,
                          anIndex,
                          anEntryList,
                          theName,
                          theInterfaces[theRank]);
        }
        for (int theRank = 0 ;
             theRank < theClassSize ;
             theRank++) {
            documentClass("Class",
                          aKnownTypeList,
                          aLevel,
                          anIndex,
                          anEntryList,
                          theName,
                          theClasses[theRank]);
        }
        for (int theRank = 0 ;
             theRank < theExceptionSize ;
             theRank++) {
            documentClass("Exception",
                          aKnownTypeList,
                          aLevel,
                          anIndex,
                          anEntryList,
                          theName,
                          theExceptions[theRank]);
        }
        for (int theRank = 0 ;
             theRank < theErrorSize ;
             theRank++) {
            documentClass("Error",
                          aKnownTypeList,
                          aLevel,
                          anIndex,
                          anEntryList,
                          theName,
                          theErrors[theRank]);
        }
    }
    /**
     * Writes the index page from the collected elements and first letters; start calls it after
     * all packages so that the vector and entry list are complete.
     */
    private static final void index(Vector    anIndex,
                                    Hashtable anEntryList,
                                    Hashtable aKnownTypeList) throws IOException {
        IndexWriter theIndexWriter = new IndexWriter(OUTPUT,
                                                               TEMPLATE,
                                                               aKnownTypeList,
                                                               anEntryList,
                                                               anIndex);
        theIndexWriter.go();
    }
    // PRIVATE CLASS MEMBER
    private static final Hashtable knownTypes(int 		aLevel,
                                              RootDoc   aRoot) {
        // Keys cover the classes of all specified packages, including packages that Utility.filter
        // later drops from start's page list; classes outside the specified packages are never
        // keys, so HtmlWriter.isKnownType is false for them.
        return precomputeClassInfo(aRoot.specifiedPackages(), aLevel);
    }
    // PUBLIC CLASS MEMBER
    public static int optionLength(String anOption) {
        // Each of -d, -template and -level takes one argument, so the count of two is the option
        // plus its value; javadoc uses these counts to group the arguments handed to validOptions.
        if (anOption.equals("-d")) {
            return 2;
        }
        if (anOption.equals("-template")) {
            return 2;
        }
        if (anOption.equals("-level")) {
            return 2;
        }
        // Any other option is left to the base doclet class.
        return com.sun.javadoc.Doclet.optionLength(anOption);
    }
    // PRIVATE CLASS MEMBER
    private static final void precomputeClassInfo(Hashtable   anEntryList,
                                                  ClassDoc[]  aClassList) {
        int theSize = aClassList.length;
        for (int theRank = 0 ;
             theRank < theSize ;
             theRank++) {
            ClassDoc theCurrentClass = aClassList[theRank];
            // A class listed twice, in one call or across calls, keeps only the last InfoShunk put
            // for it.
            anEntryList.put(theCurrentClass, new InfoShunk(theCurrentClass));
        }
    }
    // PRIVATE CLASS MEMBER
    private static final Hashtable precomputeClassInfo(PackageDoc[] aPackageList,
                                                       int          aLevel) {
        // Compute information.
        Hashtable theDico = new Hashtable();
        // Pass one creates an entry for each interface, class, exception and error of every
        // package, so that pass two can look up any of them.
        for (int thePackageSize = aPackageList.length,
                      theRank = 0 ;
             theRank < thePackageSize ;
             theRank++) {
            PackageDoc theCurrentPackage = aPackageList[theRank];
            
            // Create the class list.
            precomputeClassInfo(theDico, theCurrentPackage.interfaces());
            precomputeClassInfo(theDico, theCurrentPackage.ordinaryClasses());
            precomputeClassInfo(theDico, theCurrentPackage.exceptions());
            precomputeClassInfo(theDico, theCurrentPackage.errors());
        }
        // Complete the recorded information.
        for (Enumeration theClasses = theDico.keys() ;
             theClasses.hasMoreElements() ;) {
            InfoShunk theInfo = (InfoShunk) theDico.get(theClasses.nextElement());
            // update receives the whole table so it can reach other classes' entries; the
            // isUpToDate test skips an entry that is already complete when its turn comes.
            if (!theInfo.isUpToDate()) {
                theInfo.update(theDico);
            }
        }
        // Filter the recorded information.
        for (Enumeration theClasses = theDico.keys() ;
             theClasses.hasMoreElements() ;) {
            InfoShunk theInfo = (InfoShunk) theDico.get(theClasses.nextElement());
            // Level filtering runs only after every entry has been updated, so no update sees a
            // filtered entry.
            theInfo.filter(aLevel);
        }
        // Result.
        return theDico;
    }
    //
    // Tool's entry point.
    //
    // PUBLIC CLASS MEMBER
    public static final boolean start(RootDoc aRoot) {
        // An IOException from any writer prints its stack trace and ends the JVM with exit status
        // -1 instead of returning.
        try {
            
            // Compute the known types list.
            Hashtable theKnownTypes = knownTypes(LEVEL, aRoot);
            
            // Create index.
            Vector theIndex = new Vector(1000, 500);
            // Maps each distinct upper-cased first letter to itself, used as a set.
            Hashtable theEntryList = new Hashtable(33);
            
            // Compute the list of packages.
            PackageDoc[] thePackages = aRoot.specifiedPackages();
            // When the filter leaves no package, no page is written at all, the index page
            // included.
            int thePackageSize = thePackages.length - Utility.filter(LEVEL, thePackages);
            if (thePackageSize > 0) {
                PackagesWriter thePackagesWriter = new PackagesWriter(OUTPUT,
                        TEMPLATE,
                        theKnownTypes,
                        thePackages,
                        thePackageSize);
                thePackagesWriter.go();
                for (int theRank = 0 ;
                     theRank < thePackageSize;
                     theRank++) {
                    documentPackage(theKnownTypes,
                            LEVEL,
                            theIndex,
                            theEntryList,
                            thePackages[theRank]);
                }
                // The index page is written last, once every package has filled the index vector
                // and the entry list.
                index(theIndex, theEntryList, theKnownTypes);
            }
        } catch (IOException anException) {
            anException.printStackTrace();
            System.exit(-1);
        }
        // Ends the line of progress dots.
        System.out.println('.');
        return true;
    }
    // PRIVATE CLASS MEMBER
    private static final void updateEntryList(Hashtable anEntryList, String aName) {
        // Records the upper-cased first letter, for example "G" for getValue; the name must be
        // non-empty, since substring(0, 1) on an empty string throws. A letter already present is
        // left as it is.
        String theFirstChar = aName.substring(0, 1).toUpperCase();
        if (!anEntryList.containsKey(theFirstChar)) {
            anEntryList.put(theFirstChar, theFirstChar);
        }
    }
    // PUBLIC CLASS MEMBER
    public static boolean validOptions(String[][]		anOptionList,
                                       DocErrorReporter reporter) {
        int theSize = anOptionList.length;
        for (int theRank = 0 ;
             theRank < theSize ;
             theRank++) {
            String[] theLine = anOptionList[theRank];
            int theOtherSize = theLine.length;
            // theLine[0] is the option and theLine[1] its single value, as grouped by
            // optionLength; unrecognised options are skipped and true is returned in every case,
            // so no option is rejected here.
            if (theLine[0].equals("-d")) {
                OUTPUT = theLine[1];
            } else if (theLine[0].equals("-template")) {
                TEMPLATE = theLine[1];
            } else if (theLine[0].equals("-level")) {
                // Utility.parseLevel turns the text into the level that every filter call uses.
                LEVEL = Utility.parseLevel(theLine[1]);
            }
        }
        return true;
    }
}

/*
 * Stand-in part of com.sun.tools.javadoc.LegacyDoclet: a package, its documented classes (nested
 * ones too) sorted into interfaces, ordinary classes, exceptions and errors.
 */
package com.sun.tools.javadoc;

import java.util.Iterator;
import java.util.Vector;

import javax.lang.model.element.Element;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;

/**
 * Sorts the package's included types into interfaces, exceptions, errors and other classes, tested
 * in that order. Nested types are found by descending into each included type. Each call walks the
 * elements again.
 */
final class PackageDocImpl extends DocImpl implements PackageDoc {
    private static final int INTERFACE = 0;
    private static final int CLASS = 1;
    private static final int EXCEPTION = 2;
    private static final int ERROR = 3;

    PackageDocImpl(RootDocImpl aRoot, Element anElement) {
        super(aRoot, anElement);
    }

    public String name() {
        return ((PackageElement) _element).getQualifiedName().toString();
    }

    private static int kind(ClassDoc aClass) {
        if (aClass.isInterface()) {
            return INTERFACE;
        } else if (aClass.isException()) {
            return EXCEPTION;
        } else if (aClass.isError()) {
            return ERROR;
        }
        return CLASS;
    }

    private void collect(Element anOwner, int aKind, Vector aClassList) {
        for (Iterator theElements = anOwner.getEnclosedElements().iterator();
             theElements.hasNext();) {
            Element theElement = (Element) theElements.next();
            // An excluded type is skipped together with every type nested in it.
            if ((theElement instanceof TypeElement) && _root._environment.isIncluded(theElement)) {
                ClassDoc theClass = (ClassDoc) _root.doc(theElement);
                if (kind(theClass) == aKind) {
                    aClassList.addElement(theClass);
                }
                collect(theElement, aKind, aClassList);
            }
        }
    }

    private ClassDoc[] classes(int aKind) {
        Vector theClasses = new Vector();
        collect(_element, aKind, theClasses);
        return (ClassDoc[]) theClasses.toArray(new ClassDoc[0]);
    }

    public ClassDoc[] interfaces() {
        return classes(INTERFACE);
    }

    public ClassDoc[] ordinaryClasses() {
        return classes(CLASS);
    }

    public ClassDoc[] exceptions() {
        return classes(EXCEPTION);
    }

    public ClassDoc[] errors() {
        return classes(ERROR);
    }
}

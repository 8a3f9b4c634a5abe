/*
 * Stand-in part of com.sun.tools.javadoc.LegacyDoclet: a class or interface, also its own Type.
 */
package com.sun.tools.javadoc;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;

final class ClassDocImpl extends ProgramElementDocImpl implements ClassDoc {
    ClassDocImpl(RootDocImpl aRoot, Element anElement) {
        super(aRoot, anElement);
    }

    /**
     * "Outer.Inner" for a nested class.
     */
    public String name() {
        ClassDoc theOwner = containingClass();
        return (theOwner == null) ? super.name() : theOwner.name() + "." + super.name();
    }

    public String qualifiedName() {
        return ((TypeElement) _element).getQualifiedName().toString();
    }

    public String typeName() {
        return name();
    }

    public String qualifiedTypeName() {
        return qualifiedName();
    }

    /**
     * From the name, so that the Hashtables of the doclet, and the pages listing them, keep one
     * order from run to run.
     */
    public int hashCode() {
        return qualifiedName().hashCode();
    }

    public boolean isInterface() {
        return _element.getKind().isInterface();
    }

    /**
     * True for interfaces as well in this stub, unlike the JDK doclet API, where isClass() is
     * false for an interface.
     */
    public boolean isClass() {
        return true;
    }

    public boolean isException() {
        return isSubclassOf("java.lang.Exception");
    }

    public boolean isError() {
        return isSubclassOf("java.lang.Error");
    }

    private boolean isSubclassOf(String aName) {
        TypeMirror theOther = _root._elements.getTypeElement(aName).asType();
        return !isInterface()
            && _root._types.isSubtype(_root._types.erasure(_element.asType()), theOther);
    }

    public boolean isAbstract() {
        return _element.getModifiers().contains(Modifier.ABSTRACT);
    }

    public ClassDoc superclass() {
        TypeMirror theSuperclass = ((TypeElement) _element).getSuperclass();
        return (theSuperclass.getKind() == TypeKind.NONE) ? null : (ClassDoc) _root.type(theSuperclass);
    }

    public ClassDoc[] interfaces() {
        List theInterfaces = ((TypeElement) _element).getInterfaces();
        ClassDoc[] theResult = new ClassDoc[theInterfaces.size()];
        for (int theRank = 0; theRank < theResult.length; theRank++) {
            theResult[theRank] = (ClassDoc) _root.type((TypeMirror) theInterfaces.get(theRank));
        }
        return theResult;
    }

    /**
     * The members of one kind that javadoc documents (by default the public and protected ones),
     * in a new array every time, since the doclet compacts the arrays it is given.
     */
    private Vector members(ElementKind aKind) {
        Vector theMembers = new Vector();
        for (Iterator theElements = _element.getEnclosedElements().iterator();
             theElements.hasNext();) {
            Element theElement = (Element) theElements.next();
            if ((theElement.getKind() == aKind) && _root._environment.isIncluded(theElement)) {
                theMembers.addElement(_root.doc(theElement));
            }
        }
        return theMembers;
    }

    public FieldDoc[] fields() {
        return (FieldDoc[]) members(ElementKind.FIELD).toArray(new FieldDoc[0]);
    }

    public MethodDoc[] methods() {
        return (MethodDoc[]) members(ElementKind.METHOD).toArray(new MethodDoc[0]);
    }

    public ConstructorDoc[] constructors() {
        return (ConstructorDoc[]) members(ElementKind.CONSTRUCTOR).toArray(new ConstructorDoc[0]);
    }
}

/*
 * Stand-in part of com.sun.tools.javadoc.LegacyDoclet: a class or a member.
 */
package com.sun.tools.javadoc;

import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ProgramElementDoc;

/**
 * The access and modifier tests read the element's modifiers. The containing class and package are
 * the shared Docs held by the root.
 */
abstract class ProgramElementDocImpl extends DocImpl implements ProgramElementDoc {
    ProgramElementDocImpl(RootDocImpl aRoot, Element anElement) {
        super(aRoot, anElement);
    }

    public ClassDoc containingClass() {
        Element theOwner = _element.getEnclosingElement();
        return (theOwner instanceof TypeElement) ? (ClassDoc) _root.doc(theOwner) : null;
    }

    public PackageDoc containingPackage() {
        return (PackageDoc) _root.doc(_root._elements.getPackageOf(_element));
    }

    public String qualifiedName() {
        return containingClass().qualifiedName() + "." + name();
    }

    public boolean isPublic() {
        return _element.getModifiers().contains(Modifier.PUBLIC);
    }

    public boolean isProtected() {
        return _element.getModifiers().contains(Modifier.PROTECTED);
    }

    public boolean isPrivate() {
        return _element.getModifiers().contains(Modifier.PRIVATE);
    }

    public boolean isFinal() {
        return _element.getModifiers().contains(Modifier.FINAL);
    }

    public boolean isStatic() {
        return _element.getModifiers().contains(Modifier.STATIC);
    }
}

/*
 * Stand-in for com.sun.javadoc.ProgramElementDoc of the JDK 1.2-12 doclet API (com.sun.javadoc, gone since JDK 13 and served by no
 * registry): only the members syrinor.doclet calls. com.sun.tools.javadoc.LegacyDoclet implements it
 * on the JDK's jdk.javadoc.doclet API.
 */
package com.sun.javadoc;

public interface ProgramElementDoc extends Doc {
    /** Null for a top-level class. */
    ClassDoc containingClass();
    PackageDoc containingPackage();
    String qualifiedName();
    boolean isPublic();
    boolean isProtected();
    boolean isPrivate();
    boolean isFinal();
    boolean isStatic();
}

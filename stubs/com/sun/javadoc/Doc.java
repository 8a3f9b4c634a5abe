/*
 * Stand-in for com.sun.javadoc.Doc of the JDK 1.2-12 doclet API (com.sun.javadoc, gone since JDK 13 and served by no
 * registry): only the members syrinor.doclet calls. com.sun.tools.javadoc.LegacyDoclet implements it
 * on the JDK's jdk.javadoc.doclet API.
 */
package com.sun.javadoc;

public interface Doc extends Comparable {
    String name();
    String commentText();
    /** Block tags; tags(String) those of one name, given without "@". */
    Tag[] tags();
    Tag[] tags(String aTagName);
    SeeTag[] seeTags();
    /** isClass() holds for interfaces, exceptions and errors as well. */
    boolean isInterface();
    boolean isException();
    boolean isError();
    boolean isClass();
    boolean isConstructor();
    boolean isField();
    boolean isMethod();
}

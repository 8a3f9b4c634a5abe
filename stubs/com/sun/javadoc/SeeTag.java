/*
 * Stand-in for com.sun.javadoc.SeeTag of the JDK 1.2-12 doclet API (com.sun.javadoc, gone since JDK 13 and served by no
 * registry): only the members syrinor.doclet calls. com.sun.tools.javadoc.LegacyDoclet implements it
 * on the JDK's jdk.javadoc.doclet API.
 */
package com.sun.javadoc;

public interface SeeTag extends Tag {
    /** Null when the reference does not name a class that resolves. */
    ClassDoc referencedClass();
    /** The part before "#" as written. */
    String referencedClassName();
    MemberDoc referencedMember();
    /** The part after "#" as written, or null. */
    String referencedMemberName();
}

/*
 * Stand-in for com.sun.javadoc.Parameter of the JDK 1.2-12 doclet API (com.sun.javadoc, gone since JDK 13 and served by no
 * registry): only the members syrinor.doclet calls. com.sun.tools.javadoc.LegacyDoclet implements it
 * on the JDK's jdk.javadoc.doclet API.
 */
package com.sun.javadoc;

public interface Parameter {
    Type type();
    String name();
}

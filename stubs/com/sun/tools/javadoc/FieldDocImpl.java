/*
 * Stand-in part of com.sun.tools.javadoc.LegacyDoclet: a field.
 */
package com.sun.tools.javadoc;

import javax.lang.model.element.Element;

import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.Type;

/**
 * A field whose type, unlike in javadoc, loses its array dimensions.
 */
final class FieldDocImpl extends ProgramElementDocImpl implements FieldDoc {
    FieldDocImpl(RootDocImpl aRoot, Element anElement) {
        super(aRoot, anElement);
    }

    public boolean isField() {
        return true;
    }

    public Type type() {
        return _root.type(_element.asType());
    }
}

/*
 * Stand-in part of com.sun.tools.javadoc.LegacyDoclet: a parameter of a method or constructor.
 */
package com.sun.tools.javadoc;

import javax.lang.model.element.Element;

import com.sun.javadoc.Parameter;
import com.sun.javadoc.Type;

/**
 * A parameter whose type, unlike in javadoc, loses its array dimensions.
 */
final class ParameterImpl implements Parameter {
    private RootDocImpl _root;
    private Element _element;

    ParameterImpl(RootDocImpl aRoot, Element anElement) {
        _root = aRoot;
        _element = anElement;
    }

    public Type type() {
        return _root.type(_element.asType());
    }

    public String name() {
        return _element.getSimpleName().toString();
    }
}

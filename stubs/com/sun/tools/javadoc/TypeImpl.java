/*
 * Stand-in part of com.sun.tools.javadoc.LegacyDoclet: a primitive type, void or a type variable.
 */
package com.sun.tools.javadoc;

import com.sun.javadoc.Type;

final class TypeImpl implements Type {
    private String _name;

    TypeImpl(String aName) {
        _name = aName;
    }

    public String typeName() {
        return _name;
    }

    public String qualifiedTypeName() {
        return _name;
    }
}

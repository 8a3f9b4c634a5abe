/*
 * Stand-in part of com.sun.tools.javadoc.LegacyDoclet: a method or a constructor.
 */
package com.sun.tools.javadoc;

import java.util.List;
import java.util.Vector;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.ParamTag;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.ThrowsTag;
import com.sun.javadoc.Type;
import com.sun.source.doctree.ThrowsTree;

/**
 * A method or constructor over the element's executable element, with names, types and signatures
 * taken from that element and tags taken from its comment.
 */
final class ExecutableMemberDocImpl extends ProgramElementDocImpl implements ConstructorDoc, MethodDoc {
    ExecutableMemberDocImpl(RootDocImpl aRoot, Element anElement) {
        super(aRoot, anElement);
    }

    /**
     * The simple name of the class for a constructor.
     */
    public String name() {
        return isConstructor() ? _element.getEnclosingElement().getSimpleName().toString() : super.name();
    }

    public boolean isConstructor() {
        return _element.getKind() == ElementKind.CONSTRUCTOR;
    }

    public boolean isMethod() {
        return _element.getKind() == ElementKind.METHOD;
    }

    public boolean isSynchronized() {
        return _element.getModifiers().contains(Modifier.SYNCHRONIZED);
    }

    /**
     * The array dimensions are dropped here, so a method returning int[] gives int, unlike
     * javadoc, whose Type keeps the dimension.
     */
    public Type returnType() {
        return _root.type(((ExecutableElement) _element).getReturnType());
    }

    public Parameter[] parameters() {
        List theParameters = ((ExecutableElement) _element).getParameters();
        Parameter[] theResult = new Parameter[theParameters.size()];
        for (int theRank = 0; theRank < theResult.length; theRank++) {
            theResult[theRank] = new ParameterImpl(_root, (Element) theParameters.get(theRank));
        }
        return theResult;
    }

    /**
     * The erased parameter types between parentheses, separated by ", ".
     */
    private String signature(boolean aQualifiedFlag) {
        StringBuffer theSignature = new StringBuffer("(");
        List theParameters = ((ExecutableElement) _element).getParameters();
        for (int theRank = 0; theRank < theParameters.size(); theRank++) {
            if (theRank > 0) {
                theSignature.append(", ");
            }
            TypeMirror theType = _root._types.erasure(((Element) theParameters.get(theRank)).asType());
            Type theDoc = _root.type(theType);
            theSignature.append(aQualifiedFlag ? theDoc.qualifiedTypeName() : theDoc.typeName());
            for (; theType.getKind() == TypeKind.ARRAY; theType = ((ArrayType) theType).getComponentType()) {
                theSignature.append("[]");
            }
        }
        return theSignature.append(")").toString();
    }

    public String signature() {
        return signature(true);
    }

    public String flatSignature() {
        return signature(false);
    }

    public ParamTag[] paramTags() {
        return (ParamTag[]) blockTags("param").toArray(new ParamTag[0]);
    }

    /**
     * The @throws and @exception tags, in the order written.
     */
    public ThrowsTag[] throwsTags() {
        Vector theTags = blockTags(null);
        for (int theRank = theTags.size() - 1; theRank >= 0; theRank--) {
            if (!(((TagImpl) theTags.elementAt(theRank))._tree instanceof ThrowsTree)) {
                theTags.removeElementAt(theRank);
            }
        }
        return (ThrowsTag[]) theTags.toArray(new ThrowsTag[0]);
    }
}

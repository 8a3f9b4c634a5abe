/*
 * Stand-in part of com.sun.tools.javadoc.LegacyDoclet: the RootDoc, which also keeps the one Doc of
 * each element (the doclet compares Docs with == and keys Hashtables with them).
 */
package com.sun.tools.javadoc;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Type;
import com.sun.source.util.DocTrees;

import jdk.javadoc.doclet.DocletEnvironment;

final class RootDocImpl extends DocImpl implements RootDoc {
    DocletEnvironment _environment;
    DocTrees _trees;
    Elements _elements;
    Types _types;
    private Hashtable _docs = new Hashtable();

    RootDocImpl(DocletEnvironment anEnvironment) {
        super(null, null);
        _root = this;
        _environment = anEnvironment;
        _trees = anEnvironment.getDocTrees();
        _elements = anEnvironment.getElementUtils();
        _types = anEnvironment.getTypeUtils();
    }

    /**
     * The one Doc of an element, made on first use.
     */
    DocImpl doc(Element anElement) {
        DocImpl theDoc = (DocImpl) _docs.get(anElement);
        if (theDoc == null) {
            if (anElement instanceof TypeElement) {
                theDoc = new ClassDocImpl(this, anElement);
            } else if (anElement instanceof PackageElement) {
                theDoc = new PackageDocImpl(this, anElement);
            } else if (anElement instanceof ExecutableElement) {
                theDoc = new ExecutableMemberDocImpl(this, anElement);
            } else {
                theDoc = new FieldDocImpl(this, anElement);
            }
            _docs.put(anElement, theDoc);
        }
        return theDoc;
    }

    public PackageDoc[] specifiedPackages() {
        Vector thePackages = new Vector();
        for (Iterator theElements = _environment.getSpecifiedElements().iterator();
             theElements.hasNext();) {
            Element theElement = (Element) theElements.next();
            if (theElement.getKind() == ElementKind.PACKAGE) {
                thePackages.addElement(doc(theElement));
            }
        }
        return (PackageDoc[]) thePackages.toArray(new PackageDoc[0]);
    }

    /**
     * A class or interface type is its ClassDoc, an array type that of its element type (the
     * doclet never shows dimensions); any other type is only a name.
     */
    Type type(TypeMirror aType) {
        if (aType.getKind() == TypeKind.ARRAY) {
            return type(((ArrayType) aType).getComponentType());
        }
        if (aType instanceof DeclaredType) {
            return (ClassDocImpl) doc(((DeclaredType) aType).asElement());
        }
        return new TypeImpl(aType.toString());
    }
}

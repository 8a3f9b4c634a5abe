/*
 * Stand-in part of com.sun.tools.javadoc.LegacyDoclet: a block tag of a comment; the doclet reads
 * @see tags as SeeTag, @param as ParamTag, @throws and @exception as ThrowsTag, others as Tag.
 */
package com.sun.tools.javadoc;

import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MemberDoc;
import com.sun.javadoc.ParamTag;
import com.sun.javadoc.SeeTag;
import com.sun.javadoc.ThrowsTag;
import com.sun.source.doctree.BlockTagTree;
import com.sun.source.doctree.DocTree;
import com.sun.source.doctree.ParamTree;
import com.sun.source.doctree.ReferenceTree;
import com.sun.source.doctree.SeeTree;
import com.sun.source.doctree.ThrowsTree;
import com.sun.source.util.DocTreePath;

final class TagImpl implements SeeTag, ParamTag, ThrowsTag {
    private DocImpl _owner;
    BlockTagTree _tree;

    TagImpl(DocImpl anOwner, BlockTagTree aTree) {
        _owner = anOwner;
        _tree = aTree;
    }

    /**
     * The tag as written, less its name.
     */
    public String text() {
        return _tree.toString().substring(_tree.getTagName().length() + 1).trim();
    }

    public String parameterName() {
        return ((ParamTree) _tree).getName().toString();
    }

    public String parameterComment() {
        return DocImpl.text(((ParamTree) _tree).getDescription());
    }

    public ClassDoc exception() {
        Element theElement = element(((ThrowsTree) _tree).getExceptionName());
        return (theElement instanceof TypeElement) ? (ClassDoc) _owner._root.doc(theElement) : null;
    }

    public String exceptionComment() {
        return DocImpl.text(((ThrowsTree) _tree).getDescription());
    }

    /**
     * The element a reference of this tag names, or null when it does not resolve or is null.
     */
    private Element element(ReferenceTree aReference) {
        if (aReference == null) {
            return null;
        }
        DocTreePath theComment =
            new DocTreePath(_owner._root._trees.getPath(_owner._element), _owner.comment());
        return _owner._root._trees.getElement(
            new DocTreePath(new DocTreePath(theComment, _tree), aReference));
    }

    /**
     * The reference of a @see tag, null for a quoted string or a link.
     */
    private ReferenceTree reference() {
        DocTree theFirst = (DocTree) ((SeeTree) _tree).getReference().get(0);
        return (theFirst instanceof ReferenceTree) ? (ReferenceTree) theFirst : null;
    }

    public ClassDoc referencedClass() {
        Element theElement = element(reference());
        if ((theElement instanceof ExecutableElement) || (theElement instanceof VariableElement)) {
            theElement = theElement.getEnclosingElement();
        }
        return (theElement instanceof TypeElement) ? (ClassDoc) _owner._root.doc(theElement) : null;
    }

    /**
     * The part of the reference before "#", or with aMemberFlag the part after it (null when there
     * is none), as written; null for a quoted string or a link.
     */
    private String referencePart(boolean aMemberFlag) {
        ReferenceTree theReference = reference();
        if (theReference == null) {
            return null;
        }
        String theSignature = theReference.getSignature();
        int theRank = theSignature.indexOf('#');
        if (theRank == -1) {
            return aMemberFlag ? null : theSignature;
        }
        return aMemberFlag ? theSignature.substring(theRank + 1) : theSignature.substring(0, theRank);
    }

    public String referencedClassName() {
        return referencePart(false);
    }

    public MemberDoc referencedMember() {
        Element theElement = element(reference());
        return ((theElement instanceof ExecutableElement) || (theElement instanceof VariableElement))
            ? (MemberDoc) _owner._root.doc(theElement) : null;
    }

    public String referencedMemberName() {
        return referencePart(true);
    }
}

/*
 * Stand-in part of com.sun.tools.javadoc.LegacyDoclet: a Doc over an element of the JDK's
 * javax.lang.model, its comment read through DocTrees.
 */
package com.sun.tools.javadoc;

import java.text.Collator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.lang.model.element.Element;

import com.sun.javadoc.Doc;
import com.sun.javadoc.SeeTag;
import com.sun.javadoc.Tag;
import com.sun.source.doctree.BlockTagTree;
import com.sun.source.doctree.DocCommentTree;

abstract class DocImpl implements Doc {
    private static final Collator COLLATOR = Collator.getInstance();
    RootDocImpl _root;
    Element _element;

    DocImpl(RootDocImpl aRoot, Element anElement) {
        _root = aRoot;
        _element = anElement;
    }

    /**
     * The comment of the element, or null.
     */
    DocCommentTree comment() {
        return (_element == null) ? null : _root._trees.getDocCommentTree(_element);
    }

    /**
     * Comment parts written back as in the source, inline tags and HTML included.
     */
    static String text(List aTreeList) {
        StringBuffer theText = new StringBuffer();
        for (Iterator theTrees = aTreeList.iterator(); theTrees.hasNext();) {
            theText.append(theTrees.next());
        }
        return theText.toString();
    }

    /**
     * The block tags of the comment named aName, all of them for null.
     */
    Vector blockTags(String aName) {
        Vector theTags = new Vector();
        DocCommentTree theComment = comment();
        if (theComment != null) {
            for (Iterator theTrees = theComment.getBlockTags().iterator(); theTrees.hasNext();) {
                Object theTree = theTrees.next();
                // A tag javac could not parse (an @param without a name) is left out.
                if ((theTree instanceof BlockTagTree)
                    && ((aName == null) || aName.equals(((BlockTagTree) theTree).getTagName()))) {
                    theTags.addElement(new TagImpl(this, (BlockTagTree) theTree));
                }
            }
        }
        return theTags;
    }

    public String name() {
        return _element.getSimpleName().toString();
    }

    public String commentText() {
        DocCommentTree theComment = comment();
        return (theComment == null) ? "" : text(theComment.getFullBody());
    }

    public Tag[] tags() {
        return tags(null);
    }

    public Tag[] tags(String aName) {
        // A name given with "@" finds no tags in this stub, unlike the JDK, which takes the name
        // with or without it.
        return (Tag[]) blockTags(aName).toArray(new Tag[0]);
    }

    public SeeTag[] seeTags() {
        return (SeeTag[]) blockTags("see").toArray(new SeeTag[0]);
    }

    public boolean isInterface() {
        return false;
    }

    public boolean isException() {
        return false;
    }

    public boolean isError() {
        return false;
    }

    public boolean isClass() {
        return false;
    }

    public boolean isConstructor() {
        return false;
    }

    public boolean isField() {
        return false;
    }

    public boolean isMethod() {
        return false;
    }

    /**
     * By name, in the order of the default locale.
     */
    public int compareTo(Object anObject) {
        return COLLATOR.compare(name(), ((Doc) anObject).name());
    }
}

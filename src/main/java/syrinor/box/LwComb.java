package syrinor.box;

import java.io.IOException;
import java.io.Writer;

/**
 * A row beginning with lightweight components of a class given by
 * name (the <code>Object</code> element), followed by the glyphs added to it.
 */
public class LwComb extends Horizontal {

    private String _className;

    /**
     * The number of components, which are the first children.
     */
    private int _count;

    /**
     * Creates the components with the constructor without argument of
     * their class.
     * @param className a class implementing {@link LightweightInterface}.
     * @param count how many components, one when <code>null</code>.
     * @exception IllegalArgumentException if no component can be built.
     */
    public LwComb(String className, String count) {
        super();
        _className = className;
        // A count that is not a number throws NumberFormatException here, outside the try; zero or
        // less builds no component.
        _count = (count == null) ? 1 : Integer.parseInt(count);
        try {
            Class theClass = Class.forName(className);
            for (int i = 0; i < _count; i++) {
                // The cast throws ClassCastException when the class does not implement
                // LightweightInterface, caught below.
                addChild(new LightweightComponentAdapter((LightweightInterface) theClass.newInstance()));
            }
        } catch (Exception anException) {
            // A missing class, a failing no-argument constructor or a wrong type all end here.
            throw new IllegalArgumentException("Cannot build the lightweight component "
                                               + className + ": " + anException);
        }
    }

    protected String getName() {
        return "Object";
    }

    /**
     * The components are built again from the class name when read.
     */
    protected boolean writeExtrinsicState(Writer output, String margin) throws IOException {
        // With only the components there is no content to write; false says so.
        if (numberOfChildren() == _count) {
            return false;
        }
        output.write(">");
        if (margin != null) {
            output.write("\n");
        }
        // Skips the first _count children, which reading builds again from the class name.
        for (int i = _count; i < numberOfChildren(); i++) {
            getChild(i).writeState(output, margin);
        }
        return true;
    }

    protected void writeIntrinsicState(Writer output) throws IOException {
        // Both attributes are needed to build the components again.
        output.write(" Class=\"" + _className + "\" Count=\"" + _count + "\"");
    }
}

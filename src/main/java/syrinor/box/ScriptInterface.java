package syrinor.box;

import syrinor.resource.ColorOwnerInterface;
import syrinor.resource.FontOwnerInterface;

/**
 * A combinator drawing its scripts in a font and a color of its own: it owns
 * both resources, which their initializers hand to it once resolved.
 */
interface ScriptInterface
extends FontOwnerInterface, ColorOwnerInterface {

}

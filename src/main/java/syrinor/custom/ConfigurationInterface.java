package syrinor.custom;

import syrinor.resource.FontFamily;

/**
 * Site configuration: how the toolkit obtains platform resources. INSTANCE is the configuration
 * in use.
 */
public interface ConfigurationInterface
{
    /**
     * Interface fields are implicitly public static final, so INSTANCE cannot be reassigned.
     */
    ConfigurationInterface INSTANCE = new DefaultConfiguration();

    /**
     * Returns the AWT font of the family, AWT style and point size, or <CODE>null</CODE> when it
     * cannot be allocated.
     */
    java.awt.Font newAwtFont(FontFamily aFamily, int anAwtStyle, int aPointSize);
}

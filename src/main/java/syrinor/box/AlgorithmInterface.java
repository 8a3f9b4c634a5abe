package syrinor.box;

import syrinor.internal.ContextInterface;

/**
 * An algorithm run on a father after its son at a given rank is formatted (the size estimation
 * strategies).
 */
public interface AlgorithmInterface
{
    /**
     * aRank is the rank, within aFather, of the son that has just been formatted.
     */
    void doAlgorithm(ContextInterface aContext, GlyphInterface aFather, int aRank);
}

package syrinor.box;

/**
 * Abstract Factory for all BigOperator.
 */



public abstract class BigOperator {

protected BigOperator() {
    super();
}

/** Builds the big operator of the given type; integral is the default. */
public static final BigOperatorAbstract newBigOperator(final TypeBigOperator type,
        final int height) {
    // Every type code, including 0, currently builds an IntegralOperator.
    switch (type.getEnum()) {
        case TypeBigOperator.INTEGRAL_ENUM:
            return new IntegralOperator(height);
        default:
            return new IntegralOperator(height);
    }
}
/**
 * Builds a big operator from the name of its type.
 *
 * @param type the <code>String</code> name of the operator type.
 * @param height the height of the operator.
 */
public static final BigOperatorAbstract newBigOperator(final String type,
        final int height) {
    // The name is resolved through TypeBigOperator.valueOf before the size is applied.
    return newBigOperator(TypeBigOperator.valueOf(type), height);
}


}

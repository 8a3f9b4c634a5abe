package syrinor.internal;

/**
 * This class implement a <i>last in first out</i> stack,
 * which is asynchronous (not thread-safe).
 * The protocol of this stack is defined by the interface
 * <tt>StackInterface</tt>.
 * <p>
 * Technically, this stack is implemented using a circular array.
 * By default, its initial capacity is zero elements. To avoid
 * excessive reallocation, it can be created with a prescribed capacity:
 * <pre>
 * StackAsync aStack = new StackAsync(50);
 * </pre>
 * <p>
 * The object stored into a <tt>StackAsync</tt> must be an instance
 * of a sub-class of the class <tt>Object</tt>.
 */

public final class StackAsync implements StackInterface {
    
    /*
     * CLASS VARIABLES:
     */

    /**
     * Identify the different versions with <tt>SCCS</tt>.
     */
    public static final String VERSION_ID =
        "@(#) $Source: /net/repo/CVSROOT//syrinor/java/internal/StackAsync.java,v $ $revision$ $Date: 1998/11/23 14:51:47 $ Copyright 1998 Example Institute." ;


    /*
     * INSTANCE VARIABLES:
     */

    /**
     * This instance variable holds the current capacity of the stack.
     */
    private int _capacity;

    /**
     * This instance variable holds the increment of the size of the stack
     * when it is full.
     */
    private int _capacityIncrement;

    /**
     * This instance variable stacks the different objects in
     * last-in-first-out.
     */
    private Object _data[];

    /**
     * This instance variable tells the current number of elements
     * that belong to the stack.
     */
    private int _size;

    /**
     * This instance variable points out the top of the stack to fill.
     * It is incremented when <i>push</i> actions are performed, and
     * decremented when <i>pop</i> actions are carried out.
     */
    private int _topPointer;


    /*
     * CONSTRUCTORS:
     */

    /**
     * Construct the stack with the default capacity.
     */

    public StackAsync() {
        // Starts with no cells, so the first push allocates, and each later grow adds one cell.
        this(0, 1);
    } // StackAsync


    /**
     * Construct the stack with a given capacity.
     */

    public StackAsync(final int anInitialCapacity) {
        // Presizing avoids growing one cell at a time while the stack fills up.
        this(anInitialCapacity, 1);
    } // StackAsync


    /**
     * Construct the stack with a given capacity and to
     * incremental step.
     */

    public StackAsync(final int anInitialCapacity,
                      final int aCapacityIncrement) {
        _capacity = anInitialCapacity;
        _capacityIncrement = aCapacityIncrement;
        _size = 0;
        _topPointer = 0;
        // The array length always equals _capacity, which the modulo in push and pop relies on.
        _data = new Object[anInitialCapacity];
    } // StackAsync


    /*
     * ENLARGE ACTION:
     */

    /**
     * Increase the size of the stack.
     */

    private final void grow() {
        // Save and increase the capacity:
        final int theOldCapacity = _capacity;

        // Growth is linear: capacity 0 with increment 1 gives 1, 2, 3 cells after successive
        // grows.
        _capacity += _capacityIncrement;

        // Create the new data with a better size:
        final Object theOldData[] = _data;

        _data = new Object[_capacity];

        // Copy the existing pointers:
        int theOldRank = 0;
        
        // Elements always sit contiguously from index 0, since grow only runs when the stack is
        // full, so a plain copy keeps their order.
        for(int theRank = 0; theRank < theOldCapacity; theRank++) {
            _data[theRank] = theOldData[theOldRank];
            theOldRank++;
        }

        // When full, _topPointer has wrapped to 0; the next free cell is the first new one.
        // Example: capacity 2 holding a, b, top 0; pushing c grows to 3, sets top 2, stores c, top
        // wraps to 0.
        _topPointer = theOldCapacity;
    } // grow


    /*
     * INQUIRIES:
     */
    
    public final boolean isEmpty() {
        // _size, not _topPointer, tells emptiness, because the pointer wraps to 0 when the stack
        // is full.
        return _size == 0;
    } // isEmpty


    /* 
     * STACK ACTIONS:
     */
    
    public final Object pop() {
        // Move the pointer to the next free cell
        // with a cyclic implementation:
        _topPointer = (_topPointer - 1 + _capacity) % _capacity;

        // Extract the element:
        final Object theResult = _data[_topPointer];

        // Erase the element to avoid unuseful pointers:
        _data[_topPointer] = null;
        // Nothing here checks for an empty stack; callers test isEmpty first.
        _size--;

        return theResult;
    } // pop

    
    /**
     * The wrap to 0 only happens when the stack becomes full, and the next push grows it before
     * storing.
     */
    public final void push(final Object anObject) {
        // Resize the stack if necessary:
        if (_size == _capacity) {
            grow();
        }

        // Store the object at the correct index:
        _data[_topPointer] = anObject;

        // Move the pointer to the next free cell
        // with a cyclic implementation:
        _topPointer = (_topPointer + 1) % _capacity;
        _size++;
    } // push
    
} // StackAsync

package syrinor.doclet;

import com.sun.javadoc.Doc;
import com.sun.javadoc.Tag;

/** Class that implements usefull utilities for doclet.
 */
public final class Utility
{
    /** Version Id for this class. */
    public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/doclet/Utility.java,v $ $revision$ $Date: 1998/11/23 14:51:19 $ Copyright 1998 INRIA.";

    private Utility()
    {}

    /** Filter is defined by a level .
      * 
      * <br/><i><b>Note:</b> returns true (filtered out) when the level tag is greater than the filter value.<i>
      * <br/><i><b>Note:</b> if no tag, returns false (kept).</i>
      */
    public static final boolean filter(int aLevel, Doc aData)
    {
        //--- Without a level tag the object is kept
        Tag[] theTags = aData.tags("level");
        // Only the first level tag counts. Since unknown and missing text parse as 0, such an
        // object is kept at any level of 0 or above.
        if ((theTags.length > 0) && (parseLevel(theTags[0].text()) > aLevel)) {
            return true;
        } else {
            return false;
        }

    } // end of filter (...)

    /** Filter is defined by a level .
      * Filtered elements are moved to the end of the array and set to null.
      *
      * @return the number of filtered elements.
      */
    public static final int filter(int aLevel, Doc[] theDatas)
    {
        int theSize = theDatas.length;
        int theCounter = 0;

        int theCurrentRank = 0;
        int theLastRank = theSize - 1;
        // The array is compacted in place. A rejected slot takes the last unchecked element and is
        // checked again without advancing. For example, [a, X, b] with X rejected becomes [a, b,
        // null] and the method returns 1. The kept order is not preserved.
        while (theCurrentRank <= theLastRank) {
            if (filter(aLevel, theDatas[theCurrentRank])) {
                theDatas[theCurrentRank] = theDatas[theLastRank];
                theCounter++;
                theDatas[theLastRank] = null;
                theLastRank--;
            } else {
                theCurrentRank++;
            }
        }
        return theCounter;

    } // end of filter (...)

    /** Parse a level from a string and return the correct integer code.
      */
    public static final int parseLevel(String aString)
    {
        // A null string, an unknown word or the word "lambda" all give 0, the most visible level.
        // Only an unknown word prints a warning.
        if (aString != null) {
            if (aString.equalsIgnoreCase("lambda")) {
                return 0;
            } else if (aString.equalsIgnoreCase("advanced")) {
                return 1;
            } else if (aString.equalsIgnoreCase("internal")) {
                return 2;
            } else {
                System.out.println("*** Warning *** unknown level " + aString);
            }
        }

        return 0;

    } // end of parseLevel (...)

    /** Sorting array using quick sort algorithm.
     *  @param data Array of objects
     *  @param left Must contain the index of the array
     *              starting element: 0 if sorting an entire array
     *  @param right Must contain the index of the array
     *        last element: [array length -1] if sorting an entire array
     */
    public static final Doc[] quickSort(Doc[] data, int left, int right)
    {
        int original_left  = left;
        int original_right = right;
        // Hoare-style partition around the middle value. It needs left <= right within bounds and
        // no null entries, because compareTo is called on every element. An empty array would fail
        // here.
        Doc mid            = data[(left + right) / 2];

        do {
            while (data[left].compareTo(mid) < 0) {
                left++;
            }
            while (mid.compareTo(data[right]) < 0) {
                right--;
            }
            if (left <= right) {
                Doc tmp    = data[left];
                data[left] = data[right];
                data[right]= tmp;
                left++;
                right--;
            }
        } while (left <= right);

        // Each side is recursed into only if it still holds two or more elements.
        if (original_left < right) {
            data = quickSort(data, original_left, right);
        }
        if (left < original_right) {
            data = quickSort(data, left, original_right);
        }
        return data;

    }  // end of quickSort (...)

    /** Sorting array using quick sort algorithm.
     *  @param data Array of objects
     *  @param left Must contain the index of the array
     *              starting element: 0 if sorting an entire array
     *  @param right Must contain the index of the array
     *        last element: [array length -1] if sorting an entire array
     */
    public static final String[] quickSort(String[] data, int left, int right)
    {
        int original_left  = left;
        int original_right = right;
        // Same algorithm as the Doc version. It uses String.compareTo, so ordering is by char code
        // and upper case sorts before lower case.
        String mid         = data[(left + right) / 2];

        do {
            while (data[left].compareTo(mid) < 0) {
                left++;
            }
            while (mid.compareTo(data[right]) < 0) {
                right--;
            }
            if (left <= right) {
                String tmp = data[left];
                data[left] = data[right];
                data[right]= tmp;
                left++; right--;
            }
        } while (left <= right);

        if (original_left < right) {
            data = quickSort(data, original_left, right);
        }
        if (left < original_right) {
            data = quickSort(data, left, original_right);
        }
        return data;

    }  // end of quickSort (...)

} // end of Utility

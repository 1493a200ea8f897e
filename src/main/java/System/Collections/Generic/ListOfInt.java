package System.Collections.Generic;

/**
 * List of ints; serializes to a JSON array of numbers.
 */
public class ListOfInt extends List<Integer> {
}

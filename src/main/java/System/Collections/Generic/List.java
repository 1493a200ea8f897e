package System.Collections.Generic;

import java.util.ArrayList;

/**
 * C#-style list; serializes to a JSON array.
 */
public class List<T> extends ArrayList<T> {
    public void Add(T item) {
        add(item);
    }

    public int IndexOf(T item) {
        return indexOf(item);
    }
}

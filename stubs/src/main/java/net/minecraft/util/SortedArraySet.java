// Stand-in for Minecraft's net.minecraft.util.SortedArraySet: a set kept sorted in an array list.
package net.minecraft.util;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SortedArraySet<T> extends AbstractSet<T> {
    private final Comparator<T> comparator;
    private final List<T> contents;

    private SortedArraySet(int capacity, Comparator<T> comparator) {
        this.comparator = comparator;
        this.contents = new ArrayList<>(capacity);
    }

    public static <T extends Comparable<T>> SortedArraySet<T> create() {
        return create(10);
    }

    public static <T extends Comparable<T>> SortedArraySet<T> create(int capacity) {
        return new SortedArraySet<>(capacity, Comparator.<T>naturalOrder());
    }

    public static <T> SortedArraySet<T> create(Comparator<T> comparator, int capacity) {
        return new SortedArraySet<>(capacity, comparator);
    }

    /**
     * Minecraft's SortedArraySet also has addOrGet, first and last, which this stub lacks.
     */
    @Override
    public boolean add(T value) {
        int index = Collections.binarySearch(contents, value, comparator);
        if (index >= 0) {
            return false;
        }
        contents.add(-index - 1, value);
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean remove(Object value) {
        int index = Collections.binarySearch(contents, (T) value, comparator);
        if (index < 0) {
            return false;
        }
        contents.remove(index);
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean contains(Object value) {
        return Collections.binarySearch(contents, (T) value, comparator) >= 0;
    }

    @Override
    public Iterator<T> iterator() {
        return contents.iterator();
    }

    @Override
    public int size() {
        return contents.size();
    }
}

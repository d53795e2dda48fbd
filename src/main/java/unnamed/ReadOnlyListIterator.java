/*
 * Read-only ListIterator over the list of a ReadOnlyStringList, starting at a given index.
 * Navigation calls pass straight to the wrapped iterator, while add, set and remove throw
 * UnsupportedOperationException, so the list cannot be changed through it.
 */
package unnamed;

import j$.util.Iterator;
import j$.util.Iterator$_CC;
import j$.util.function.Consumer;
import j$.util.function.Consumer$VivifiedWrapper;

import java.util.ListIterator;

public final class ReadOnlyListIterator implements ListIterator, Iterator {
    public final ListIterator delegate;

    @Override
    public final void add(Object obj) {
        String str = (String) obj;
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object obj) {
        String str = (String) obj;
        throw new UnsupportedOperationException();
    }

    /**
     * The start index follows ListIterator rules. 0 starts before the first element and the list
     * size starts past the last; other values make listIterator throw IndexOutOfBoundsException.
     */
    public ReadOnlyListIterator(ReadOnlyStringList source, int i) {
        this.delegate = source.list.listIterator(i);
    }

    @Override
    public final void forEachRemaining(Consumer consumer) {
        // Both forEachRemaining overloads use the library's default loop, which goes through this
        // class's hasNext and next.
        Iterator$_CC.$default$forEachRemaining(this, consumer);
    }

    @Override
    public final void forEachRemaining(java.util.function.Consumer consumer) {
        Iterator$_CC.$default$forEachRemaining(this, Consumer$VivifiedWrapper.convert(consumer));
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override
    public final Object next() {
        return (String) this.delegate.next();
    }

    @Override
    public final int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override
    public final Object previous() {
        return (String) this.delegate.previous();
    }

    @Override
    public final int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}

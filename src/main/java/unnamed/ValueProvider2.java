/*
 * Source of ValueEvent items that can also create a ValueSubscriber for an action.
 */
package unnamed;

public interface ValueProvider2<T> extends ValueSource<ValueEvent<T>> {

    ValueSubscriber createSubscriber(ValueAction action);

}

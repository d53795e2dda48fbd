/*
 * j42 event that carries one hf1 value; PendingValueNotifier builds one and hands it to its
 * callback.
 */
package unnamed

class ValueChangeEvent(val value: hf1) : j42 {
}

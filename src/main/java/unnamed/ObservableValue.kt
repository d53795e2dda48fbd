package unnamed

import androidx.lifecycle.MutableLiveData

/** A value screens observe with their lifecycle; [post] may be called from any thread. */
class ObservableValue<T> : MutableLiveData<T>() {

    fun post(value: T) {
        postValue(value)
    }
}

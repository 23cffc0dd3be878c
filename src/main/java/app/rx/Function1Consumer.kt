package app.rx

import io.reactivex.functions.Consumer

/**
 * Adapter to convert a Kotlin lambda to an RxJava2 Consumer.
 */
class Function1Consumer<T>(val block: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        block.invoke(t)
    }
}

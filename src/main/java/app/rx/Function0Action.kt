package app.rx

import io.reactivex.functions.Action

/**
 * Adapter to convert a Kotlin lambda to an RxJava2 Action.
 */
class Function0Action<T>(val action: () -> T) : Action {
    override fun run() {
        action()
    }
}

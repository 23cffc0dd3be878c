/*
 * Checks under Robolectric that the rx adapters run Kotlin lambdas, and that the app.util helpers
 * give fixed expected strings, numbers and map entries.
 */
package app

import androidx.recyclerview.widget.RecyclerView
import app.rx.Function0Action
import app.rx.Function1Consumer
import app.util.appendSimpleNames
import app.util.putNewList
import app.util.requestState
import app.util.transitionFloat
import io.reactivex.Completable
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    @Test
    fun rxAdaptersRunKotlinLambdas() {
        var seen = ""
        // Both subscriptions run synchronously, so seen is complete before the assertion: the
        // action runs first, then there is one call per item.
        Completable.fromAction(Function0Action { seen += "action " }).subscribe()
        Observable.just("a", "b").subscribe(Function1Consumer { seen += it })
        assertEquals("action ab", seen)
    }

    @Test
    fun stringHelpers() {
        val context = RuntimeEnvironment.getApplication()
        val recycler = RecyclerView(context)
        assertEquals(
            "state $recycler, adapter:null, layout:null, context:$context",
            recycler.requestState(StringBuilder("state"))
        )
        assertEquals(7f, 3f.transitionFloat(1f, 2f, 3f))
        // The expected text holds String's simple name twice, separated by the second argument and
        // ended by the third.
        assertEquals("String-String;", String::class.java.appendSimpleNames(StringBuilder(), "-", ";"))
        val map = LinkedHashMap<String, ArrayList<Int>>()
        // assertSame requires putNewList to return the very list it stored under the key.
        assertSame(map.putNewList("k"), map["k"])
    }
}

/*
 * Bundles several unrelated jobs, and the constructor used decides which of them works. The jobs
 * are building and dispatching hit paths over an a63 tree, draining a reference queue, evaluating
 * fw5 entries from two ordered maps, keeping per-thread values in a j15 map held by an
 * AtomicReference, and handling an upload response through aj6. The Int constructor chooses
 * between reference cleanup (2), the two maps (3) and thread storage (any other value). Methods
 * reach their fields through !!, so calling one on an instance built by a different constructor
 * throws NullPointerException.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.SystemClock
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.util.Collections
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicReference

class HitTestController : q76, m36 {

    private var appModuleInfo: AppModuleInfo? = null
    private var application: Application? = null

    constructor(appModuleInfo: AppModuleInfo, application: Application) {
        this.appModuleInfo = appModuleInfo
        this.application = application
    }

    private var rootCoordinates: jd2? = null
    private var rootLayerCoordinates: a63? = null

    /**
     * The fresh a63 becomes the root under which addHitPath grows nodes and from which dispatchHit
     * starts.
     */
    constructor(rootCoordinates: jd2) {
        this.rootCoordinates = rootCoordinates
        this.rootLayerCoordinates = a63()
    }

    private var jsInterface: aj6? = null
    private var firmWebViewId: String? = null

    constructor(jsInterface: aj6?, firmWebViewId: String?) {
        this.jsInterface = jsInterface
        this.firmWebViewId = firmWebViewId
    }

    private var requestScript: m36? = null
    private var context: m36? = null

    /**
     * zza needs context to be an rr6 and requestScript.zza() to return an x66, or it throws
     * ClassCastException.
     */
    constructor(context: m36?, requestScript: m36?) {
        this.requestScript = requestScript
        this.context = context
    }

    var references: y03<Reference<*>?>? = null
    private var referenceQueue: ReferenceQueue<Any>? = null

    /**
     * Polls until the queue is empty, handing each reference to references.o; it needs the mode 2
     * constructor.
     */
    fun cleanUpReferences() {
        var reference: Reference<out Any>?
        do {
            reference = referenceQueue!!.poll()
            if (reference != null) {
                references!!.o(reference)
            }
        } while (reference != null)
    }

    override fun zza(): Any {
        val appContext: Context = (context as rr6).a()
        val o = requestScript!!.zza()
        return wz5(appContext, o as x66)
    }

    /**
     * If step a reports nothing processed, it returns false without calling e or d. Otherwise both
     * e and d always run, because each result is stored before they are ORed together.
     */
    fun dispatchHit(hitPathData: q42, issueEffect: Boolean): Boolean {

        val wasProcessed = rootLayerCoordinates!!.a(
            hitPathData.b as Map<*, *>,
            rootCoordinates!!,
            hitPathData,
            issueEffect
        )
        if (!wasProcessed) {
            return false
        }

        val dispatched = rootLayerCoordinates!!.e(
            hitPathData.b as Map<*, *>,
            rootCoordinates!!,
            hitPathData,
            issueEffect
        )

        val removed = rootLayerCoordinates!!.d(hitPathData)
        return dispatched || removed
    }

    /**
     * Example: the tree is root→A→B and the call is (5, [A, C]). A matches, is flagged h and gains
     * pointer 5. C is not a child of A, so a new C holding pointer 5 is added under A, and any
     * later filters get new nodes as well.
     */
    fun addHitPath(pointerId: Long, pointerInputFilters: List<*>) {
        var parent: a63 = rootLayerCoordinates!!
        // Existing nodes are reused while they match; after the first miss new nodes are created.
        var merging = true
        for (index in 0 until pointerInputFilters.size) {
            val filter = pointerInputFilters[index] as up3
            if (merging) {
                val children = parent.a
                var found: Any? = null
                for (childIndex in 0 until children.c) {
                    // Children are matched by equals on their b field, and the first match wins.
                    if ((children.a[childIndex] as w53).b == filter) {
                        found = children.a[childIndex]
                        break
                    }
                }
                val node = found as w53?
                if (node != null) {
                    node.h = true
                    // The membership check keeps each pointer id from being added twice to a node.
                    if (!node.c.j(np3(pointerId))) {
                        node.c.b(np3(pointerId))
                    }
                    parent = node
                    continue
                }
                merging = false
            }
            val node = w53(filter)
            node.c.b(np3(pointerId))
            parent.a.b(node)
            parent = node
        }
    }

    /**
     * Needs the mode 3 constructor, and the TreeMaps make both loops run in ascending key order.
     * For each evaluation entry, pro.b is cloned beforehand and restored when the result is 2 or
     * -1, so those outcomes leave no changes behind. Assignment entries then run with their
     * results ignored.
     */
    fun applyHitTests(env: j55, pro: e23) {
        val wrapper = vj6(pro)
        for (k in evaluationMap!!.keys) {
            val map = (pro.b as vs5).clone()
            val result = evaluateToInt(env, evaluationMap!![k]!!, wrapper)
            if (result == 2 || result == -1) {
                pro.b = map
            }
        }
        for (k in assignmentMap!!.keys) {
            evaluateToInt(env, assignmentMap!![k]!!, wrapper)
        }
    }

    private var evaluationMap: TreeMap<Int, fw5>? = null
    private var assignmentMap: TreeMap<Int, fw5>? = null

    var storageLock: Any? = null
    private var currentThreadValue: AtomicReference<j15>? = null

    /**
     * Example: HitTestController(0) falls into the else branch and sets up thread storage only, so
     * the reference and map methods cannot be used on it.
     */
    constructor(mode: Int) {
        when (mode) {
            2 -> {
                references = y03(arrayOfNulls<Reference<*>>(16))
                referenceQueue = ReferenceQueue()
            }
            3 -> {
                evaluationMap = TreeMap()
                assignmentMap = TreeMap()
            }
            else -> {
                currentThreadValue = AtomicReference(k15.a)
                storageLock = Any()
            }
        }
    }

    /**
     * Reads the current map without taking the lock. A negative index from a means this thread has
     * no entry, and the method returns null.
     */
    fun getCurrentThreadValue(): Any? {
        val map: j15 = currentThreadValue!!.get()
        val threadId = Thread.currentThread().id
        val a = map.a(threadId)
        return if (a < 0) null
             else map.c[a]
    }

    /**
     * The lock serialises writers. An existing slot is overwritten in place, and otherwise the map
     * returned by b(threadId, value) replaces the held one.
     */
    fun setCurrentThreadValue(value: Any?) {
        val threadId = Thread.currentThread().id
        synchronized(storageLock!!) {
            var exists = false
            val map: j15 = currentThreadValue!!.get()
            val j = map.a(threadId)
            if (j >= 0) {
                map.c[j] = value
                exists = true
            }
            if (!exists) {
                currentThreadValue!!.set(map.b(threadId, value))
            }
        }
    }

    /**
     * Treats the upload as successful only when the status is 200 or 204 and error is null. Any
     * other combination goes to the failure branch below.
     */
    override fun a(
        urlAddr: String?,
        httpStatus: Int,
        error: Throwable?,
        data: ByteArray?,
        headers: Map<*, *>?
    ) {
        val b = jsInterface!!
        b.b().h()
        b.g()
        try {
            // Null data counts as empty, so the logged size is 0.
            val data = data ?: ByteArray(0)
            val list = b.T
            // The pending list T is taken and cleared. If T is null this throws, and the finally
            // block still runs.
            Objects.requireNonNull(list, "null reference")
            b.T = null
            if ((httpStatus == 200 || httpStatus == 204) && error == null) {
                try {
                    val k = b.i.j
                    Objects.requireNonNull(b.e() as t8)
                    k.b(System.currentTimeMillis())
                    b.i.k.b(0L)
                    b.D()
                    b.d().n.c(
                        "Successful upload. Got network response. code, size",
                        httpStatus,
                        data.size
                    )
                    val store = b.c
                    aj6.I(store)
                    store.O()
                    try {
                        // Each row id is deleted from "queue". A delete count other than 1 raises
                        // SQLiteException, which is swallowed only when the id is also in U.
                        // Otherwise it escapes to the outer handler, but P in the finally still
                        // closes the bracket that O opened, and m runs only if every id got
                        // through.
                        for (l in list!!) {
                            try {
                                val c = b.c
                                aj6.I(c)
                                val longValue = l as Long
                                c.h()
                                c.i()
                                try {
                                    if (c.A().delete(
                                            "queue",
                                            "rowid=?",
                                            arrayOf(longValue.toString())
                                        ) != 1
                                    ) {
                                        throw SQLiteException("Deleted fewer rows from queue than expected")
                                    }
                                } catch (e: SQLiteException) {
                                    c.a.d().f.b("Failed to delete a bundle in a queue table", e)
                                    throw e
                                }
                            } catch (e: SQLiteException) {
                                val list3 = b.U
                                if (!(list3 != null && list3.contains(l))) {
                                    throw e
                                }
                            }
                        }
                        val c = b.c
                        aj6.I(c)
                        c.m()
                    } finally {
                        val c = b.c
                        aj6.I(c)
                        c.P()
                    }
                    b.U = null
                    val b1 = b.b
                    aj6.I(b1)
                    // When b1.l() and b.F() both hold, u runs; otherwise V is set to -1 and D
                    // runs.
                    if (b1.l() && b.F()) {
                        b.u()
                    } else {
                        b.V = -1L
                        b.D()
                    }
                    // o is reset to 0 on success; the database-error path sets it to the
                    // elapsed-realtime clock instead.
                    b.o = 0L
                    return
                } catch (e: SQLiteException) {
                    b.d().f.b("Database error while trying to delete uploaded bundles", e)
                    Objects.requireNonNull(b.e() as t8)
                    b.o = SystemClock.elapsedRealtime()
                    b.d().n.b("Disable upload, time", b.o)
                    return
                }
            }
            b.d().n.c("Network upload failed. Will retry later. code, error", httpStatus, error)
            val k = b.i.k
            Objects.requireNonNull(b.e() as t8)
            k.b(System.currentTimeMillis())
            // Only 503 and 429 also stamp i.i, in addition to the i.k stamp shared by every
            // failure.
            if (httpStatus == 503 || httpStatus == 429) {
                val i = b.i.i
                Objects.requireNonNull(b.e() as t8)
                i.b(System.currentTimeMillis())
            }
            val store = b.c
            aj6.I(store)
            // The taken list is handed back to the store through Q.
            store.Q(list)
            b.D()
        } finally {
            // Runs on success, failure and thrown exceptions alike, so P is always cleared and B
            // always called.
            b.P = false
            b.B()
        }
    }

    companion object {
        @JvmStatic
        fun evaluateToInt(env: j55, fw: fw5, mw: mw5): Int {
            val v = fw.b(env, Collections.singletonList(mw))
            return if (v is su5) uf.r(v.i())
                else -1
        }
    }

}

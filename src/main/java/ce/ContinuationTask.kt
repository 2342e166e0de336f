/*
 * Runs many unrelated suspend lambdas through one resumable state machine. The constructor that is
 * called fixes switchIndex and stores the captured values in first, second and third. A caller
 * starts a lambda through invoke, which casts the receiver, asks create for a fresh instance
 * carrying the same captures plus the receiver, and calls invokeSuspend on that instance with
 * Unit. invokeSuspend branches on switchIndex and then on label, which records the resume point.
 * Before each suspending call a branch saves the locals it still needs into first or second, sets
 * label, and returns COROUTINE_SUSPENDED if the call suspended, so the next resumption enters the
 * same branch at the saved step.
 */
package ce

import kotlin.coroutines.Continuation

import app.ui.lambda.d0_2
import app.ui.lambda.e0_2
import app.ui.lambda.g0_2
import app.ui.lambda.j1_2
import app.ui.lambda.s0_2
import android.net.Uri
import android.view.InputEvent
import androidx.work.CoroutineWorker
import com.sytafen.bdsp.MainActivity
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.g5_2
import d4.a1_2
import d4.b1_2
import d4.h0_2
import d4.r0_2
import app.coroutine.a0_2
import app.coroutine.c0_2
import app.coroutine.h1_2
import app.coroutine.m1_2
import app.coroutine.x0_2
import h2.g1_2
import i2.q1_2
import i2.u0_2
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import m0.j0_2
import o.i1_2
import o.p0_2
import o.q0_2
import q.y0_2
import q.z0_2
import q0.i2_2
import s.c2_2
import s.e2_2
import s.k1_2
import s.l0_2
import s.n0
import t0.k2
import androidx.compose.runtime.State
import t0.p1_2
import androidx.compose.runtime.MutableState

// Several suspend lambdas share this class; switchIndex picks the body that create, invoke and invokeSuspend run.
class ContinuationTask : id.i_2, Function2 {

    /**
     * Resume point of the running branch, where 0 means not yet started. Each branch throws
     * IllegalStateException for a label it never sets. invoke always runs a fresh instance from
     * create, whose label starts at 0.
     */
    @JvmField
    var label: Int = 0

    /**
     * Selects the body in create, invoke and invokeSuspend. Values 0 to 25 have their own
     * branches; any other value takes the final else branch, which create builds with index 26.
     */
    @JvmField
    val switchIndex: Int

    /**
     * Holds a captured value or a local saved across a suspension, such as the iterator in
     * consumeChannel or the loaded state in case 1. Several branches set it to null before their
     * last suspension.
     */
    @JvmField
    var second: Any? = null

    /**
     * Set once by the constructors. The one-capture index constructor stores its only captured
     * value here.
     */
    @JvmField
    val third: Any?

    @JvmField
    var first: Any? = null

    /**
     * Builds case 22, which calls job.m and then invokes block. The job goes into second and the
     * block into third.
     */
    constructor(job: j1_2?, block: Function2?, completion: Continuation?) : super(2, completion) {
        switchIndex = 22
        second = job
        third = block
    }

    /**
     * Builds case 0, with the channel in third and the element to send in second.
     */
    constructor(channel: w_2?, element: Any?, completion: Continuation?) : super(2, completion) {
        switchIndex = 0
        third = channel
        second = element
    }

    /**
     * Builds case 2, with the store in second and the transform in third.
     */
    constructor(store: h0_2?, transform: Function2?, completion: Continuation?) : super(2, completion) {
        switchIndex = 2
        second = store
        third = transform
    }

    /**
     * Builds case 4, with the upstream flow in second and the action in third.
     */
    constructor(upstream: de.h_2?, action: pd.f_2?, completion: Continuation?) : super(2, completion) {
        switchIndex = 4
        second = upstream
        third = action
    }

    /**
     * Constructor for lambdas with one capture, used here for cases 1, 3, 8 and 14. The capture
     * goes into third; first and second stay null until create or invokeSuspend fills them.
     */
    constructor(captured: Any?, completion: Continuation?, index: Int) : super(2, completion) {
        switchIndex = index
        third = captured
    }

    /**
     * Constructor for lambdas with two captures, placed in second and third. It leaves first free
     * so that create can store the receiver there. Case 16 also uses it to build a case-15 task
     * with a null completion.
     */
    constructor(capturedSecond: Any?, capturedThird: Any?, completion: Continuation?, index: Int) : super(2, completion) {
        switchIndex = index
        second = capturedSecond
        third = capturedThird
    }

    /**
     * Constructor for lambdas with three captures, used for cases 6, 11, 12, 13 and 25. All three
     * slots are taken, so create does not store the receiver for these cases.
     */
    constructor(
        capturedFirst: Any?,
        capturedSecond: Any?,
        capturedThird: Any?,
        completion: Continuation?,
        index: Int,
    ) : super(2, completion) {
        switchIndex = index
        first = capturedFirst
        second = capturedSecond
        third = capturedThird
    }

    /**
     * Builds case 21, with the block in first, the scope in second and the position holder in
     * third.
     */
    constructor(block: pd.f_2?, scope: s.j1_2?, position: b2.w_2?, completion: Continuation?) : super(2, completion) {
        switchIndex = 21
        first = block
        second = scope
        third = position
    }

    // Receives every element of the channel and cancels the channel once the loop ends or fails.
    private fun consumeChannel(result: Any?): Any? {
        // On first entry the channel comes from third. On resumption at label 1, the channel and
        // the iterator are read back from first and second, where they were saved before the
        // iterator's b call.
        val suspended: Any = hd.a_2.COROUTINE_SUSPENDED
        var outcome: Any? = result
        val channel: v_2
        val resumedIterator: b_2?
        if (label != 0) {
            if (label != 1) {
                // Label 1 is the only resume point this loop ever sets, so any other nonzero label
                // is rejected.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            resumedIterator = second as b_2
            channel = first as v_2
        } else {
            b4_2.J(outcome)
            resumedIterator = null
            channel = third as e_2
        }
        try {
            val iterator: b_2
            if (resumedIterator != null) {
                iterator = resumedIterator
                b4_2.J(outcome)
            } else {
                // A new b_2 wraps the channel. The channel and the iterator are stored, and label
                // is set to 1, before b runs, so a resumption after b suspends can restore both.
                iterator = b_2(channel as e_2)
                first = channel
                second = iterator
                label = 1
                outcome = iterator.b(this)
                if (outcome === suspended) {
                    return suspended
                }
            }
            // outcome is the Boolean answer of iterator.b, returned directly or delivered as
            // result on resumption. The answer false ends the loop and leads to the normal close
            // with channel.a(null).
            while (outcome as Boolean) {
                iterator.c()
                // For each element, q1_2.b is reset to false. The code then holds the f1.n_2.c
                // lock while it checks whether f1.n_2.j.h exists and whether its h() returns true.
                q1_2.b.set(false)
                var pendingChanges = false
                synchronized(f1.n_2.c) {
                    val modified = f1.n_2.j.h
                    if (modified != null && modified.h()) {
                        pendingChanges = true
                    }
                }
                // f1.n_2.a() is called after the synchronized block has ended, so it never runs
                // while f1.n_2.c is held. It is skipped when nothing was found pending.
                if (pendingChanges) {
                    f1.n_2.a()
                }
                // The channel and the iterator are stored again before each wait for the next
                // element, because any b call may suspend and resume this method from the top.
                first = channel
                second = iterator
                label = 1
                outcome = iterator.b(this)
                if (outcome === suspended) {
                    return suspended
                }
            }
        } catch (e: Throwable) {
            // A failure at any step, including one delivered on resumption, cancels the channel
            // before it is rethrown. A CancellationException is passed on unchanged. Any other
            // throwable is wrapped in a new CancellationException with the original as its cause.
            val cause = e as? CancellationException
                ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(e) }
            channel.a(cause)
            throw e
        }
        channel.a(null)
        return Unit
    }

    /**
     * Copies the captures into a fresh instance of the same case. For most cases value, the
     * receiver given by invoke, goes into first. Cases 6, 7, 8, 11, 12, 13, 16, 21, 25 and the
     * else case discard value and copy only the captures.
     */
    override fun create(value: Any?, completion: Continuation?): Continuation {
        when (switchIndex) {
            0 -> {
                val task = ContinuationTask(third as w_2?, second, completion)
                task.first = value
                return task
            }
            1 -> {
                val task = ContinuationTask(third as h0_2?, completion, 1)
                task.first = value
                return task
            }
            2 -> {
                val task = ContinuationTask(second as h0_2?, third as Function2?, completion)
                task.first = value
                return task
            }
            3 -> {
                val task = ContinuationTask(third as File?, completion, 3)
                task.first = value
                return task
            }
            4 -> {
                val task = ContinuationTask(second as de.h_2?, third as pd.f_2?, completion)
                task.first = value
                return task
            }
            5 -> {
                val task = ContinuationTask(second as de.i_2?, third as ee.e_2?, completion, 5)
                task.first = value
                return task
            }
            // Cases with three captures rebuild from first, second and third and discard value,
            // because first already holds a capture.
            6 -> return ContinuationTask(first as g7.a_2?, second as Uri?, third as InputEvent?, completion, 6)
            7 -> return ContinuationTask(second as h0.j_2?, third as i0.f_2?, completion, 7)
            // Case 8 discards value, since consumeChannel needs only the channel held in third.
            8 -> return ContinuationTask(third as e_2?, completion, 8)
            9 -> {
                val task = ContinuationTask(second as State?, third as o.c_2?, completion, 9)
                task.first = value
                return task
            }
            10 -> {
                val task = ContinuationTask(second as i1_2?, third as MutableState?, completion, 10)
                task.first = value
                return task
            }
            11 -> return ContinuationTask(first as x.o_2?, second as n8.b_2?, third as MutableState?, completion, 11)
            12 -> return ContinuationTask(first as t.i_2?, second as t.j_2?, third as s0_2?, completion, 12)
            13 -> return ContinuationTask(first as t.i_2?, second as t.h_2?, third as s0_2?, completion, 13)
            14 -> {
                val task = ContinuationTask(third as y0_2?, completion, 14)
                task.first = value
                return task
            }
            15 -> {
                val task = ContinuationTask(second as s.l_2?, third as Function2?, completion, 15)
                task.first = value
                return task
            }
            16 -> return ContinuationTask(first as s.l_2?, second as z0_2?, third as Function2?, completion, 16)
            17 -> {
                val task = ContinuationTask(second as s.h0_2?, third as n0?, completion, 17)
                task.first = value
                return task
            }
            18 -> {
                val task = ContinuationTask(second as n0?, third as s.u_2?, completion, 18)
                task.first = value
                return task
            }
            19 -> {
                val task = ContinuationTask(second as s.h0_2?, third as e2_2?, completion, 19)
                task.first = value
                return task
            }
            20 -> {
                val task = ContinuationTask(second as e2_2?, third as Function2?, completion, 20)
                task.first = value
                return task
            }
            21 -> return ContinuationTask(first as pd.f_2?, second as s.j1_2?, third as b2.w_2?, completion)
            22 -> {
                val task = ContinuationTask(second as j1_2?, third as Function2?, completion)
                task.first = value
                return task
            }
            23 -> {
                val task = ContinuationTask(second as p1_2?, third as u0_2?, completion, 23)
                task.first = value
                return task
            }
            24 -> {
                val task = ContinuationTask(second as gd.h_2?, third as de.h_2?, completion, 24)
                task.first = value
                return task
            }
            25 -> return ContinuationTask(first as z.h_2?, second as g1_2?, third as b2.d_2?, completion, 25)
            else -> return ContinuationTask(second as z7.j_2?, third as CoroutineWorker?, completion, 26)
        }
    }

    /**
     * Each case casts the receiver to the type that lambda expects, creates a fresh instance and
     * starts it with Unit as the first result. A receiver of another type throws
     * ClassCastException. The value returned is either the lambda's result or COROUTINE_SUSPENDED.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? {
        when (switchIndex) {
            0 -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            1 -> return (create(receiver as de.i_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            2 -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            3 -> return (create(receiver as t_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            4 -> return (create(receiver as de.i_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            5 -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            6 -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            7 -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            8 -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            9 -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            10 -> return (create(receiver as t0.j1_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            11 -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            12 -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            13 -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            14 -> return (create(receiver as Float?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            15 -> return (create(receiver as k1_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            16 -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            17 -> return (create(receiver as i2_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            18 -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            19 -> return (create(receiver as c2_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            20 -> return (create(receiver as k1_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            21 -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            22 -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            23 -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            24 -> return (create(receiver as t0.j1_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            25 -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
            else -> return (create(receiver as d0_2?, completion as Continuation?) as ContinuationTask).invokeSuspend(Unit)
        }
    }

    /**
     * Dispatches on switchIndex. Within each branch, label 0 is the first entry and higher labels
     * are the resume points that branch set before suspending.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended: Any = hd.a_2.COROUTINE_SUSPENDED
        when (switchIndex) {
            // Case 0 sends the element into the channel through w_2.j. A throwable from the send,
            // or one delivered on resumption, is passed to b4_2.p and kept as outcome rather than
            // allowed to propagate.
            0 -> {
                var value: Any? = Unit
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    outcome = try {
                        b4_2.J(result)
                        value
                    } catch (e: Throwable) {
                        b4_2.p(e)
                    }
                } else {
                    b4_2.J(result)
                    val channel = third as w_2
                    val element = second
                    outcome = try {
                        label = 1
                        if (channel.j(this, element) === suspended) {
                            return suspended
                        }
                        value
                    } catch (e: Throwable) {
                        b4_2.p(e)
                    }
                }
                // When outcome is a cd.j_2, its cause is taken with cd.k_2.a and wrapped in j_2,
                // which replaces Unit. The caller therefore receives l_2 around either Unit or
                // that j_2, and a send failure never escapes as an exception.
                if (outcome is cd.j_2) {
                    val cause = cd.k_2.a(outcome)
                    value = j_2(cause)
                }
                return l_2(value)
            }
            // Case 1 emits the store's current data and then keeps emitting updates. Label 0 loads
            // the state by running d4.q_2 in store.c's coroutine context. Label 1 resumes with the
            // loaded state, label 2 after the first emit, and label 3 after the update flow ends.
            1 -> {
                val unit: Any = Unit
                val store = third as h0_2
                val collector: de.i_2
                val state: d4.i1_2
                if (label == 2) {
                    state = second as d4.e_2
                    collector = first as de.i_2
                    b4_2.J(result)
                } else {
                    val loaded: Any?
                    when (label) {
                        0 -> {
                            b4_2.J(result)
                            collector = first as de.i_2
                            first = collector
                            label = 1
                            loaded = g0_2.J(store.c.coroutineContext, d4.q_2(store, null, 2), this)
                            if (loaded === suspended) {
                                return suspended
                            }
                        }
                        1 -> {
                            collector = first as de.i_2
                            b4_2.J(result)
                            loaded = result
                        }
                        3 -> {
                            b4_2.J(result)
                            return unit
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // The loaded state decides the path. An e_2 has its data b emitted before the
                    // subscription. A j1_2 throws IllegalStateException, a b1_2 rethrows its
                    // stored throwable b, and an r0_2 returns Unit without subscribing. Any other
                    // state goes straight to the update flow.
                    state = loaded as d4.i1_2
                    if (state is d4.e_2) {
                        val data = state.b
                        first = collector
                        second = state
                        label = 2
                        if (collector.emit(data, this) === suspended) {
                            return suspended
                        }
                    } else {
                        if (state is d4.j1_2) {
                            throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        }
                        if (state is b1_2) {
                            throw state.b
                        }
                        if (state is r0_2) {
                            return unit
                        }
                    }
                }
                // The update pipeline is built only after the first state is handled, because
                // stateCheck captures that state. first and second are cleared before label 3
                // because nothing is read from them after the final collect.
                val updates = store.h.a as h1_2
                val readLatest = d4.q_2(store, null, 0)
                val startedUpdates = de.p_2(readLatest, updates)
                val skipCondition = d4.r_2(2, null, 0)
                val filtered = a5.k_2(19, startedUpdates, skipCondition)
                val stateCheck = androidx.lifecycle.q_2(state, null, 4)
                val checkedUpdates = de.p_2(filtered, stateCheck)
                val mapped = a3.i_2(checkedUpdates, 5)
                val onCompletion = d4.s_2(store, null)
                val dataFlow = de.n_2(mapped, onCompletion)
                first = null
                second = null
                label = 3
                // A collector of type m1_2 is never collected into; its stored throwable a is
                // thrown instead.
                if (collector is m1_2) {
                    throw collector.a
                }
                if (dataFlow.collect(collector, this) === suspended) {
                    return suspended
                }
                return unit
            }
            // Case 2 queues an update for the store and waits for its result. The message carries
            // the transform, a new deferred from g0_2.a, the state read by store.h.d and the
            // caller's coroutine context.
            2 -> {
                val store = second as h0_2
                val value: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                    value = result
                } else {
                    b4_2.J(result)
                    val scope = first as d0_2
                    val deferred = g0_2.a()
                    val currentState = store.h.d()
                    val message = d4.t0_2(third as Function2, deferred, currentState, scope.coroutineContext)
                    val actor = store.l
                    val sendResult = (actor.d as e_2).k(message)
                    // The result of k is checked before anything else happens. A j_2 means the
                    // channel is closed and is thrown as its cause; without a cause, a p_2
                    // reporting a normal close is thrown. A k_2 fails with "Check failed."
                    if (sendResult is j_2) {
                        val cause = sendResult.a
                        throw cause ?: p_2("Channel was closed normally")
                    }
                    if (sendResult is k_2) {
                        throw IllegalStateException("Check failed.")
                    }
                    // Only the send that moves the shared AtomicInteger from 0 launches b0.r0_2 on
                    // actor.b through g0_2.x; later sends only increment the count. For example,
                    // three quick sends read 0, 1 and 2, so only the first one launches.
                    if (((actor.e as y7.j_2).b as AtomicInteger).getAndIncrement() == 0) {
                        g0_2.x(actor.b as d0_2, null, b0.r0_2(actor, null, 6), 3)
                    }
                    label = 1
                    // deferred.s may return COROUTINE_SUSPENDED, which is passed up unchanged. The
                    // deferred's value then arrives as result at label 1 and is returned from
                    // there.
                    value = deferred.s(this)
                }
                return value
            }
            // Case 3 registers a listener on a file's parent directory and keeps it registered
            // through ga.b_2.b. Label 1 resumes after the first Unit is sent, and label 2 after
            // ga.b_2.b returns.
            3 -> {
                val scope: t_2
                val unregister: be.c_2
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        b4_2.J(result)
                        return Unit
                    }
                    unregister = second as be.c_2
                    scope = first as t_2
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    scope = first as t_2
                    val file = third as File
                    val listener = b2.d0_2(1, file, scope)
                    // parentFile!! throws NullPointerException for a file with no parent. The
                    // canonical path is used as the map key, so two spellings of one directory
                    // share a single observer.
                    val parentFile = file.parentFile!!
                    val path = parentFile.canonicalFile.path
                    // Here the shared map a1_2.c and the observer's listener list are changed only
                    // under the a1_2.b lock. A new a1_2 is created per path, and startWatching is
                    // called only when its list grows from empty to one listener. A second file in
                    // the same directory just adds another listener.
                    synchronized(a1_2.b) {
                        val observers = a1_2.c
                        var observer = observers.get(path)
                        if (observer == null) {
                            observer = a1_2(path)
                            observers.put(path, observer)
                        }
                        observer.a.add(listener)
                        if (observer.a.size == 1) {
                            observer.startWatching()
                        }
                    }
                    // unregister is built from the same path and listener. It is saved in second
                    // across the first suspension so that the closing step can use it.
                    unregister = be.c_2(1, path, listener)
                    val unit = Unit
                    first = scope
                    second = unregister
                    label = 1
                    // A first Unit is sent through the d field of the scope, cast to s_2, before
                    // any file change has been reported.
                    if ((scope as s_2).d.j(this, unit) === suspended) {
                        return suspended
                    }
                }
                // onClose wraps unregister and is handed to ga.b_2.b together with the scope.
                // first and second are cleared before label 2 because later steps no longer read
                // them.
                val onClose = a2.b_2(unregister, 3)
                first = null
                second = null
                label = 2
                if (ga.b_2.b(scope, onClose, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Case 4 collects the upstream flow through a c0_2 built from the action and the
            // downstream collector. An ee.a_2 raised during collection is swallowed only when its
            // field a is this same collector. One that carries any other collector is rethrown and
            // keeps propagating.
            4 -> {
                val collector: c0_2
                var aborted: ee.a_2? = null
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    collector = first as c0_2
                    try {
                        b4_2.J(result)
                    } catch (e: ee.a_2) {
                        aborted = e
                    }
                } else {
                    b4_2.J(result)
                    val downstream = first as de.i_2
                    val upstream = second as de.h_2
                    collector = c0_2(third as pd.f_2, downstream)
                    try {
                        first = collector
                        label = 1
                        if (upstream.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } catch (e: ee.a_2) {
                        aborted = e
                    }
                }
                if (aborted != null && aborted.a !== collector) {
                    throw aborted
                }
                return Unit
            }
            // Case 5 starts a producer coroutine that sends into a new channel, then hands the
            // producer and the collector to x0_2.k with the flag true.
            5 -> {
                val unit: Any = Unit
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    val scope = first as d0_2
                    val collector = second as de.i_2
                    val flow = third as ee.e_2
                    val context = flow.a
                    val capacity = flow.b
                    // A capacity of -3 is changed to -2 before the channel is created, and every
                    // other value passes through unchanged. For example, 64 stays 64 and -3
                    // becomes -2.
                    val adjustedCapacity = if (capacity == -3) -2 else capacity
                    val overflow = flow.c
                    val start = e0_2.ATOMIC
                    val block = b0.r0_2(flow, null, 8)
                    val channel = g5_2.c(adjustedCapacity, 4, overflow)
                    // The producer's context is combined from the scope and flow.a through g0_2.y.
                    // The producer starts in ATOMIC mode and runs the b0.r0_2 block that captures
                    // the flow.
                    val producerContext = g0_2.y(scope, context)
                    val producer = s_2(producerContext, channel)
                    producer.c0(start, producer, block)
                    label = 1
                    if (x0_2.k(collector, producer, true, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Case 6 calls e on the field a of the g7.a_2 capture, passing the Uri and the
            // InputEvent, either of which may be null. Label 1 resumes after that call.
            6 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    val manager = (first as g7.a_2).a
                    val uri = second as Uri?
                    val event = third as InputEvent?
                    label = 1
                    if (manager.e(uri, event, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 7 runs the optional start hook r, then the action, and routes any failure to
            // owner.s. Label 1 resumes after r, 2 after the action, 3 after the end handler, and 4
            // after the failure handler, with the failure saved in first.
            7 -> {
                val unit: Any = Unit
                val owner = second as h0.j_2
                var failure: Throwable? = null
                var runAction = false
                when (label) {
                    0 -> {
                        b4_2.J(result)
                        // A null owner.r goes straight to the action. A throwable from r is
                        // recorded and leaves runAction false, so the action is skipped.
                        try {
                            val onStart = owner.r
                            if (onStart != null) {
                                label = 1
                                if (onStart.invoke(this) === suspended) {
                                    return suspended
                                }
                            }
                            runAction = true
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    1 -> try {
                        b4_2.J(result)
                        runAction = true
                    } catch (e: Throwable) {
                        failure = e
                    }
                    // Label 2 means the action has finished. A failure delivered on resumption is
                    // recorded the same way as one thrown directly.
                    2 -> try {
                        b4_2.J(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                    3 -> {
                        b4_2.J(result)
                        return unit
                    }
                    // Label 4 resumes after the failure handler and rethrows the saved failure, so
                    // a run that failed always ends with an exception.
                    4 -> {
                        val error = first as Throwable
                        b4_2.J(result)
                        throw error
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (runAction) {
                    try {
                        val action = third as i0.f_2
                        label = 2
                        if (action.a(owner, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // When there is a failure, owner.s is invoked if present and the failure is then
                // thrown. When there is none, the same owner.s serves as the end step, and a null
                // owner.s simply returns Unit.
                if (failure != null) {
                    val failureHandler = owner.s
                    if (failureHandler != null) {
                        first = failure
                        label = 4
                        failureHandler.invoke(this)
                        if (unit === suspended) {
                            return suspended
                        }
                    }
                    throw failure
                }
                val endHandler = owner.s ?: return unit
                label = 3
                endHandler.invoke(this)
                if (unit !== suspended) {
                    return unit
                }
                return suspended
            }
            8 -> return consumeChannel(result)
            // Case 9 turns reads of the State into a flow with t0.h_2.B over j0_2. It collects
            // that flow with an a0_2 built from the o.c_2 capture and the scope, and the branch
            // ends only when that collection ends.
            9 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    val scope = first as d0_2
                    val state = second as State
                    val changes = t0.h_2.B(j0_2(state, 1))
                    val collector = a0_2(4, third as o.c_2, scope)
                    label = 1
                    if (changes.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 10 has the same shape as case 9. A flow built from holder through a2.b_2 is
            // collected by a de.u_2 that also receives the producer and the MutableState.
            10 -> {
                val holder = second as i1_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    val producer = first as t0.j1_2
                    val changes = t0.h_2.B(a2.b_2(holder, 14))
                    val collector = de.u_2(producer, holder, third as MutableState, 3)
                    label = 1
                    if (changes.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 11 scrolls the list state through x.o_2.i, and labels 1 and 2 both just finish.
            // A non-empty query scrolls to index 0. Otherwise, if model.x is not -1, the target is
            // model.x - 1, which must lie inside model.q.
            11 -> {
                val listState = first as x.o_2
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    val query: State = third as MutableState
                    // query.value is cast to String, so a non-String value throws
                    // ClassCastException.
                    if ((query.value as String).length > 0) {
                        label = 1
                        if (x.o_2.i(listState, 0, this) === suspended) {
                            return suspended
                        }
                    } else {
                        val model = second as n8.b_2
                        val selected = model.x
                        if (selected != -1) {
                            // For example, x = 3 with five items scrolls to index 2. x = 0 gives
                            // -1 and x = 6 gives 5, both outside the list, so no scroll happens
                            // and the branch returns Unit.
                            val targetIndex = selected - 1
                            if (targetIndex >= 0 && targetIndex < model.q.size) {
                                label = 2
                                if (x.o_2.i(listState, targetIndex, this) === suspended) {
                                    return suspended
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            // Case 12 passes the interaction to source.a and, once that call returns, calls a() on
            // the optional handle. If source.a throws, the handle is not called.
            12 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    val source = first as t.i_2
                    val interaction = second as t.j_2
                    label = 1
                    if (source.a(interaction, this) === suspended) {
                        return suspended
                    }
                }
                val handle = third as s0_2?
                handle?.a()
                return Unit
            }
            // Case 13 is the same as case 12, except that the interaction is a t.h_2.
            13 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    val source = first as t.i_2
                    val interaction = second as t.h_2
                    label = 1
                    if (source.a(interaction, this) === suspended) {
                        return suspended
                    }
                }
                val handle = third as s0_2?
                handle?.a()
                return Unit
            }
            // Case 14 runs a repeating animation towards start and resets the animatable with
            // e(this, 0.0f) before and after it, on success and on failure alike. Label 1 follows
            // the first reset, 2 the animation, 3 the final reset, and 4 the reset that comes
            // before a saved failure is rethrown.
            14 -> {
                val unit: Any = Unit
                val owner = third as y0_2
                val animatable = owner.x
                var failure: Throwable? = null
                var animate = false
                var target: Float? = null
                var spec: o.j_2? = null
                when (label) {
                    0 -> {
                        b4_2.J(result)
                        // A null receiver in first means there is nothing to animate, and the
                        // branch returns Unit without touching the animatable.
                        val start = first as Float? ?: return unit
                        val distance: Float = start
                        val delayOffset = owner.o_3
                        val velocity = owner.p
                        // The first tween argument is distance divided by a per-millisecond rate,
                        // which is the absolute value of S(velocity) divided by 1000, rounded up.
                        // For example, distance 300 and S returning 600 give 0.6 per ms and 500. A
                        // zero rate gives Infinity, which toInt turns into Int.MAX_VALUE; a zero
                        // distance over a zero rate gives NaN, which becomes 0.
                        val durationMillis = Math.ceil(
                            (distance / (Math.abs(h2.k_2.t(owner).z.S(velocity)) / 1000.0f)).toDouble()
                        ).toFloat().toInt()
                        val easing = o.x_2.b
                        val tween = o.k1_2(durationMillis, 1200, easing)
                        val repeatMode = p0_2.Restart
                        // (-1200 + delayOffset) * -1 equals 1200 - delayOffset. For example,
                        // delayOffset 200 gives 1000 and delayOffset 1500 gives -300. The tween
                        // repeats in Restart mode.
                        val repeatable = q0_2(tween, repeatMode, (-1200 + delayOffset) * -1)
                        // start and the repeatable spec are saved in first and second before the
                        // reset can suspend, and they are read back at label 1.
                        first = start
                        second = repeatable
                        label = 1
                        if (animatable.e(this, 0.0f) === suspended) {
                            return suspended
                        }
                        target = start
                        spec = repeatable
                        animate = true
                    }
                    1 -> {
                        spec = second as o.j_2
                        target = first as Float
                        b4_2.J(result)
                        animate = true
                    }
                    2 -> try {
                        b4_2.J(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                    3 -> {
                        b4_2.J(result)
                        return unit
                    }
                    4 -> {
                        val error = first as Throwable
                        b4_2.J(result)
                        throw error
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The animation runs from owner.x towards target using spec. first and second are
                // cleared beforehand, so after this step first holds nothing but a saved failure.
                if (animate) {
                    try {
                        val current = owner.x
                        first = null
                        second = null
                        label = 2
                        if (o.c_2.c(current, target, spec, null, this, 12) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Every path ends with another reset to 0.0f. On success, label 3 follows and Unit
                // is returned. On failure, the failure is stored in first and label 4 follows, so
                // it can be rethrown after the reset resumes.
                if (failure == null) {
                    label = 3
                    if (animatable.e(this, 0.0f) === suspended) {
                        return suspended
                    }
                    return unit
                }
                first = failure
                second = null
                label = 4
                if (animatable.e(this, 0.0f) !== suspended) {
                    throw failure
                }
                return suspended
            }
            // Case 15 sets the owner's running flag d to true while the block runs. The flag goes
            // back to false when the block returns or throws, including a throw delivered on
            // resumption. It stays true while the block is suspended.
            15 -> {
                val running = (second as s.l_2).d
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        b4_2.J(result)
                    } catch (e: Throwable) {
                        running.value = false
                        throw e
                    }
                } else {
                    b4_2.J(result)
                    val scope = first as k1_2
                    running.value = true
                    try {
                        val block = third as Function2
                        label = 1
                        if (block.invoke(scope, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        running.value = false
                        throw e
                    }
                }
                running.value = false
                return Unit
            }
            // Case 16 wraps the block in a case-15 task for the same owner, with no completion.
            // That task runs through q.c1_2 together with the priority, the owner's mutex c and
            // its receiver b, and g0_2.k waits for the result.
            16 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    val owner = first as s.l_2
                    val mutex = owner.c
                    val receiver = owner.b
                    val priority = second as z0_2
                    val task = ContinuationTask(owner, third as Function2, null, 15)
                    label = 1
                    if (g0_2.k(q.c1_2(priority, mutex, task, receiver, null), this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 17 builds a b0.h0_2 from the code 24, the scope and the state, and hands it to
            // the handler. Label 1 resumes after the handler returns.
            17 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    val scope = first as i2_2
                    val handler = second as s.h0_2
                    val state = third as n0
                    val event = b0.h0_2(24, scope, state)
                    label = 1
                    if (handler.invoke(event, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 18 calls the state's M with the scope and one part of the velocity. The
            // velocity goes through e3.q_2.f with -1.0f when state.N is true and 1.0f otherwise.
            // The part passed on is taken with e3.q_2.c for Vertical orientation and with e3.q_2.b
            // for any other.
            18 -> {
                val state = second as n0
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    val scope = first as d0_2
                    val onStopped = state.M
                    val velocity = (third as s.u_2).a
                    val directedVelocity = e3.q_2.f(if (state.N) -1.0f else 1.0f, velocity)
                    val orientation = state.J
                    l0_2.a
                    val component = if (orientation == s.g1_2.Vertical) {
                        e3.q_2.c(directedVelocity)
                    } else {
                        e3.q_2.b(directedVelocity)
                    }
                    label = 1
                    if (onStopped.invoke(scope, component, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 19 matches case 17, but builds the b0.h0_2 from the code 25 and passes an e2_2
            // state.
            19 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    val scope = first as c2_2
                    val handler = second as s.h0_2
                    val state = third as e2_2
                    val event = b0.h0_2(25, scope, state)
                    label = 1
                    if (handler.invoke(event, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 20 stores the scope in state.k before the block runs on state.l. The field is
            // not cleared afterwards, so it still holds this scope after the branch ends.
            20 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    val scope = first as k1_2
                    val state = second as e2_2
                    state.k = scope
                    val block = third as Function2
                    val target = state.l
                    label = 1
                    if (block.invoke(target, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 21 converts the position's c through n1.b_2 and passes the result, together
            // with the scope, to the block.
            21 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    val block = first as pd.f_2
                    val scope = second as s.j1_2
                    val position = (third as b2.w_2).c
                    val offset = n1.b_2(position)
                    label = 1
                    if (block.invoke(scope, offset, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 22 calls job.m and, once that returns, invokes the block with the scope. The
            // scope is saved in first across the first suspension and cleared before the second.
            // Label 2 then just returns Unit.
            22 -> {
                val scope: d0_2
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        b4_2.J(result)
                        return Unit
                    }
                    scope = first as d0_2
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    scope = first as d0_2
                    val job = second as j1_2
                    first = scope
                    label = 1
                    if (job.m(this) === suspended) {
                        return suspended
                    }
                }
                val block = third as Function2
                first = null
                label = 2
                if (block.invoke(scope, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            23 -> {
                // outcome starts as COROUTINE_SUSPENDED and becomes Unit only on resumption at
                // label 1, or when the callback returns without suspending.
                var outcome: Any = suspended
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                    outcome = Unit
                } else {
                    b4_2.J(result)
                    val scope = first as d0_2
                    val callback = second as p1_2
                    val arguments = third as u0_2
                    label = 1
                    // A callback that completes without suspending finishes this run at once.
                    if (callback.invoke(scope, arguments, this) !== suspended) {
                        outcome = Unit
                    }
                }
                return outcome
            }
            // Case 24 collects the flow for the producer. When the context equals gd.i_2.a, the
            // flow is collected directly into a k2 in the current coroutine. Any other context
            // runs a q.x0_2 block, built from the flow and the producer, through g0_2.J with that
            // context.
            24 -> {
                val flow = third as de.h_2
                val context = second as gd.h_2
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    val producer = first as t0.j1_2
                    if (context == gd.i_2.a) {
                        val collector = k2(producer, 0)
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } else {
                        val block = q.x0_2(flow, producer, null, 11)
                        label = 2
                        if (g0_2.J(context, block, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }
            // Case 25 passes a request to the responder node.o and suspends until the request's
            // continuation resumes. If boundsProvider returns null, or s.h_2.C0 returns true for
            // those bounds, the branch returns Unit at once.
            25 -> {
                val unit: Any = Unit
                val node = first as z.h_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(result)
                } else {
                    b4_2.J(result)
                    val responder = node.o
                    val boundsProvider = z.f_2(node, second as g1_2?, third as b2.d_2?)
                    label = 1
                    val bounds = boundsProvider.invoke() as n1.c_2?
                    if (bounds != null && !s.h_2.C0(responder, bounds, 0L, 0L, 3)) {
                        // The continuation is built around mf.b_2.p(this), and r() is called on it
                        // before it is put into any queue.
                        val continuation = ae.l_2(1, mf.b_2.p(this))
                        continuation.r()
                        val request = s.f_2(boundsProvider, continuation)
                        val queue = responder.s_3
                        val requests = queue.a
                        // The bounds are read again. If they have become null, the continuation is
                        // resumed with Unit right away and nothing is queued.
                        val currentBounds = boundsProvider.invoke() as n1.c_2?
                        if (currentBounds == null) {
                            continuation.resumeWith(unit)
                        } else {
                            // Before the request is placed, t is given a b0.h0_2 built from the
                            // queue and the request.
                            continuation.t(b0.h0_2(23, queue, request))
                            val range = b4_2.K(0, requests.c)
                            val firstIndex = range.a
                            var index = range.b
                            var inserted = false
                            // Walk the queued requests from the newest one to find where this request belongs.
                            if (firstIndex <= index) {
                                // The scan runs from range.b down to range.a and skips entries
                                // whose bounds are null. If currentBounds.e(existing) equals
                                // currentBounds, the request goes right after that entry, so a
                                // match at index 2 inserts at index 3. If the result differs from
                                // both currentBounds and existing, that entry and all later ones
                                // are cancelled and the scan continues.
                                while (true) {
                                    val existing = (requests.a[index] as s.f_2).a.invoke() as n1.c_2?
                                    if (existing != null) {
                                        val intersection = currentBounds.e(existing)
                                        if (intersection == currentBounds) {
                                            requests.a(index + 1, request)
                                            inserted = true
                                            break
                                        }
                                        // A queued request whose bounds are not fully inside the
                                        // new bounds is cancelled with this cause, and so is every
                                        // newer one.
                                        if (intersection != existing) {
                                            val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                            var cancelIndex = requests.c - 1
                                            if (index <= cancelIndex) {
                                                while (true) {
                                                    (requests.a[cancelIndex] as s.f_2).b.p(cause)
                                                    if (cancelIndex == index) {
                                                        break
                                                    }
                                                    cancelIndex--
                                                }
                                            }
                                        }
                                    }
                                    if (index == firstIndex) {
                                        break
                                    }
                                    index--
                                }
                            }
                            // When no entry matched, the request goes to index 0, ahead of every
                            // queued request.
                            if (!inserted) {
                                requests.a(0, request)
                            }
                            // D0(0L) is called only while responder.v is false.
                            if (!responder.v) {
                                responder.D0(0L)
                            }
                        }
                        // continuation.o() returning COROUTINE_SUSPENDED suspends this task until
                        // the request is resumed. Label 1 then returns Unit.
                        if (continuation.o() === suspended) {
                            return suspended
                        }
                    }
                }
                return unit
            }
            else -> {
                // Case 26 asks the CoroutineWorker for its foreground info and passes it to h on
                // the future's field a. The future is saved in first across the suspension so that
                // label 1 can find it again.
                val future: z7.j_2
                val foregroundInfo: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    future = first as z7.j_2
                    b4_2.J(result)
                    foregroundInfo = result
                } else {
                    b4_2.J(result)
                    future = second as z7.j_2
                    val worker = third as CoroutineWorker
                    first = future
                    label = 1
                    foregroundInfo = worker.getForegroundInfo(this)
                    if (foregroundInfo === suspended) {
                        return suspended
                    }
                }
                future.a.h(foregroundInfo)
                return Unit
            }
        }
    }
}

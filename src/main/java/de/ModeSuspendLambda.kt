/*
 * Runs one of several suspendable routines, chosen by the fixed mode that each constructor sets.
 * Constructors spread their arguments over the shared slots input, handler, receiver and result.
 * create copies those slots into a fresh instance bound to the completion, and invoke runs that
 * copy, so the receiving object acts as a reusable template. invokeSuspend is a per-mode state
 * machine: state records the suspension point reached, and the slots needed later are saved before
 * each suspending call so a resume can reload them. A label that a mode does not expect throws
 * IllegalStateException.
 */
package de

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.graphics.Rect
import android.view.ScrollCaptureSession
import android.view.textclassifier.TextClassifier
import com.google.android.gms.internal.measurement.b4_2
import i2.t1_2
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

/**
 * Suspend lambda whose body is selected by [mode]; [state] holds the resume label.
 */
class ModeSuspendLambda : id.i_2, Function2 {

    /**
     * Starts at 0 for a run that has not begun. Each mode writes its own positive label just
     * before a suspending call, and invokeSuspend branches on it when the continuation is resumed.
     */
    @JvmField
    var state = 0

    /**
     * Fixed at construction and copied by create. Modes 0 to 7 have their own branches, and every
     * other value, including 8, takes the HTTPS fetch branch.
     */
    @JvmField
    val mode: Int

    /**
     * Its meaning depends on mode. It holds the start policy in mode 1, the factory in mode 2, the
     * owner saved across the lock wait in mode 4, the scale holder in mode 6 and the capture
     * session in mode 7.
     */
    @JvmField
    var input: Any? = null

    /**
     * Kept for the whole run. It holds the upstream flow in modes 0 and 1, the AtomicReference
     * slot in mode 2, the spec state in mode 5 and the success callback in mode 8.
     */
    @JvmField
    val handler: Any?

    @JvmField
    val receiver: Any?

    @JvmField
    var result: Any? = null

    /**
     * Mode 0 keeps initialValue in input. result is filled later by create with the lambda's first
     * argument, whose ordinal picks the branch.
     */
    constructor(
        upstream: h_2,
        shared: p0_2,
        initialValue: Any?,
        continuation: Continuation?,
    ) : super(2, continuation) {
        mode = 0
        handler = upstream
        receiver = shared
        input = initialValue
    }

    /**
     * Mode 1 keeps initialValue in result so it can be handed to the mode 0 task that this mode
     * builds.
     */
    constructor(
        started: b1_2,
        upstream: h_2,
        shared: p0_2,
        initialValue: Any?,
        continuation: Continuation?,
    ) : super(2, continuation) {
        mode = 1
        input = started
        handler = upstream
        receiver = shared
        result = initialValue
    }

    /**
     * Copies all four slots unchanged under the given mode. create uses it for modes 5 and 7,
     * which have no dedicated constructor.
     */
    constructor(
        result: Any?,
        input: Any?,
        handler: Any?,
        receiver: Any?,
        continuation: Continuation?,
        mode: Int,
    ) : super(2, continuation) {
        this.mode = mode
        this.result = result
        this.input = input
        this.handler = handler
        this.receiver = receiver
    }

    /**
     * Mode 4 keeps the owner whose lock and cached classifier are used, and the block that later
     * runs with the classifier.
     */
    constructor(
        owner: m0.s_2,
        block: Function2,
        continuation: Continuation?,
    ) : super(2, continuation) {
        mode = 4
        handler = owner
        receiver = block
    }

    /**
     * Mode 2 keeps the factory, the shared slot for the active entry, and the block run with the
     * created value.
     */
    constructor(
        factory: Function1,
        reference: AtomicReference<Any?>,
        block: Function2,
        continuation: Continuation?,
    ) : super(2, continuation) {
        mode = 2
        input = factory
        handler = reference
        receiver = block
    }

    /**
     * Mode 3 keeps its three arguments for the block that invokeSuspend builds; the scope arrives
     * later through create.
     */
    constructor(
        block: Function1,
        owner: k0.b_2,
        options: k0.n_2,
        continuation: Continuation?,
    ) : super(2, continuation) {
        mode = 3
        input = block
        handler = owner
        receiver = options
    }

    /**
     * Mode 6 keeps the state holder and animation passed to each frame in the endless loop.
     */
    constructor(
        stateHolder: MutableState,
        animation: o.f0_2,
        continuation: Continuation?,
    ) : super(2, continuation) {
        mode = 6
        handler = stateHolder
        receiver = animation
    }

    /**
     * Mode 8 stores headers in result, and the two callbacks in handler and receiver.
     */
    constructor(
        fetcher: vb.d_2,
        headers: Map<*, *>,
        onSuccess: q.x0_2,
        onFailure: d4.r_2,
        continuation: Continuation?,
    ) : super(2, continuation) {
        mode = 8
        input = fetcher
        result = headers
        handler = onSuccess
        receiver = onFailure
    }

    /**
     * Modes 0, 2, 3 and 6 store value in the new instance's result, where invokeSuspend uses it as
     * the ordinal source or the scope. Modes 1, 4, 5, 7 and 8 ignore value and rely only on their
     * construction-time slots.
     */
    override fun create(value: Any?, completion: Continuation): Continuation {
        when (mode) {
            0 -> {
                val task = ModeSuspendLambda(handler as h_2, receiver as p0_2, input, completion)
                // For example, a value with ordinal 0 makes the new task collect its upstream.
                task.result = value
                return task
            }

            1 -> return ModeSuspendLambda(input as b1_2, handler as h_2, receiver as p0_2, result, completion)

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val task = ModeSuspendLambda(input as Function1, handler as AtomicReference<Any?>, receiver as Function2, completion)
                // Read back in invokeSuspend as the CoroutineScope whose job and factory result
                // form the new entry.
                task.result = value
                return task
            }

            3 -> {
                val task = ModeSuspendLambda(input as Function1, handler as k0.b_2, receiver as k0.n_2, completion)
                // Cast to i2.p0_2 in invokeSuspend and passed to the block built there.
                task.result = value
                return task
            }

            4 -> return ModeSuspendLambda(handler as m0.s_2, receiver as Function2, completion)

            // Passes result through explicitly because the generic constructor does not derive it
            // from value.
            5 -> return ModeSuspendLambda(result, input, handler, receiver, completion, 5)

            6 -> {
                val task = ModeSuspendLambda(handler as MutableState, receiver as o.f0_2, completion)
                // Becomes the scope used for every frame and flow in the mode 6 loop.
                task.result = value
                return task
            }

            7 -> return ModeSuspendLambda(result, input, handler, receiver, completion, 7)

            else -> return ModeSuspendLambda(input as vb.d_2, result as Map<*, *>, handler as q.x0_2, receiver as d4.r_2, completion)
        }
    }

    /**
     * p2 must be a Continuation or the cast throws. The fresh copy starts at state 0, so the
     * template's own state is never advanced.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            // These bodies never complete normally.
            3, 6 -> {
                (create(p1, p2 as Continuation) as ModeSuspendLambda).invokeSuspend(Unit)
                // The copy's return value is discarded, and the caller always sees the suspended
                // marker for these modes.
                return hd.a_2.COROUTINE_SUSPENDED
            }

            else -> return (create(p1, p2 as Continuation) as ModeSuspendLambda).invokeSuspend(Unit)
        }
    }

    /**
     * First called by invoke with Unit and later with each resumed value. Every branch passes
     * value to b4_2.J before doing its own work.
     */
    public override fun invokeSuspend(value: Any?): Any? {
        val unit: Any? = Unit
        val suspended: Any? = hd.a_2.COROUTINE_SUSPENDED
        when (mode) {
            // Mode 0 acts only on the first pass. Ordinal 0 collects upstream into receiver,
            // ordinal 1 does nothing, ordinal 2 calls j or k on receiver, and any other ordinal
            // throws ae.v_2.
            0 -> {
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(value)
                } else {
                    b4_2.J(value)
                    // Ordinal 1 passes both inner checks untouched and falls through to return
                    // unit.
                    val ordinal = (result as z0_2).ordinal
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw ae.v_2()
                            }
                            val initialValue = input
                            // This is an identity check, so only the x0_2.a instance itself
                            // selects j; any other value, even an equal one, is passed to k.
                            if (initialValue === x0_2.a) {
                                (receiver as p0_2).j()
                            } else {
                                (receiver as p0_2).k(initialValue)
                            }
                        }
                    } else {
                        val upstream = handler as h_2
                        // Set before collect so that a resume lands in label 1, which only returns
                        // unit.
                        state = 1
                        if (upstream.collect(receiver as i_2, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return unit
            }

            // Mode 1 has three paths. a1_2.a collects at once under label 1. a1_2.b first waits on
            // the subscription count (label 2), then collects (label 3). Any other policy runs a
            // pipeline driven by a mode 0 task (label 4).
            1 -> {
                val upstream = handler as h_2
                val label = state
                if (label != 0) {
                    if (label == 1) {
                        b4_2.J(value)
                        return unit
                    }
                    if (label != 2) {
                        if (label != 3 && label != 4) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        b4_2.J(value)
                        return unit
                    }
                    // A resume after the subscription wait falls through to the collect under
                    // label 3 below.
                    b4_2.J(value)
                } else {
                    b4_2.J(value)
                    val started = input as b1_2
                    if (started === a1_2.a) {
                        state = 1
                        if (upstream.collect(receiver as i_2, this) === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    if (started !== a1_2.b) {
                        // commands is derived from the policy applied to the receiver's
                        // subscription count, and drives the mode 0 task in the pipeline.
                        val commands = x0_2.j(started.a((receiver as ee.b_2).e()))
                        val initialValue = result
                        // Built with a null continuation, so it serves only as a template that
                        // create copies when it is invoked.
                        val action = ModeSuspendLambda(upstream, receiver as p0_2, initialValue, null)
                        state = 4
                        e0_2.a
                        val block = d0_2(action, null)
                        val overflow = ce.a_2.SUSPEND
                        val context = gd.i_2.a
                        // Whether the pipeline suspends or finishes, its result is reduced to
                        // either the suspended marker or unit.
                        var collected = x0_2.g(ee.j_2(block, commands, context, -2, overflow), 0).collect(ee.s_2.a, this)
                        if (collected !== suspended) {
                            collected = unit
                        }
                        if ((if (collected !== suspended) unit else collected) === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    val subscriptionCount = (receiver as ee.b_2).e()
                    // The wait at x0_2.m uses this predicate against the subscription count; state
                    // 2 marks that wait.
                    val predicate = l0_2(2, null)
                    state = 2
                    if (x0_2.m(subscriptionCount, predicate, this) === suspended) {
                        return suspended
                    }
                }
                // Reached both right after a wait that did not suspend and on a resume from label
                // 2.
                state = 3
                if (upstream.collect(receiver as i_2, this) !== suspended) {
                    return unit
                }
                return suspended
            }

            // Mode 2 keeps at most one entry per run in the AtomicReference. A new run builds an
            // entry from the scope's job and the factory result, and swaps it in. If an older
            // entry was displaced, its job's a and m are called, and m may suspend under label 1,
            // before this run's block starts under label 2.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val reference = handler as AtomicReference<Any?>
                val label = state
                val current: h1.s_2
                val outcome: Any?
                if (label == 2) {
                    current = result as h1.s_2
                    outcome = try {
                        b4_2.J(value)
                        value
                    } catch (e: Throwable) {
                        // Retries the clear while the slot still holds current. The loop stops
                        // once the CAS succeeds or another entry has replaced it. For example, if
                        // a newer run swapped in entry B, get() returns B, the loop ends and B
                        // stays. The exception is then rethrown.
                        while (!reference.compareAndSet(current, null) && reference.get() === current) {
                        }
                        throw e
                    }
                } else {
                    if (label != 0) {
                        if (label != 1) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        current = result as h1.s_2
                        b4_2.J(value)
                    } else {
                        b4_2.J(value)
                        val scope = result as CoroutineScope
                        // The job comes from the scope's context and is stored in the entry
                        // together with the created value.
                        val job = ae.g0_2.r(scope.getCoroutineContext())
                        val created = (input as Function1).invoke(scope)
                        current = h1.s_2(job, created)
                        val previous = reference.getAndSet(current) as h1.s_2?
                        if (previous != null) {
                            val previousJob = previous.a
                            // current and the label are saved before suspending so that a label 1
                            // resume can reload current.
                            result = current
                            state = 1
                            previousJob.a(null)
                            val joined = previousJob.m(this)
                            if ((if (joined === suspended) joined else unit) === suspended) {
                                return suspended
                            }
                        }
                    }
                    outcome = try {
                        val block = receiver as Function2
                        val argument = current.b
                        // Saved so that a label 2 resume can clear the slot for this entry.
                        result = current
                        state = 2
                        val invoked = block.invoke(argument, this)
                        if (invoked === suspended) {
                            return suspended
                        }
                        invoked
                    } catch (e: Throwable) {
                        while (!reference.compareAndSet(current, null) && reference.get() === current) {
                        }
                        throw e
                    }
                }
                // Clear the slot only if it still holds this run's entry.
                while (!reference.compareAndSet(current, null) && reference.get() === current) {
                }
                // The block's own return value becomes the result of the run.
                return outcome
            }

            // Mode 3 builds a block from the scope and its stored arguments and passes it to
            // ae.g0_2.k under label 1. After that, whether resumed or not, it throws ae.v_2, so it
            // never returns a value.
            3 -> {
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(value)
                } else {
                    b4_2.J(value)
                    val scope = result as i2.p0_2
                    val block = b0.k0_2(scope, input as Function1, handler as k0.b_2, receiver as k0.n_2, null, 2)
                    state = 1
                    if (ae.g0_2.k(block, this) === suspended) {
                        return suspended
                    }
                }
                throw ae.v_2()
            }

            // Mode 4 acquires owner.e under label 1. It then reuses owner.f if it is present and
            // not destroyed, or else obtains a new one through ae.g0_2.K under label 2. After
            // calling mutex.f(null), it runs the block with the classifier through ae.g0_2.K under
            // label 3. The label 3 resume returns value as the result.
            4 -> {
                val label = state
                val mutex: ie.c_2
                val classifier: TextClassifier?
                if (label != 0 && label != 1) {
                    if (label != 2) {
                        if (label != 3) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        b4_2.J(value)
                        return value
                    }
                    mutex = result as ie.c_2
                    classifier = try {
                        b4_2.J(value)
                        value as TextClassifier?
                    } catch (e: Throwable) {
                        // The same f(null) call that the normal path makes is made here before
                        // rethrowing.
                        mutex.f(null)
                        throw e
                    }
                } else {
                    val owner: m0.s_2
                    if (label == 1) {
                        owner = input as m0.s_2
                        mutex = result as ie.c_2
                        b4_2.J(value)
                    } else {
                        b4_2.J(value)
                        owner = handler as m0.s_2
                        val lock = owner.e
                        mutex = lock
                        result = mutex
                        // The owner is saved so that a label 1 resume can reload it along with the
                        // mutex.
                        input = owner
                        state = 1
                        if (lock.d(this) === suspended) {
                            return suspended
                        }
                    }
                    classifier = try {
                        var current = owner.f
                        if (current == null || current.isDestroyed) {
                            val creator = m0.p_2(owner, null, 0)
                            result = mutex
                            // input is cleared before the second suspension, since the owner is
                            // not needed after it.
                            input = null
                            state = 2
                            val created = ae.g0_2.K(300L, creator, this)
                            if (created === suspended) {
                                return suspended
                            }
                            // created may be null, and then a null classifier is handed to the
                            // block.
                            current = created as TextClassifier?
                        }
                        current
                    } catch (e: Throwable) {
                        mutex.f(null)
                        throw e
                    }
                }
                mutex.f(null)
                val task = b0.r0_2(classifier, receiver as Function2, null)
                // Both slots are cleared before the final suspension, since the mutex and owner
                // are no longer used.
                result = null
                input = null
                state = 3
                val outcome = ae.g0_2.K(200L, task, this)
                if (outcome !== suspended) {
                    return outcome
                }
                return suspended
            }

            // Mode 5 keeps the animatable in input and the target in result. If the target equals
            // animatable.e's value, the run returns early without calling the listener; for
            // example, a target of 10 when that value is already 10 does nothing. Otherwise it
            // animates with the spec (label 1) and then calls the listener with animatable.d().
            5 -> {
                val animatable = input as o.c_2
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(value)
                } else {
                    b4_2.J(value)
                    if (result == animatable.e.getValue()) {
                        return unit
                    }
                    val target = result
                    val specState = handler as MutableState
                    o.e_2.a
                    val spec = specState.getValue() as o.j_2
                    state = 1
                    if (o.c_2.c(animatable, target, spec, null, this, 12) === suspended) {
                        return suspended
                    }
                }
                val listenerState = receiver as MutableState
                o.e_2.a
                val listener = listenerState.getValue() as Function1?
                if (listener != null) {
                    // The listener is optional, and a null state value skips the call.
                    listener.invoke(animatable.d())
                }
                return unit
            }

            // Mode 6 loops forever. Each pass builds a frame from the holder, animation, scale and
            // scope and awaits it under label 1. When scale.a is 0.0f, it then waits on a flow
            // under label 2 before the next frame. Resumes from either label continue the same
            // loop.
            6 -> {
                val label = state
                val scale: kotlin.jvm.internal.y_2
                val scope: CoroutineScope
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        scale = input as kotlin.jvm.internal.y_2
                        scope = result as CoroutineScope
                        b4_2.J(value)
                    } else {
                        scale = input as kotlin.jvm.internal.y_2
                        scope = result as CoroutineScope
                        b4_2.J(value)
                        // A resume from a frame repeats the in-loop check. A zero scale waits on
                        // the flow first, and any other scale goes straight to the next frame.
                        if (scale.a == 0.0f) {
                            val flow = t0.h_2.B(a3.e_2(scope, 17))
                            val predicate = o.e0_2(2, null)
                            result = scope
                            input = scale
                            state = 2
                            if (x0_2.m(flow, predicate, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                } else {
                    b4_2.J(value)
                    scope = result as CoroutineScope
                    // A fresh holder per run, starting at 1.0f so the first pass never waits. It
                    // is kept in input across suspensions.
                    scale = kotlin.jvm.internal.y_2()
                    scale.a = 1.0f
                }
                while (true) {
                    val stateHolder = handler as MutableState
                    val animation = receiver as o.f0_2
                    val frame = b0.f0_2(stateHolder, animation, scale, scope, 8)
                    result = scope
                    input = scale
                    state = 1
                    // When the context holds an element for t1_2.a, the run throws
                    // ClassCastException before requesting a frame.
                    if (getContext().get(t1_2.a) != null) {
                        throw ClassCastException()
                    }
                    // break, rather than return, lets both suspension points share the final
                    // return of the suspended marker.
                    if (t0.h_2.r(getContext()).c(frame, this) === suspended) {
                        break
                    }
                    if (scale.a == 0.0f) {
                        val flow = t0.h_2.B(a3.e_2(scope, 17))
                        val predicate = o.e0_2(2, null)
                        result = scope
                        input = scale
                        state = 2
                        if (x0_2.m(flow, predicate, this) === suspended) {
                            break
                        }
                    }
                }
                // Reached only through break, since the loop has no other exit.
                return suspended
            }

            // Mode 7 turns the Rect into e3.k_2 bounds and passes them with the callback and
            // session to o2.d_2.a under label 1. It converts the resulting area with o1.y_2.v and
            // delivers it to the Consumer through f5.r_2.w.
            7 -> {
                val label = state
                val captured: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    b4_2.J(value)
                    captured = value
                } else {
                    b4_2.J(value)
                    val callback = result as o2.d_2
                    val session = input as ScrollCaptureSession
                    val rect = handler as Rect
                    // The four edges are read now, so the bounds hold the Rect's values from this
                    // moment.
                    val left = rect.left
                    val top = rect.top
                    val right = rect.right
                    val bottom = rect.bottom
                    val bounds = e3.k_2(left, top, right, bottom)
                    state = 1
                    captured = o2.d_2.a(callback, session, bounds, this)
                    if (captured === suspended) {
                        return suspended
                    }
                }
                val area = captured as e3.k_2
                f5.r_2.w(receiver as Consumer<*>, o1.y_2.v(area))
                return unit
            }

            else -> {
                // Mode 8 and any other unmatched mode land here: an HTTPS GET whose JSON body goes
                // to onSuccess, with every failure reported as text to onFailure. Labels 1 and 2
                // are resumes after either callback, and label 3 follows the error report.
                val onFailure = receiver as d4.r_2
                val label = state
                val error: Exception = if (label != 0) {
                    if (label != 1 && label != 2) {
                        if (label != 3) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        b4_2.J(value)
                        return unit
                    }
                    // If passing the resumed value to b4_2.J throws an Exception, it is reported
                    // through onFailure like a failed request.
                    try {
                        b4_2.J(value)
                        return unit
                    } catch (e: Exception) {
                        e
                    }
                } else {
                    b4_2.J(value)
                    try {
                        // A non-HTTPS connection fails the cast with ClassCastException, which the
                        // catch below reports through onFailure.
                        val connection = vb.d_2.a(input as vb.d_2).openConnection()
                        val httpsConnection = connection as HttpsURLConnection
                        httpsConnection.requestMethod = "GET"
                        httpsConnection.setRequestProperty("Accept", "application/json")
                        // Keys and values must be Strings or the cast throws, and the error is
                        // reported. These run after Accept, so an Accept entry in the map replaces
                        // the default.
                        for (entry in (result as Map<*, *>).entries) {
                            httpsConnection.setRequestProperty(entry.key as String?, entry.value as String?)
                        }
                        val responseCode = httpsConnection.responseCode
                        // Only 200 counts as success. For example, 204 or 301 produces the message
                        // Bad response code: 204 or Bad response code: 301.
                        if (responseCode == 200) {
                            val inputStream = httpsConnection.inputStream
                            val streamReader = InputStreamReader(inputStream)
                            val bufferedReader = BufferedReader(streamReader)
                            val builder = StringBuilder()
                            // The streams are closed and the connection released even when
                            // reading fails.
                            try {
                                while (true) {
                                    // readLine drops line terminators, so a body of several lines
                                    // is joined without newlines.
                                    val line = bufferedReader.readLine() ?: break
                                    builder.append(line)
                                }
                            } finally {
                                bufferedReader.close()
                                inputStream.close()
                                httpsConnection.disconnect()
                            }
                            val body = builder.toString()
                            // An invalid body throws JSONException, which is caught below and
                            // reported through onFailure.
                            val json = JSONObject(body)
                            val onSuccess = handler as q.x0_2
                            state = 1
                            if (onSuccess.invoke(json, this) === suspended) {
                                return suspended
                            }
                            return unit
                        }
                        val message = "Bad response code: $responseCode"
                        state = 2
                        // The call's return value is not checked, and the run returns unit after
                        // it.
                        onFailure.invoke(message, this)
                        if (unit === suspended) {
                            return suspended
                        }
                        return unit
                    } catch (e: Exception) {
                        e
                    }
                }
                val message = error.message
                // A message-less exception falls back to toString, which then gives the
                // exception's class name.
                val text = message ?: error.toString()
                state = 3
                // Label 3 is set first, so a resume after this report only returns unit.
                onFailure.invoke(text, this)
                if (unit !== suspended) {
                    return unit
                }
                return suspended
            }
        }
    }
}

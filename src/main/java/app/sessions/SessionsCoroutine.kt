/*
 * Fourteen unrelated coroutine bodies share one two-argument suspend lambda: kinds 0 to 12 each
 * have their own body, and any other kind runs the default one. Each body is a state machine in
 * which label records the resume point. invoke builds a fresh instance through create and starts
 * it with a Unit result. When a callee returns COROUTINE_SUSPENDED, the body stores what it needs
 * in value and label and returns that marker, and the later resume re-enters invokeSuspend with
 * the callee's result. The bodies cover session lifecycle setup, fetched settings parsing, scroll
 * event animation loops and flow collection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sessions

import kotlinx.coroutines.CoroutineScope

import android.util.Log
import app.animation.SwitchSource
import app.callback.LifecycleListener
import app.dependencies.SessionSubscribers
import app.dispatch.CoroutineStepLambda as StepLambda
import app.input.SwitchSink
import app.interaction.Repository
import app.lifecycle.FallbackKind
import app.lifecycle.PublishStep
import app.lifecycle.SessionPublisher
import app.lifecycle.SessionStep
import app.lifecycle.SessionsHolder
import app.lifecycle.SwitchHolder
import app.lifecycle.SwitchTarget
import app.load.LoadState
import app.pointer.SessionHolder2
import app.producer.ProducerSource
import app.runner.SwitchRunner
import app.scroll.FlowSwitch
import app.scroll.ScrollDefaults
import app.scroll.ScrollEvent
import app.scroll.ScrollNode
import app.scroll.SwitchFlow
import app.scroll.SwitchSourceB
import app.settings.SessionConfigs
import app.settings.SettingsCache
import app.state.FlowSource
import app.state.StoreCollector
import app.state.SwitchSettings
import app.store.InteractionCollector
import app.subscriber.SubscriberEntry
import app.units.ScreenDensity
import app.units.VectorMath
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

/**
 * Thrown whenever a body is re-entered with a label it never sets, so a stray resume fails loudly
 * instead of rerunning a step.
 */
private const val RESUME_BEFORE_INVOKE = "call to 'resume' before 'invoke' with coroutine"

// One suspend lambda class shared by several call sites; [kind] selects the body and [label] the resume point.
@Suppress("UNCHECKED_CAST")
class SessionsCoroutine(var value: Any?, val captured: Any?, completion: Continuation<*>?, val kind: Int) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    /**
     * Starts at 0 for the first entry, and each body sets it just before a call that may suspend,
     * so the next invokeSuspend knows which result it is receiving.
     */
    var label: Int = 0

    /**
     * Leaves value null; create fills it afterwards for the kinds that take their value from the
     * invocation argument.
     */
    constructor(captured: Any?, completion: Continuation<*>?, kind: Int) : this(null, captured, completion, kind)

    /**
     * Returns COROUTINE_SUSPENDED while waiting, otherwise the body's result: the received
     * ScrollEvent for kind 3 and Unit for every other kind.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                when (label) {
                    0 -> {
                        // On first entry the result is success(Unit); on a resume this rethrows
                        // any failure the awaited callee delivered.
                        result.getOrThrow()
                        // A null value skips this wait and goes straight to the StepLambda step
                        // below.
                        val holder = value as ae.j1_2?
                        if (holder != null) {
                            label = 1
                            if (holder.m(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
                    }
                    // Resuming after the wait falls through to the second step with the label
                    // still 1.
                    1 -> result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        // Label 2 means the second step has finished, so the body ends here
                        // instead of running it again.
                        return Unit
                    }
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                val source = captured as SessionSource
                label = 2
                // Runs a kind 11 StepLambda over the captured source in SessionContext.context,
                // and only returns once that completes or suspends.
                if (ae.g0_2.J(SessionContext.context, StepLambda(source, null, 11), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val repository = value as Repository
                        // The collector wraps the captured ProducerSource with selector 4 and is
                        // handed to h along with the repository's interactions.
                        val collector = InteractionCollector(captured as ProducerSource, 4)
                        label = 1
                        de.w0_2.h(repository.interactions, collector, this)
                        // The branch returns suspended right after starting collection, so
                        // completion comes only through a resume with label 1.
                        return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
            }
            2 -> {
                val state = value as LoadState
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The loading flag is set before the state change is issued so observers
                        // see it for the whole call.
                        state.loading.value = true
                        val source = captured as ce.ContinuationTask
                        label = 1
                        // Issues the change as UserInput, using the controller and position from
                        // the same LoadState plus the captured task.
                        if (ae.g0_2.k(StateChange(SwitchKind.UserInput, state.controller, source, state.position, null), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                // Reached only after the change returns normally, either directly or via a resume
                // with label 1.
                state.loading.value = false
            }
            3 -> {
                val holder: ae.j1_2
                var received: Any? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Value is the CoroutineScope passed to invoke; a job holder is started in
                        // it first, before anything is received.
                        holder = ae.g0_2.x(value as CoroutineScope, null, StepLambda(2, null), 3)
                        try {
                            val channel: ce.v_2 = captured as ce.i_2
                            // Value is overwritten with the holder so the label 1 resume can find
                            // it again; the scope is no longer needed.
                            value = holder
                            label = 1
                            received = channel.d(this)
                        } catch (e: Throwable) {
                            // Every failing path calls a(null) on the holder before rethrowing, so
                            // the started job is always released.
                            holder.a(null)
                            throw e
                        }
                        if (received === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        holder = value as ae.j1_2
                        try {
                            received = result.getOrThrow()
                        } catch (e: Throwable) {
                            holder.a(null)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                // A wrong element type surfaces here and still releases the holder before
                // propagating.
                val event = try {
                    received as ScrollEvent
                } catch (e: Throwable) {
                    holder.a(null)
                    throw e
                }
                holder.a(null)
                // The received event becomes the coroutine's result, after the holder has been
                // released.
                return event
            }
            4 -> {
                val source = captured as SwitchSource
                val scope: CoroutineScope
                var received: Any? = null
                // Cleared after a label 1 resume because the event has already arrived in result,
                // so the first loop pass must not receive again.
                var receiveNext = true
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        scope = value as CoroutineScope
                    }
                    1 -> {
                        scope = value as CoroutineScope
                        try {
                            received = result.getOrThrow()
                        } catch (e: Throwable) {
                            // activeJob is reset on every failure path as well as on normal exit,
                            // so source never keeps pointing at this loop.
                            source.activeJob = null
                            throw e
                        }
                        // On the label 2 resume receiveNext stays true, so the loop goes back to
                        // receiving the next request.
                        receiveNext = false
                    }
                    2 -> {
                        scope = value as CoroutineScope
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            source.activeJob = null
                            throw e
                        }
                    }
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                try {
                    while (true) {
                        if (receiveNext) {
                            // The loop stops, without error, once w reports the scope's context as
                            // no longer active.
                            if (!ae.g0_2.w(scope.coroutineContext)) break
                            val requests = source.requests as ce.e_2
                            value = scope
                            label = 1
                            received = requests.d(this)
                            if (received === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
                        receiveNext = true
                        val event = received as ScrollEvent
                        // Both bounds are converted to pixels on every pass, so a density change
                        // applies to the next event.
                        val lower = (source.density as ScreenDensity).toPixels(ScrollDefaults.lowerBound)
                        val upper = (source.density as ScreenDensity).toPixels(ScrollDefaults.upperBound)
                        val scrollLogic = source.scrollLogic as FlowSwitch
                        // Value is reset to the scope before each suspension, because both resume
                        // labels read the scope back from it.
                        value = scope
                        label = 2
                        if (SwitchSource.animate(source, scrollLogic, event, lower, upper, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: Throwable) {
                    source.activeJob = null
                    throw e
                }
                // Normal exit from the loop also clears activeJob.
                source.activeJob = null
            }
            5 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val holder = value as FlowSwitch
                        val block = captured as Function2<Any?, Any?, Any?>
                        label = 1
                        // Runs the captured block through scroll as UserInput and completes when
                        // scroll does.
                        if (holder.scroll(SwitchKind.UserInput, block, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
            }
            6 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val holder = value as SwitchFlow
                        // The sign flips the fling direction; for example, a reversed holder gives
                        // -1.0f, which combine joins with amount.
                        var offset = 1.0f
                        if (holder.reversed) {
                            offset = -1.0f
                        }
                        val scrollLogic = (captured as ScrollNode).scrollLogic
                        val velocity = VectorMath.combine(offset, holder.amount)
                        label = 1
                        // The false argument is passed unchanged to fling.
                        if (scrollLogic.fling(velocity, false, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
            }
            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Unlike kind 0, the value is cast without a null check, so this body
                        // always waits on the holder before finish.
                        val holder = value as ae.j1_2
                        label = 1
                        if (holder.m(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        // Label 2 means finish has completed.
                        return Unit
                    }
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                val source = captured as SwitchSourceB
                label = 2
                if (source.finish(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            8 -> {
                val holder = value as SessionsHolder
                val settings = holder.settings
                var enabled = true
                when (label) {
                    // Labels 0 and 1 share the code after the subscriber load: label 0 starts the
                    // load, and label 1 takes the loaded map from result.
                    0, 1 -> {
                        val subscribers: Any?
                        if (label == 0) {
                            result.getOrThrow()
                            label = 1
                            subscribers = SessionSubscribers.shared.loadSubscribers(this)
                            if (subscribers === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        } else {
                            subscribers = result.getOrThrow()
                        }
                        val entries = (subscribers as Map<*, *>).values
                        // An empty map or one with no enabled subscriber ends the body before
                        // settings are updated or a listener is added.
                        if (!entries.any { (it as SubscriberEntry).subscriber.isEnabled() }) {
                            Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                            return Unit
                        }
                        label = 2
                        // Settings are refreshed before they are read below, so the enabled check
                        // sees updated values.
                        if (settings.updateSettings(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    2 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                // A local override wins over remote settings, and when both are null sessions stay
                // enabled; for example, local null and remote false disables them.
                val local = settings.localOverrides.sessionEnabled()
                if (local != null) {
                    enabled = local
                } else {
                    val remote = settings.remoteSettings.sessionEnabled()
                    if (remote != null) {
                        enabled = remote
                    }
                }
                if (!enabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val app = holder.app
                    val listener = LifecycleListener(22)
                    // The app is checked before the listener is added to its listener list.
                    app.checkNotDeleted()
                    app.listeners.add(listener)
                }
            }
            9 -> {
                val target = captured as SwitchTarget
                val holder = value as SwitchHolder
                // Holds any Exception from the data store update, whether thrown immediately or
                // delivered on resume; other Throwables still propagate.
                var failure: Exception? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            val store = holder.dataStore
                            // The update step is built from the holder with selector 1.
                            val step = SessionStep(holder, null, 1)
                            label = 1
                            if (store.update(step, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        } catch (e: Exception) {
                            failure = e
                        }
                    }
                    1 -> try {
                        result.getOrThrow()
                    } catch (e: Exception) {
                        failure = e
                    }
                    2 -> {
                        result.getOrThrow()
                        // Label 2 means the session change notification has finished.
                        return Unit
                    }
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                // A successful update skips all of the fallback handling and ends with Unit.
                if (failure != null) {
                    Log.d("FirebaseSessions", "App foregrounded, failed to update data. Message: ${failure.message}")
                    // A new session is generated from the target's current value only when
                    // shouldRegenerate allows it.
                    if (holder.shouldRegenerate(target)) {
                        val info = holder.generator.generate(target.current)
                        // The stored target is replaced by a copy carrying the new info, built
                        // with selector 4.
                        holder.currentTarget = SwitchTarget.copyWith(target, info, null, null, 4)
                        val publisher = holder.publisher as SessionPublisher
                        // Publishing is launched in a scope built from the publisher's background
                        // context and is not awaited before the notification below.
                        ae.g0_2.x(ae.g0_2.b(publisher.backgroundContext), null, PublishStep(publisher, info, null), 3)
                        label = 2
                        // Notifies with the new session id marked FALLBACK; label 2 ends the body
                        // on resume.
                        if (SwitchHolder.notifySessionChange(holder, info.id, FallbackKind.FALLBACK, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
            }
            10 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val list = ArrayList<Any?>()
                        val repository = (value as Repository).interactions
                        // The collector gathers into a fresh list, filtered by the captured
                        // SwitchSettings with selector 6; like kind 1, this branch always returns
                        // suspended after h.
                        val collector = de.a0_2(6, list, captured as SwitchSettings)
                        label = 1
                        de.w0_2.h(repository, collector, this)
                        return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
            }
            11 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val flowHolder = value as de.h_2
                        // The FlowSource is wrapped with selector 1 and the body completes when
                        // collection of the holder's flow ends.
                        val collector = StoreCollector(captured as FlowSource, 1)
                        label = 1
                        if (flowHolder.collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
            }
            12 -> {
                val config = captured as SettingsCache
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val json = value as JSONObject
                        // Value is the JSONObject passed to invoke, logged in full before parsing.
                        Log.d("FirebaseSessions", "Fetched settings: $json")
                        var enabled: Boolean? = null
                        var rate: Double? = null
                        var timeout: Int? = null
                        var duration: Int? = null
                        // A missing "app_quality" object leaves all four fields null, and each key
                        // is read only when has reports it, so absent keys stay null.
                        if (json.has("app_quality")) {
                            val quality = json.get("app_quality") as JSONObject
                            try {
                                if (quality.has("sessions_enabled")) enabled = quality.get("sessions_enabled") as Boolean
                                if (quality.has("sampling_rate")) rate = quality.get("sampling_rate") as Double
                                if (quality.has("session_timeout_seconds")) timeout = quality.get("session_timeout_seconds") as Int
                                if (quality.has("cache_duration")) duration = quality.get("cache_duration") as Int
                            } catch (e: JSONException) {
                                Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
                            }
                        }
                        val sink = config.store
                        // Falls back to the default cache duration when the fetch gives none; the
                        // other three fields may stay null.
                        val cacheDuration = duration ?: SettingsCache.defaultCacheDuration
                        // The current timestamp is stored with the configs as the time they were
                        // fetched.
                        val now = config.timeProvider.currentTime().timestamp
                        val settings = SessionConfigs(enabled, rate, timeout, cacheDuration, now)
                        label = 1
                        // The built configs are written to the cache's store, and the body ends
                        // once that write completes.
                        if (sink.updateConfigs(settings, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
            }
            else -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val holder = value as SessionHolder2
                        val step = captured as SwitchSink
                        label = 1
                        // The default body runs the captured sink against the holder through
                        // SwitchRunner and completes when that does.
                        if (SwitchRunner.run(holder, step, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
            }
        }
        return Unit
    }

    // Kinds 3, 4 and 12 take the invocation argument as their value; the others reuse the one they were built with.
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (kind) {
            // For kind 4 this makes the CoroutineScope receiver the value that invokeSuspend
            // reads; for kind 12 it is the fetched JSONObject.
            3, 4, 12 -> SessionsCoroutine(captured, completion, kind).also { it.value = value }
            else -> SessionsCoroutine(this.value, captured, completion, kind)
        } as Continuation<Unit>
    }

    /**
     * Starts a new instance directly with success(Unit), so the label 0 path runs at once and its
     * return value, possibly COROUTINE_SUSPENDED, is passed back to the caller.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as SessionsCoroutine).invokeSuspend(Result.success(Unit))
    }
}

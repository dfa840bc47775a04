// Stand-in for the finite-state-machine library that the lock SDK bundles under renamed names (the
// shape of EasyFlow: state and event enums, a builder of nested transitions, enter/leave/event
// handlers, an error listener). The served EasyFlow jar can't be used: its flows only drive its own
// StatefulContext, while this SDK's context is its own Operation.java.
package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory
import java.util.concurrent.Executor

/** A state of a flow. */
interface ProcessState {
    fun describe(): String
}

/** An event that moves a flow from one state to another. */
interface EventDescriptor {
    fun describe(): String
}

/** Marker of the handlers a flow calls. */
interface Callback

/** Raised when an event has no transition from the context's current state. */
class EventViolationException(message: String) : Exception(message)

/**
 * "On [event], go to [to]"; [children] are the transitions leaving [to]. [from] is set when the
 * transition is attached to its parent or to the flow's start state.
 */
class Transition internal constructor(val event: EventDescriptor, val to: ProcessState, val isFinal: Boolean) {
    var from: ProcessState? = null
        internal set
    internal val children = ArrayList<Transition>()

    fun then(vararg transitions: Transition): Transition {
        transitions.forEach { it.from = to }
        children.addAll(transitions)
        return this
    }

    override fun toString() = "$from --$event--> $to"
}

/** Logs the errors raised by a flow's handlers. */
open class DefaultStateListener {
    open fun onError(error: Exception, context: Operation) {
        LoggerFactory.getLogger(DefaultStateListener::class.java).error("Error in state ${context.request}", error)
    }
}

/** Starts the definition of a flow. */
object StateMachineBuilder {

    class EventBinding internal constructor(private val event: EventDescriptor) {
        fun to(state: ProcessState) = Transition(event, state, false)
        fun toFinal(state: ProcessState) = Transition(event, state, true)
    }

    class Start internal constructor(private val state: ProcessState) {
        fun withTransitions(vararg transitions: Transition): ProcessStep<Operation> {
            transitions.forEach { it.from = state }
            return ProcessStep(state, transitions.toList())
        }
    }

    fun start(state: ProcessState) = Start(state)

    fun on(event: EventDescriptor) = EventBinding(event)
}

/**
 * A flow: its transitions and the handlers run on them. Handlers run through the executor, at
 * once when none is set.
 */
class ProcessStep<in C : Operation> internal constructor(private val startState: ProcessState, transitions: List<Transition>) {
    private val transitions = HashMap<ProcessState, MutableList<Transition>>()
    private val enterHandlers = HashMap<ProcessState, OperationHandler<Operation>>()
    private val leaveHandlers = HashMap<ProcessState, OperationHandler<Operation>>()
    private val eventHandlers = HashMap<EventDescriptor, OperationHandler<Operation>>()
    private var listener = DefaultStateListener()
    private var executor = Executor { it.run() }

    init {
        val pending = ArrayDeque(transitions)
        while (pending.isNotEmpty()) {
            val t = pending.removeFirst()
            this.transitions.getOrPut(t.from!!) { ArrayList() }.add(t)
            pending.addAll(t.children)
        }
    }

    fun withListener(listener: DefaultStateListener): ProcessStep<@UnsafeVariance C> = apply { this.listener = listener }

    fun build(executor: Executor): ProcessStep<@UnsafeVariance C> = apply { this.executor = executor }

    /** Sets the one handler of [key], replacing any earlier one. */
    @Suppress("UNCHECKED_CAST")
    private fun <K> MutableMap<K, OperationHandler<Operation>>.add(key: K, handler: OperationHandler<*>): ProcessStep<C> {
        put(key, handler as OperationHandler<Operation>)
        return this@ProcessStep
    }

    fun onEnter(state: ProcessState, handler: OperationHandler<@UnsafeVariance C>): ProcessStep<@UnsafeVariance C> = enterHandlers.add(state, handler)

    fun onLeave(state: ProcessState, handler: OperationHandler<@UnsafeVariance C>): ProcessStep<@UnsafeVariance C> = leaveHandlers.add(state, handler)

    fun onTrigger(event: EventDescriptor, handler: OperationHandler<@UnsafeVariance C>): ProcessStep<@UnsafeVariance C> = eventHandlers.add(event, handler)

    /** Binds the context to this flow and enters the start state. */
    fun start(context: C?) {
        context!!.setProcessor(this)
        context.request = startState
        executor.execute { run(enterHandlers[startState], context) }
    }

    /** The transitions leaving [state]. */
    fun resolve(state: ProcessState?): List<Transition> = transitions[state] ?: emptyList()

    /** Moves the context along the transition of [event]; throws when its state has none. */
    @Throws(EventViolationException::class)
    fun process(event: EventDescriptor, context: C?) {
        val from = context!!.request
        val transition = resolve(from).firstOrNull { it.event == event }
            ?: throw EventViolationException("No transition on $event from $from")
        executor.execute {
            run(eventHandlers[event], context)
            run(leaveHandlers[from], context)
            context.request = transition.to
            run(enterHandlers[transition.to], context)
            if (transition.isFinal) context.complete()
        }
    }

    /** Like [process], but answers false instead of throwing. */
    fun handle(event: EventDescriptor, context: C?): Boolean = try {
        process(event, context)
        true
    } catch (e: EventViolationException) {
        false
    }

    private fun run(handler: OperationHandler<Operation>?, context: Operation) {
        try {
            handler?.handle(context)
        } catch (e: Exception) {
            listener.onError(e, context)
        }
    }
}

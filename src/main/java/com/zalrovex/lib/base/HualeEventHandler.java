/*
 * Keeps listeners per dispatcher and event code. execute takes the whole list for a code out of
 * the map before calling each listener, so a listener that adds itself again during the call stays
 * for the next time. Entries that become empty are dropped, so a dispatcher with no pending events
 * has no map entry.
 */
package com.zalrovex.lib.base;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

import java.util.HashMap;

/**
 * 每个派发者的每个事件可有多个监听者，事件发生时各调用一次后移除
 */
public class HualeEventHandler {
	private static final HashMap<HualeEvent.IEventDispatcher, IntMap<Array<HualeEvent.IEventListener>>> listeners = new HashMap<HualeEvent.IEventDispatcher, IntMap<Array<HualeEvent.IEventListener>>>();

	public static void addEventListener(int e, HualeEvent.IEventDispatcher dispatcher, HualeEvent.IEventListener listener) {
		IntMap<Array<HualeEvent.IEventListener>> events = listeners.get(dispatcher);
		if (events == null)
			listeners.put(dispatcher, events = new IntMap<Array<HualeEvent.IEventListener>>());
		if (!events.containsKey(e))
			events.put(e, new Array<HualeEvent.IEventListener>());
		events.get(e).add(listener);
	}

	/** listener 为 null 时移除该事件的所有监听者 */
	public static void rmEventListener(int e, HualeEvent.IEventDispatcher dispatcher, HualeEvent.IEventListener listener) {
		IntMap<Array<HualeEvent.IEventListener>> events = listeners.get(dispatcher);
		if (events != null && events.containsKey(e)) {
			// With a listener given, the event entry goes only when that listener was found and
			// was the last one; a listener that was never added changes nothing.
			if (listener == null || (events.get(e).removeValue(listener, true) && events.get(e).size == 0))
				events.remove(e);
			if (events.size == 0)
				listeners.remove(dispatcher);
		}
	}

	public static void execute(HualeEvent.IEventDispatcher dispatcher, int e) {
		IntMap<Array<HualeEvent.IEventListener>> events = listeners.get(dispatcher);
		Array<HualeEvent.IEventListener> list = events == null ? null : events.remove(e);
		if (list == null)
			return;
		if (events.size == 0)
			listeners.remove(dispatcher);
		for (HualeEvent.IEventListener listener : list)
			listener.onRecvEvent(e, dispatcher);
	}
}

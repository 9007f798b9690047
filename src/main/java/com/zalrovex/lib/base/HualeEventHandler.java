package com.zalrovex.lib.base;

import com.badlogic.gdx.utils.IntMap;

import java.util.HashMap;

/**
 * 每个派发者的每个事件有一个监听者
 */
public class HualeEventHandler {
	private static final HashMap<HualeEvent.IEventDispatcher, IntMap<HualeEvent.IEventListener>> listeners = new HashMap<HualeEvent.IEventDispatcher, IntMap<HualeEvent.IEventListener>>();

	public static void addEventListener(int e, HualeEvent.IEventDispatcher dispatcher, HualeEvent.IEventListener listener) {
		IntMap<HualeEvent.IEventListener> events = listeners.get(dispatcher);
		if (events == null)
			listeners.put(dispatcher, events = new IntMap<HualeEvent.IEventListener>());
		events.put(e, listener);
	}

	/** listener 为 null 时移除该事件的监听者 */
	public static void rmEventListener(int e, HualeEvent.IEventDispatcher dispatcher, HualeEvent.IEventListener listener) {
		IntMap<HualeEvent.IEventListener> events = listeners.get(dispatcher);
		if (events != null && (listener == null || events.get(e) == listener)) {
			events.remove(e);
			if (events.size == 0)
				listeners.remove(dispatcher);
		}
	}

	public static void execute(HualeEvent.IEventDispatcher dispatcher, int e) {
		IntMap<HualeEvent.IEventListener> events = listeners.get(dispatcher);
		HualeEvent.IEventListener listener = events == null ? null : events.get(e);
		if (listener != null)
			listener.onRecvEvent(e, dispatcher);
	}
}

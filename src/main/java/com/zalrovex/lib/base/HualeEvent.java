package com.zalrovex.lib.base;

/**
 * 事件：2 动作结束，4 释放，16 粒子，32 进入，64 暂停，128 恢复
 */
public class HualeEvent {
	public interface IEventDispatcher {
		void addEventListener(int e, IEventListener listener, Object... userData);
	}

	public interface IEventListener {
		boolean onRecvEvent(int event, IEventDispatcher source, Object... param);
	}
}

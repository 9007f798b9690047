package com.zalrovex.lib.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HualeEventHandlerTest
{
	/** An enemy shot while its shoot action plays queues a die action: the one end event must run both listeners, once. */
	@Test
	public void anEndEventRunsEveryListenerQueuedForItOnce()
	{
		final StringBuilder run = new StringBuilder();
		Component c = new Component(null);
		for (final String name : new String[] {"shoot", "die"})
			c.addEventListener(2, new HualeEvent.IEventListener()
			{
				public boolean onRecvEvent(int e, HualeEvent.IEventDispatcher d, Object... p)
				{
					run.append(name).append(' ');
					return true;
				}
			});
		HualeEventHandler.execute(c, 2);
		HualeEventHandler.execute(c, 2);
		assertEquals("shoot die ", run.toString());
	}
}

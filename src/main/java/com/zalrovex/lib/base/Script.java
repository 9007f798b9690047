package com.zalrovex.lib.base;

/**
 * The game's script: builds the custom components the xml names, sets up forms and takes their
 * clicks.
 */
public interface Script extends Component.HLOnClickListener
{
	Component customComponent(Component parent, String cls);

	void initialize(Component form);

	void recvParams(Component form, Object... params);
}

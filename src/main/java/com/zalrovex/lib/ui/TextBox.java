package com.zalrovex.lib.ui;

import com.zalrovex.lib.base.Component;

/**
 * An MTextbox of the form xml: a text label, its "text" attribute read by Component.parse.
 */
public class TextBox extends Component
{
	public TextBox(Component parent)
	{
		super(parent);
	}
}

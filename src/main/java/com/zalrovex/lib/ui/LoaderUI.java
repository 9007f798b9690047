package com.zalrovex.lib.ui;

import com.zalrovex.lib.base.Component;

/**
 * The "loading" form, drawn in place of the forms while UIManager.loading.
 */
public class LoaderUI extends Form
{
	public LoaderUI(Component parent)
	{
		super(parent);
	}
}

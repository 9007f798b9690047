package com.zalrovex.lib.ui;

import com.zalrovex.lib.base.Component;

/**
 * Shows one child (page) at a time; a fling on the form turns to the next or previous page.
 */
public class HualePager extends Component implements Component.HLOnFlingListener
{
	public int page;

	public HualePager(Component parent)
	{
		super(parent);
		root.setOnFlingListener(this);
	}

	@Override
	protected void initialize()
	{
		setPage(0);
	}

	public void setPage(int p)
	{
		page = p;
		for (int i = 0; i < subs.size; i++)
			subs.get(i).setValid(i == p);
	}

	@Override
	public boolean onFling(float vx, float vy)
	{
		int p = vx < 0 ? page + 1 : page - 1;
		if (p < 0 || p >= subs.size)
			return false;
		setPage(p);
		return true;
	}
}

package com.cyvatro.astrosucker.utils;

/**
 * Holds the label it resets; every event other than 8 is ignored.
 */
final class LabelEventListener implements a.a.m
{

	final TextLabel owner;

	LabelEventListener(TextLabel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void a(int type)
	{
		switch (type)
		{
		// event type 8 marks the label ready again
		case 8 :
			owner.ready = true;
			break;
		}
	}

}

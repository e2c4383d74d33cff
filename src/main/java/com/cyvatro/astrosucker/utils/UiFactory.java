/*
 * Builds check boxes, labels, tables, sliders and slider rows from a single skin. When debug is
 * set, each widget gets debug lines, but only at the moment it is created, so turning the flag on
 * later does not affect widgets that already exist.
 */
package com.cyvatro.astrosucker.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Disposable;

/** Creates common UI widgets: check boxes, labels, tables and slider rows */
public final class UiFactory implements Disposable
{

	public int width = 720;

	public int height = 1280;

	public Skin skin;

	public boolean debug;

	public UiFactory(Skin skin)
	{
		this.skin = skin;
	}

	/**
	 * The initial state is set before the listener is attached, so setting it here does not reach
	 * changeListener.
	 */
	public final CheckBox createCheckBox(String string, boolean state, ChangeListener changeListener)
	{
		final CheckBox box = new CheckBox(string, skin);
		box.setChecked(state);
		box.addListener(changeListener);
		if (debug)
			box.debugAll();
		return box;
	}

	/**
	 * Wrapping is off, so long text is not broken across lines.
	 */
	public final Label createLabel(String text)
	{
		final Label label = new Label(text, skin);
		label.setWrap(false);
		if (debug)
			label.debug();
		return label;
	}

	public final Table createTable()
	{
		final Table table = new Table(skin);
		if (debug)
			table.debugAll();
		return table;
	}

	/**
	 * Lays out two rows: the title spans three columns on the first, and the slider, stretched
	 * across its cell, sits beside a 50-wide valueLabel on the second. This method never writes to
	 * valueLabel; the listener vl has to keep it current.
	 */
	public final Table createSliderRow(String name, float value, float lowerLimit, float upperLimit, float precision,
			final Label valueLabel, ChangeListener vl)
	{
		final Table row = createTable();
		// Column 0 takes the spare width, so the slider grows and the value label keeps its fixed
		// width.
		row.columnDefaults(0).expandX();

		final Label titleLabel = createLabel(name);

		final Slider slider = new Slider(lowerLimit, upperLimit, precision, false, skin);
		slider.setValue(value);
		if (debug)
			slider.debug();
		slider.setValue(value);
		slider.addListener(vl);

		row.add(titleLabel).left().colspan(3).row();
		row.add(slider).fillX();
		row.add(valueLabel).width(50);

		return row;
	}

	@Override
	public final void dispose()
	{
		Gdx.app.log("UIUtils", "Disposed");
	}
}

/*
 * Keeps entities in named groups using two maps: group name to a bag of entities, and entity to a
 * bag of the names of its groups. The constructor registers the manager as an engine listener, so
 * removing an entity from the engine also drops it from every group it joined. entityAdded does
 * nothing; entities join groups only through addToGroup. dispose unregisters the listener.
 */
package com.cyvatro.astrosucker.utils;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntityListener;
import com.badlogic.ashley.utils.Bag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;
import java.util.Map;

public final class EntityGroupManager implements EntityListener, Disposable
{

	private Engine engine;

	private Map groups;

	private Map entityGroups;

	public EntityGroupManager(Engine engine)
	{
		this.engine = engine;
		this.groups = new HashMap();
		this.entityGroups = new HashMap();
		engine.addEntityListener(this);
	}

	/**
	 * An unknown group name gets a new empty bag, which is stored and returned. The stored bag
	 * itself is returned, so later additions show up in it.
	 */
	public final Bag getEntities(String group)
	{
		Bag entities = (Bag)groups.get(group);
		if (entities == null)
		{
			entities = new Bag();
			groups.put(group, entities);
		}
		return entities;
	}

	@Override
	public final void entityAdded(Entity entity)
	{
	}

	@Override
	public final void entityRemoved(Entity entity)
	{
		// Walks the entity's group names, removes the entity from each group's bag, then forgets
		// the entity's own list.
		Bag groups = (Bag)entityGroups.get(entity);
		if (groups != null)
		{
			for (int i = 0; groups.size() > i; i++)
			{
				Bag group = (Bag)this.groups.get(groups.get(i));
				if (group != null)
					group.remove(entity);
			}
			groups.clear();
			entityGroups.remove(entity);
		}
	}

	/**
	 * Duplicates are not checked, so adding the same entity to a group twice puts it in the bag
	 * twice.
	 */
	public final void addToGroup(Entity entity, String group)
	{
		Bag entities = (Bag)groups.get(group);
		if (entities == null)
		{
			entities = new Bag();
			groups.put(group, entities);
		}
		entities.add(entity);

		Bag groups = (Bag)entityGroups.get(entity);
		if (groups == null)
		{
			groups = new Bag();
			entityGroups.put(entity, groups);
		}
		groups.add(group);
	}

	@Override
	public final void dispose()
	{
		engine.removeEntityListener(this);
		Gdx.app.log("GroupManager", "Disposed");
	}

}

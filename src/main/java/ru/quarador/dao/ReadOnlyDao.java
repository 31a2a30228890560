/*
 * Reads all entities of one type, or one by identifier.
 */
package ru.quarador.dao;

import java.io.Serializable;
import java.util.List;

public interface ReadOnlyDao<T extends Serializable>
{
	List<T> find();

	T findById(Serializable id);
}

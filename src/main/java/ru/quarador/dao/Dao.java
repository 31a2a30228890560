/*
 * Extends reads with save-or-update and delete for single entities or lists.
 */
package ru.quarador.dao;

import java.io.Serializable;
import java.util.List;

public interface Dao<T extends Serializable> extends ReadOnlyDao<T>
{
	void save(T entity);

	void save(List<T> entities);

	void delete(T entity);

	void delete(List<T> entities);
}

/*
 * Hibernate data access for one entity type, with every query, save and delete going through the
 * template a subclass supplies. The entity class comes from the subclass's type argument, and an
 * Order given at construction sorts find() and list(). Protected helpers run criteria, aggregate
 * and HQL queries.
 */
package ru.quarador.dao;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.springframework.orm.hibernate3.HibernateTemplate;

public abstract class AbstractDao<T extends Serializable> implements Dao<T>
{
	private final Class<T> type;
	private Order order;

	protected AbstractDao()
	{
		this(null);
	}

	/**
	 * The concrete class must extend AbstractDao directly with a concrete type argument, as in
	 * class X extends AbstractDao<Y>; otherwise a cast below fails.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected AbstractDao(Order order)
	{
		// entity class is taken from the subclass's type argument
		this.type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		this.order = order;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<T> find()
	{
		// Without an order, all rows come from loadAll; with one, a criteria query applies the
		// sort.
		return order == null ? getTemplate().loadAll(type) :
			(List<T>) getTemplate().findByCriteria(
				getCriteria().addOrder(order));
	}

	@Override
	public T findById(Serializable id)
	{
		return getTemplate().get(type, id);
	}

	@Override
	public void save(T entity)
	{
		getTemplate().saveOrUpdate(entity);
	}

	@Override
	public void save(List<T> entities)
	{
		getTemplate().saveOrUpdateAll(entities);
	}

	@Override
	public void delete(T entity)
	{
		getTemplate().delete(entity);
	}

	@Override
	public void delete(List<T> entities)
	{
		getTemplate().deleteAll(entities);
	}

	protected DetachedCriteria getCriteria()
	{
		return DetachedCriteria.forClass(type);
	}

	// returns null unless exactly one result is found
	@SuppressWarnings("unchecked")
	protected <U> U unique(DetachedCriteria criteria)
	{
		List<U> list = (List<U>) getTemplate().findByCriteria(criteria);
		return list.size() == 1 ? list.get(0) : null;
	}

	@SuppressWarnings("unchecked")
	protected <U> List<U> list(DetachedCriteria criteria)
	{
		// Adds the sort to the caller's criteria object itself.
		if (order != null) criteria.addOrder(order);
		return (List<U>) getTemplate().findByCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	protected Number aggregate(DetachedCriteria criteria)
	{
		// Expects a criteria with a projection that yields one number; an empty result throws at
		// get(0).
		return (Number) getTemplate().findByCriteria(criteria).get(0);
	}

	@SuppressWarnings("unchecked")
	protected List<T> hql(String query)
	{
		return (List<T>) getTemplate().find(query);
	}

	/**
	 * A call with exactly one value picks this overload over the varargs one.
	 */
	@SuppressWarnings("unchecked")
	protected List<T> hql(String query, Object value)
	{
		return (List<T>) getTemplate().find(query, value);
	}

	@SuppressWarnings("unchecked")
	protected List<T> hql(String query, Object... values)
	{
		return (List<T>) getTemplate().find(query, values);
	}

	/**
	 * Lets subclasses save or delete entities of other types.
	 */
	protected void save(Object entity)
	{
		getTemplate().saveOrUpdate(entity);
	}

	protected void delete(Object entity)
	{
		getTemplate().delete(entity);
	}

	protected void delete(DetachedCriteria criteria)
	{
		// Loads every matching entity, then deletes them.
		getTemplate().deleteAll(getTemplate().findByCriteria(criteria));
	}

	protected abstract HibernateTemplate getTemplate();
}

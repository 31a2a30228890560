/*
 * Concrete DAO for Item that gives the base class a name-ascending order and its own
 * HibernateTemplate. The static template method builds that template from an H2 configuration
 * holding the given annotated classes. main runs a short save-then-query sequence against it.
 */
package ru.quarador.dao;

import java.util.Arrays;

import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * A caller's DAO for items, kept in an in-memory H2 database; main saves a few and prints them.
 */
public class ItemDao extends AbstractDao<Item>
{
	private final HibernateTemplate template;

	public ItemDao(HibernateTemplate template)
	{
		// Results from find come back sorted by name ascending, for example apple, bread, milk.
		super(Order.asc("name"));
		this.template = template;
	}

	public Item findByName(String name)
	{
		// Yields null when no item has the name, as the tests check with "tea".
		return unique(getCriteria().add(Restrictions.eq("name", name)));
	}

	@Override
	protected HibernateTemplate getTemplate()
	{
		return template;
	}

	// the schema is created anew for the given entity classes
	static HibernateTemplate template(Class<?>... types)
	{
		Configuration configuration = new Configuration()
			.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
			.setProperty("hibernate.connection.url", "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1;MODE=LEGACY")
			.setProperty("hibernate.connection.autocommit", "true")
			.setProperty("hibernate.hbm2ddl.auto", "create");
		// Only classes passed here are mapped into the session factory.
		for (Class<?> type : types)
			configuration.addAnnotatedClass(type);
		return new HibernateTemplate(configuration.buildSessionFactory());
	}

	public static void main(String[] args)
	{
		ItemDao dao = new ItemDao(template(Item.class));
		Item milk = new Item("milk", 2);
		dao.save(milk);
		dao.save(Arrays.asList(new Item("bread", 3), new Item("apple", 1)));
		System.out.println("find(): " + dao.find());
		// milk.id has been filled in by the preceding save, since the id is generated.
		System.out.println("findById(" + milk.id + "): " + dao.findById(milk.id));
		System.out.println("findByName(\"bread\"): " + dao.findByName("bread"));
	}
}

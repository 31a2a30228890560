/*
 * Exercises the generic DAO operations through ItemDao against an in-memory H2 schema. Before each
 * test, setUp builds a new template mapping Item and Tag and saves three items: milk 2, bread 3
 * and apple 1. Every test therefore starts from those rows. Assertions compare a list's toString
 * output, which works because Item prints its name and ItemDao sorts results by name.
 */
package ru.quarador.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.Serializable;
import java.util.Arrays;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.junit.Before;
import org.junit.Test;
import org.springframework.orm.hibernate3.HibernateTemplate;

public class AbstractDaoTest
{
	/**
	 * Second mapped entity, present only so the tests can check that save and delete accept a
	 * class other than the DAO's own type.
	 */
	@Entity(name = "Tag")
	public static class Tag implements Serializable
	{
		@Id
		@GeneratedValue
		public Long id;
	}

	private HibernateTemplate template;
	private ItemDao dao;
	private Item milk;

	@Before
	public void setUp()
	{
		// The schema is created anew on each call, so rows saved by a previous test do not carry
		// over.
		template = ItemDao.template(Item.class, Tag.class);
		dao = new ItemDao(template);
		milk = new Item("milk", 2);
		dao.save(milk);
		dao.save(Arrays.asList(new Item("bread", 3), new Item("apple", 1)));
	}

	@Test
	public void findSortsByTheOrderOrLoadsAllWithoutOne()
	{
		assertEquals("[apple, bread, milk]", dao.find().toString());
		// No order is given to this DAO, so the test checks only the row count and not the
		// sequence.
		ReadOnlyDao<Item> unsorted = new AbstractDao<Item>()
		{
			@Override
			protected HibernateTemplate getTemplate()
			{
				return template;
			}
		};
		assertEquals(3, unsorted.find().size());
	}

	@Test
	public void findByIdGivesTheStoredEntityOrNull()
	{
		assertEquals("milk", dao.findById(milk.id).name);
		assertNull(dao.findById(-1L));
	}

	@Test
	public void saveInsertsThenUpdates()
	{
		milk.name = "cream";
		dao.save(milk);
		assertEquals("[apple, bread, cream]", dao.find().toString());
	}

	@Test
	public void deleteRemovesOneAndAList()
	{
		dao.delete(milk);
		assertEquals("[apple, bread]", dao.find().toString());
		dao.delete(dao.find());
		assertEquals(0, dao.find().size());
	}

	@Test
	public void criteriaHelpers()
	{
		assertEquals("bread", dao.findByName("bread").name);
		assertNull(dao.findByName("tea"));
		// All three rows match an empty criteria, and the test expects null rather than one of
		// them.
		assertNull(dao.unique(dao.getCriteria()));
		// Prices above 1 are milk (2) and bread (3), listed in name order.
		assertEquals("[bread, milk]", dao.list(dao.getCriteria().add(Restrictions.gt("price", 1))).toString());
		// Sum of the three prices: 2 + 3 + 1 = 6.
		assertEquals(6, dao.aggregate(dao.getCriteria().setProjection(Projections.sum("price"))).intValue());
	}

	@Test
	public void hqlWithNoneOneAndSeveralValues()
	{
		assertEquals(3, dao.hql("from Item").size());
		assertEquals("[milk]", dao.hql("from Item where name = ?", "milk").toString());
		assertEquals("[bread]", dao.hql("from Item where price > ? and name <> ?", 1, "milk").toString());
	}

	@Test
	public void savesAndDeletesAnotherMappedClass()
	{
		Tag tag = new Tag();
		dao.save(tag);
		assertNotNull(template.get(Tag.class, tag.id));
		dao.delete(tag);
		assertNull(template.get(Tag.class, tag.id));
	}

	@Test
	public void deleteByCriteriaRemovesExactlyTheMatches()
	{
		// Prices below 3 are milk (2) and apple (1), so only bread remains.
		dao.delete(dao.getCriteria().add(Restrictions.lt("price", 3)));
		assertEquals("[bread]", dao.find().toString());
	}
}

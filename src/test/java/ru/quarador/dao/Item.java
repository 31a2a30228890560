/*
 * Test entity with a generated id, a name and a price; toString returns only the name, and the
 * tests' list assertions depend on that.
 */
package ru.quarador.dao;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * The example's entity: a named item with a price.
 */
@Entity
public class Item implements Serializable
{
	@Id
	@GeneratedValue
	public Long id;
	public String name;
	public int price;

	public Item()
	{
	}

	public Item(String name, int price)
	{
		this.name = name;
		this.price = price;
	}

	@Override
	public String toString()
	{
		return name;
	}
}

/*
 * An ArrayList whose constructor pre-sizes the backing storage and records the capacity; set only
 * delegates to ArrayList.
 */
package com.dorrobex.media;

import java.util.ArrayList;

public class SizedArrayList<E> extends ArrayList<E>{

	private static final long serialVersionUID = -4875966391966759866L;
	
	private int capacity;
	
	public SizedArrayList(int capacity){
		super(capacity);
		this.capacity = capacity;
	}
	@Override
	public E set(int location, E object) {
		return super.set(location, object);
	}
}

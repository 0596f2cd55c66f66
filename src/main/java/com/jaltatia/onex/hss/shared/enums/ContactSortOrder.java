/*
 * Contact sort orders with integer codes 0 to 3, looked up through a static map filled at class
 * load.
 */
package com.jaltatia.onex.hss.shared.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ContactSortOrder
{
   NULL(0),
   BY_SURNAME(1),
   BY_GIVEN_NAME(2),
   BY_DISPLAY_NAME(3);
	
	static final private  Map<Integer, ContactSortOrder> LOOKUP_MAP = new HashMap<Integer, ContactSortOrder>();
	private final int code;
	
	static 
	{
		for(ContactSortOrder cso : EnumSet.allOf(ContactSortOrder.class))
		{
			LOOKUP_MAP.put(cso.toInt(), cso);
		}
	}
	
	private ContactSortOrder(int i)
	{
		this.code = i;
	}
	
	public int toInt() {
		return code;
	}
	
	/**
	 * Returns null, not NULL, for a code with no entry such as 4.
	 */
	public static ContactSortOrder lookup(int i)
	{
		return LOOKUP_MAP.get(i);
	}
}

/*
 * Contact directory scopes whose code is the ordinal. lookup returns NULL for indexes outside 0 to
 * 3.
 */
package com.jaltatia.onex.hss.shared.enums;

public enum ContactDir
{
   NULL,
   ENTERPRISE,
   PERSONAL,
   ANY;

	private final int code;

	private ContactDir()
	{
		this.code = super.ordinal();
	}
	
	public int getCode() {
		return code;
	}
	
	public static ContactDir lookup(int i)
	{
		try
		{
			return ContactDir.values()[i];
		}
		catch (ArrayIndexOutOfBoundsException e)
       {
    	    return NULL;
       }
	}
}

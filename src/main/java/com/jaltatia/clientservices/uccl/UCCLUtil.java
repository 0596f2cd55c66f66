package com.jaltatia.clientservices.uccl;

public final class UCCLUtil
{
    /**
     * Returns the unqualified Java object name.
     *
     * The name is derived from the Java object's toString() value by removing everything up to and including the last '.'. For example, given "foo.bar.Baz@12345678" as input, this returns "Baz@12345678". If there is no '.' in the String then the entire String is returned.
     *
     * @param object The object.
     * @return The unqualified Java object name.
     */
    public static String getUnqualifiedObjectName(Object object)
    {
        // A null object throws NullPointerException here.
        return getUnqualifiedObjectName(object.toString());
    }

    /**
     * Returns the unqualified Java object name.
     *
     * The name is derived by removing everything up to and including the last '.'. For example, given "foo.bar.Baz@12345678" as input, this returns "Baz@12345678". If there is no '.' in the String then the entire String is returned.
     *
     * @param name The Java object name to unqualify.
     * @return The unqualified Java object name.
     */
    public static String getUnqualifiedObjectName(String name)
    {
        // lastIndexOf returns -1 when there is no '.', so the substring starts at 0 and the whole
        // string is returned.
        return name.substring(name.lastIndexOf('.')+1);
    }

    private UCCLUtil()
    {
    }
}

// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.provider.ces;

/** Settings of the CES provider (nothing in the application sets them). */
public class CESConfiguration {
}

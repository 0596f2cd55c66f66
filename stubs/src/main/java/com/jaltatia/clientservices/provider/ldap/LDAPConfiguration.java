// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.provider.ldap;

/** LDAP directory settings (nothing in the application sets them). */
public class LDAPConfiguration {
}

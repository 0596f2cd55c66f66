// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.provider.ec500;

/** EC500 settings (nothing in the application sets them). */
public class EC500Configuration {
}

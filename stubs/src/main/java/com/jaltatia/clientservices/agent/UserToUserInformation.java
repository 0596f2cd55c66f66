// Stand-in for the client SDK's user-to-user information of a call, see README.
package com.jaltatia.clientservices.agent;

public class UserToUserInformation {
}

/*
 * Registry of client creation listeners, plus a getter for the current UCClient.
 */
package com.jaltatia.clientservices.uccl;

public interface UCClientCreationNotifier
{
    void addClientCreationListener(UCClientCreationListener listener);
    void removeClientCreationListener(UCClientCreationListener listener);
    UCClient getUCClient();
}

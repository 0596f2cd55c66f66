/*
 * Receives the UCClient whenever the creation notifier announces one.
 */
package com.jaltatia.clientservices.uccl;

public interface UCClientCreationListener
{
    void onClientCreated(UCClient ucClient);
}

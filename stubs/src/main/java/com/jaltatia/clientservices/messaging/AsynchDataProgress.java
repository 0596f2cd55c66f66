// Stand-in for the client SDK's AsynchDataProgress (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

/** Progress of a download that runs in the background. */
public class AsynchDataProgress {
}

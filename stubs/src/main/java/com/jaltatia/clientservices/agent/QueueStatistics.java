// Stand-in for the client SDK's queue statistics (contact centre queues), see README.
package com.jaltatia.clientservices.agent;

public interface QueueStatistics {
}

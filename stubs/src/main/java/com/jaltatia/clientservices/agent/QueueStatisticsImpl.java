// Stand-in for the client SDK's queue statistics implementation, see README.
package com.jaltatia.clientservices.agent;

public class QueueStatisticsImpl implements QueueStatistics {
}

// Stand-in for the client SDK's agent (contact centre) configuration: a plain holder, see README.
package com.jaltatia.clientservices.agent;

/** Configuration of the agent service; the app only creates it through the user configuration. */
public class AgentConfiguration {
    public AgentConfiguration() {
    }
}

// Stand-in for the client SDK's agent skill (skill id, level, active flag), see README.
package com.jaltatia.clientservices.agent;

public class AgentSkill {
    private final int id;
    private final boolean active;

    public AgentSkill(int id) {
        this(id, 0);
    }

    public AgentSkill(int id, int level) {
        this.id = id;
        this.active = true;
    }

    public int getId() {
        return id;
    }

    public boolean isActive() {
        return active;
    }
}

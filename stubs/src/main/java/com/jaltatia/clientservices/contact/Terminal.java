// Stand-in for the client SDK's Terminal (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

/** A terminal (device) found in the directory. */
public class Terminal {
    private final String name;
    private final String number;

    public Terminal(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}

/*
 * Contract for wire objects: write must emit the header that readObject expects, and read fills
 * the object after that header is consumed.
 */
package com.jaltatia.onex.hss.shared.io;

import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface Marshallable {

    public int getObjectType();

    public void write(DataOutputStream out) throws IOException;

    public void read(DataInputStream in, Header header) throws IOException, HSExternalException;
}

/*
 * Binds a LocalServerSocket named by the reader task's SOCKET_ADDRESS and answers clients one at a
 * time with text fetched from a fixed URL. run creates the server and blocks in
 * startBlockingReadLoop. For each client, the loop reads one line, maps it to an action by exact
 * match against the reader task's request strings, and replies only to a peer running under this
 * process's uid. A reply is a "Content-Length:<chars>" line followed by the body, the framing the
 * reader task parses. An IOException escaping the loop ends run, which then closes the server
 * socket.
 */
package com.jaltatia.deskphoneservices.socket;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.Process;

import com.jaltatia.deskphoneservices.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;

public class DeskPhoneSocketServerListener implements Runnable {
    private static final String END_LINE = "\r\n";

    @Override
    public void run() {
        LocalServerSocket localServerSocket = null;
        try {
            localServerSocket = new LocalServerSocket(DeskPhoneSocketReaderTask.SOCKET_ADDRESS);
            Log.i("run: created server: " + DeskPhoneSocketReaderTask.SOCKET_ADDRESS);
            startBlockingReadLoop(localServerSocket);
        } catch (IOException e) {
            Log.e("Error reading from socket: " + e.getMessage());
        } finally {
            if (localServerSocket != null) {
                try {
                    localServerSocket.close();
                } catch (IOException ignored) { /* NOP */}
            }
        }
    }

    /**
     * There is no catch inside, so the loop never returns normally: an IOException closes this
     * client's resources in finally and then propagates to run.
     */
    private static void startBlockingReadLoop(LocalServerSocket localServerSocket)
                                                                    throws IOException {
        // serve one client per iteration, until an error occurs
        LocalSocket localSocket = null;
        OutputStreamWriter writer = null;
        BufferedReader reader = null;

        // Resetting each reference to null in finally keeps the next iteration from closing
        // objects left over from the previous client.
        while (true) {
            try {
                localSocket = localServerSocket.accept();
                Log.d("Accepted the client: " + localSocket.toString());

                writer = new OutputStreamWriter(localSocket.getOutputStream());

                reader = new BufferedReader(
                        new InputStreamReader(localSocket.getInputStream(), "UTF8"));

                String line = reader.readLine();
                // A client that closes without sending a line gives a null line, which maps to
                // UNSPECIFIED.
                DeskPhoneSocketAction socketAction = getSocketAction(line);
                Log.d("Action: " + socketAction.name());

                // A peer under another uid, or with an unknown request, gets no reply; its
                // connection is simply closed in finally.
                if (socketAction != DeskPhoneSocketAction.UNSPECIFIED
                        && localSocket.getPeerCredentials().getUid() == Process.myUid()) {
                    writeSocket(socketAction, writer);
                }

            } finally {
                if (localSocket != null) {
                    localSocket.close();
                    localSocket = null;
                }
                if (writer != null) {
                    writer.close();
                    writer = null;
                }
                if (reader != null) {
                    reader.close();
                    reader = null;
                }
            }
        }
    }

    /**
     * Switching on a null String would throw a NullPointerException, hence the explicit null check
     * first. Matching is exact, so any extra or missing character gives UNSPECIFIED.
     */
    private static DeskPhoneSocketAction getSocketAction(String line) {
        if (line == null) {
            return DeskPhoneSocketAction.UNSPECIFIED;
        }
        DeskPhoneSocketAction socketAction;
        switch (line) {
            case DeskPhoneSocketReaderTask.CREDENTIALS_REQUEST_STRING:
                socketAction = DeskPhoneSocketAction.READ_CREDENTIALS;
                break;
            case DeskPhoneSocketReaderTask.CONFIG_REQUEST_STRING:
                socketAction = DeskPhoneSocketAction.READ_CONFIGURATION;
                break;
            default:
                socketAction = DeskPhoneSocketAction.UNSPECIFIED;
                break;
        }

        return socketAction;
    }

    /**
     * UNSPECIFIED falls to the default branch, which logs and writes nothing.
     */
    public static void writeSocket(
            DeskPhoneSocketAction socketAction, OutputStreamWriter writer) throws IOException {
        switch (socketAction) {
            case READ_CONFIGURATION:
                writeConfigIntoSocket("http://provisioning.example/config/settings", writer);
                break;
            case READ_CREDENTIALS:
                writeConfigIntoSocket("http://provisioning.example/config/credentials", writer);
                break;
            default:
                Log.e("Unspecified query!");
                break;
        }
    }

    private static void writeConfigIntoSocket(String urlAsString,
                                              OutputStreamWriter writer) throws IOException {
        String configString = getConfigFromUrlString(urlAsString);

        // The length counts UTF-16 characters, the same unit the reader task reads into its char
        // array. A body "ab\r\ncd" gives the header "Content-Length:6\r\n". A failed fetch gives
        // "Content-Length:0", which the reader treats as an empty message.
        writer.write(DeskPhoneSocketReaderTask.CONTENT_LENGTH + ":" + configString.length() + END_LINE);
        writer.write(configString);
        writer.flush();
    }

    /**
     * readLine drops the line terminators, so lines are rejoined with CRLF and no trailing
     * terminator. "a\nb\n" becomes "a\r\nb". Fetch errors are logged and return an empty string
     * instead of throwing.
     */
    private static String getConfigFromUrlString(String urlAsString) {
        try {
            URL url = new URL(urlAsString);
            // No charset is given, so the response is decoded with the platform default charset.
            BufferedReader urlReader = new BufferedReader(new InputStreamReader(url.openStream()));

            StringBuilder builder = new StringBuilder();
            String line = urlReader.readLine();
            if(line != null) {
                builder.append(line);
            }
            while ((line = urlReader.readLine()) != null) {
                builder.append(END_LINE).append(line);
            }
            urlReader.close();

            return builder.toString();
        } catch (MalformedURLException ex) {
            Log.e("getConfigFromUrlString: invalid URL string: " + urlAsString + ". error: " + ex.getMessage());
            return "";
        } catch (IOException ex) {
            Log.e("getConfigFromUrlString: error: " + urlAsString);
            return "";
        }
    }
}

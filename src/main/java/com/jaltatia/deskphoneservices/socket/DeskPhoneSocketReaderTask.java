/*
 * Fetches a configuration or credentials document from a local socket on an AsyncTask background
 * thread and hands it to a listener on the main thread. doInBackground names the thread and runs
 * handleSocket, which connects, lets processConnection send the XML request picked by the action,
 * reads the reply and always closes the streams and socket. The reply is framed as one
 * "Content-Length:<n>" line followed by n characters. The returned string reaches onPostExecute,
 * which forwards a non-empty result for either read action.
 */
package com.jaltatia.deskphoneservices.socket;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.AsyncTask;

import com.jaltatia.deskphoneservices.DeskPhonePlatformUtils;
import com.jaltatia.deskphoneservices.DeskPhoneSettingsFileParser;
import com.jaltatia.deskphoneservices.Log;
import com.jaltatia.deskphoneservices.PlatformSocketDataListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class DeskPhoneSocketReaderTask extends AsyncTask<Void, Void, String> {
    public static final String CONFIG_REQUEST_STRING =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            +"<GetConfigFileRequest xmlns=\"http://xml.jaltatia.com/endpointAPI\">"
            +"</GetConfigFileRequest>";

    public static final String CREDENTIALS_REQUEST_STRING =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            +"<GetCredentialsFileRequest xmlns=\"http://xml.jaltatia.com/endpointAPI\">"
            +"</GetCredentialsFileRequest>";

    public static final String CONTENT_LENGTH = "Content-Length";

    /**
     * The platform check runs once, at class load, and the server listener reuses this same
     * constant as its socket name.
     */
    public static final String SOCKET_ADDRESS = (DeskPhonePlatformUtils.isVantagePlatform3() ? "/data/vendor/cp/config_sock" : "/data/cp/config_sock");

    /**
     * Shared by every task instance, so getAndIncrement gives each background thread a distinct
     * suffix starting at 1.
     */
    private static final AtomicInteger threadCount = new AtomicInteger(1);

    private final DeskPhoneSocketAction socketAction;

    private final PlatformSocketDataListener listener;

    private final LocalSocketAddress localSocketAddress = new LocalSocketAddress(SOCKET_ADDRESS, LocalSocketAddress.Namespace.FILESYSTEM);

    public DeskPhoneSocketReaderTask(DeskPhoneSocketAction socketAction, PlatformSocketDataListener listener) {
        this.socketAction = socketAction;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Thread.currentThread().setName("DeskPhoneSocketReaderTask #" +
                threadCount.getAndIncrement());

        return handleSocket();
    }

    @Override
    protected void onPostExecute(String result) {
        // Null comes from a failed connection or a missing, malformed or zero length header; an
        // empty string can come from a zero-character read.
        if (result == null || result.isEmpty()) {
            Log.w(socketAction.name() + " result is empty!");
            return;
        }

        // Both read actions forward the same way; only UNSPECIFIED, or any other value, is dropped
        // with a warning.
        switch (socketAction) {
            case READ_CONFIGURATION:
                listener.onPlatformSocketDataAvailable(socketAction, result);
                break;
            case READ_CREDENTIALS:
                listener.onPlatformSocketDataAvailable(socketAction, result);
                break;
            case UNSPECIFIED:
            default:
                Log.w("Unexpected action requested: " + socketAction.name());
                break;
        }
    }

    private String handleSocket() {
        String result = null;

        LocalSocket socket = new LocalSocket();
        BufferedWriter writer = null;
        BufferedReader reader = null;

        // Any IOException from connecting or from the exchange is logged and leaves result null,
        // which onPostExecute then reports as empty.
        try {
            socket.connect(localSocketAddress);
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            result = processConnection(writer, reader);
        } catch (IOException e) {
            Log.w("Failed reading from socket: " + e.getMessage());
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (reader != null) {
                    reader.close();
                }
                socket.close();
            } catch (IOException ignored) { }
        }

        return result;
    }

    // writes query to socket, reads response
    private String processConnection(BufferedWriter writer, BufferedReader reader) throws IOException {
        // write a query string with a null terminator
        String queryString = CONFIG_REQUEST_STRING;
        // Every action except READ_CONFIGURATION, UNSPECIFIED included, sends the credentials
        // request.
        if (socketAction != DeskPhoneSocketAction.READ_CONFIGURATION) {
            queryString = CREDENTIALS_REQUEST_STRING;
        }
        writer.append(queryString);
        writer.append("\0");
        writer.flush();
        Log.d("Handshake sent.");

        // read the contents of the "socket"
        int len;

        // parsing the first 'line' which contains length of message
        len = getMessageLengthFromBufferedReader(reader);
        // A zero from a missing or unrecognised header line, or a negative parsed value, ends up
        // here and yields null.
        if(len > 0) {

            Log.d("Message length = " + len);
            char[] chars = new char[len];
            int total = 0;
            int n;
            // A single read may return fewer characters than asked, so this loop keeps filling
            // from offset total. For example, with len 10, a read of 6 and then a read of 4 fill
            // the array; end of stream stops it early.
            while (total < len && (n = reader.read(chars, total, len - total)) != -1) {
                total += n;
            }

            // Using total rather than len means a stream that ends early gives a shorter string
            // instead of trailing zero characters.
            return new String(chars, 0, total);
        } else {
            Log.w("Received an empty message!");
        }

        return null;
    }

    /**
     * Splits the first line on ':'. "Content-Length:42" gives ["Content-Length", "42"] and returns
     * 42. A missing line, a different key or a second colon gives 0.
     */
    private static int getMessageLengthFromBufferedReader(BufferedReader reader) throws IOException {
        int len = 0;
        String line = reader.readLine();

        if(line != null) {
            String[] valueStr = line.split(":");
            if (valueStr.length == 2 && CONTENT_LENGTH.equals(valueStr[0])) {
                len = Integer.parseInt(valueStr[1]);
            }
        }

        return len;
    }

    /**
     * On an IOException the error is logged and whatever map the parser holds is still returned.
     */
    private Map<String, String> parseConfiguration(String configuration) {
        DeskPhoneSettingsFileParser parser = new DeskPhoneSettingsFileParser();

        try {
            parser.parseStream(new ByteArrayInputStream(configuration.getBytes("UTF-8")));
        } catch (IOException e) {
            Log.w("Error parsing configuration: " + e.getMessage());
        }

        return parser.getSettingsMap();
    }
}

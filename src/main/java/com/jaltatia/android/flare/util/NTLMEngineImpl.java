/*
 * Builds the client's NTLM handshake messages by hand in little-endian byte buffers.
 * TYPE_1_MESSAGE is computed once when the class loads. generateType3Msg parses the server's
 * challenge with Type2Message and splits the user name. It then derives the NTLMv2 hash from an
 * MD4 NT hash and HMAC-MD5, and builds the NTLMv2 and LMv2 responses before laying out the type 3
 * message. The class keeps no state between handshakes, so the client challenge and timestamp are
 * fresh on every call.
 */
package com.jaltatia.android.flare.util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The NTLM messages of an HTTP NTLM handshake: the type 1 (negotiate) message the client opens
 * with, and the type 3 (authenticate) message that answers the server's type 2 (challenge) with
 * NTLMv2 responses. Messages are Base64 encoded, as they travel in the Authorization and
 * WWW-Authenticate headers after the "NTLM " scheme.
 */
public final class NTLMEngineImpl {

    /**
     * Every NTLM message starts with these 8 bytes, including the trailing NUL, and parse checks
     * incoming messages against them.
     */
    private static final byte[] SIGNATURE = "NTLMSSP\0".getBytes(StandardCharsets.US_ASCII);

    private static final int FLAG_NEGOTIATE_UNICODE = 0x00000001;
    private static final int FLAG_REQUEST_TARGET = 0x00000004;
    private static final int FLAG_NEGOTIATE_NTLM = 0x00000200;
    private static final int FLAG_NEGOTIATE_ALWAYS_SIGN = 0x00008000;
    private static final int FLAG_NEGOTIATE_EXTENDED_SESSION_SECURITY = 0x00080000;
    private static final int FLAG_NEGOTIATE_TARGET_INFO = 0x00800000;
    private static final int FLAG_NEGOTIATE_128 = 0x20000000;
    private static final int FLAG_NEGOTIATE_56 = 0x80000000;

    /**
     * These are the flags this client asks for in type 1; the type 3 message keeps only the ones
     * the server also set.
     */
    private static final int TYPE_1_FLAGS = FLAG_NEGOTIATE_UNICODE | FLAG_REQUEST_TARGET | FLAG_NEGOTIATE_NTLM
            | FLAG_NEGOTIATE_ALWAYS_SIGN | FLAG_NEGOTIATE_EXTENDED_SESSION_SECURITY | FLAG_NEGOTIATE_128
            | FLAG_NEGOTIATE_56;

    /**
     * Difference between the Windows epoch (1601) and the Unix epoch in milliseconds.
     */
    private static final long WINDOWS_EPOCH_OFFSET_MILLIS = 11644473600000L;

    /**
     * The type 1 message: no domain and no workstation are supplied.
     */
    public static final String TYPE_1_MESSAGE = encode(createType1Message());

    /**
     * This field is declared after TYPE_1_MESSAGE, and static fields are set in text order. That
     * order works only because building the type 1 message draws no random bytes.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private NTLMEngineImpl() {
    }

    /**
     * Answers the server's challenge.
     *
     * @param username       the user, as "DOMAIN\\user" or as a user principal name ("user@domain")
     * @param password       the user's password
     * @param serverChallenge the Base64 type 2 message that followed "NTLM " in the WWW-Authenticate header
     * @return the Base64 type 3 message
     * @throws NTLMEngineException when the challenge is not a type 2 message
     */
    public static String generateType3Msg(String username, String password, String serverChallenge) throws NTLMEngineException {
        final Type2Message type2 = Type2Message.parse(serverChallenge);

        String user = username;
        String domain = "";
        // Only the backslash form is split. A name like "user@domain" stays whole as the user,
        // with an empty domain.
        final int separator = username.indexOf('\\');
        if (separator >= 0) {
            domain = username.substring(0, separator);
            user = username.substring(separator + 1);
        }

        final byte[] clientChallenge = new byte[8];
        RANDOM.nextBytes(clientChallenge);
        // NTLM time counts 100-nanosecond ticks since 1601: the Unix milliseconds plus the offset,
        // times 10,000. At the Unix epoch itself this gives 116444736000000000.
        final long timestamp = (System.currentTimeMillis() + WINDOWS_EPOCH_OFFSET_MILLIS) * 10000L;

        // The NTLMv2 hash is HMAC-MD5, keyed by the NT hash, over the upper-cased user followed by
        // the domain as given, both in UTF-16LE.
        final byte[] ntlmv2Hash = hmacMd5(ntHash(password), unicode(user.toUpperCase(Locale.ROOT) + domain));

        // The blob has a 28-byte fixed part: 4 bytes of version, 4 reserved, an 8-byte timestamp,
        // the 8-byte client challenge and 4 more reserved. The server's target information
        // follows, then 4 zero bytes.
        final ByteBuffer blob = littleEndian(28 + type2.targetInfo.length + 4);
        blob.putInt(0x00000101).putInt(0).putLong(timestamp).put(clientChallenge).putInt(0)
                .put(type2.targetInfo).putInt(0);
        // The NT proof is the HMAC of the server challenge followed by the blob. The NTLMv2
        // response is that 16-byte proof with the blob appended.
        final byte[] ntProof = hmacMd5(ntlmv2Hash, concat(type2.challenge, blob.array()));
        final byte[] ntResponse = concat(ntProof, blob.array());
        // The LMv2 response is a 16-byte HMAC over the server and client challenges, followed by
        // the client challenge, 24 bytes in all.
        final byte[] lmResponse = concat(hmacMd5(ntlmv2Hash, concat(type2.challenge, clientChallenge)), clientChallenge);

        // Names are sent as UTF-16LE when the server set the Unicode flag, and as upper-cased
        // ASCII otherwise.
        final boolean unicode = (type2.flags & FLAG_NEGOTIATE_UNICODE) != 0;
        final byte[] domainBytes = text(domain, unicode);
        final byte[] userBytes = text(user, unicode);
        final byte[] workstationBytes = new byte[0];
        // The flags keep the requested ones the server echoed and pass on its target-info flag,
        // and NTLM is always set.
        final int flags = (TYPE_1_FLAGS & type2.flags) | (type2.flags & FLAG_NEGOTIATE_TARGET_INFO)
                | FLAG_NEGOTIATE_NTLM;

        // The header is 64 bytes: an 8-byte signature, a 4-byte type, six 8-byte security buffers
        // and 4 bytes of flags. The payloads follow in the same order the buffers list them.
        final int headerLength = 64;
        int offset = headerLength;
        final ByteBuffer message = littleEndian(headerLength + lmResponse.length + ntResponse.length
                + domainBytes.length + userBytes.length + workstationBytes.length);
        message.put(SIGNATURE).putInt(3);
        // Each call writes one descriptor and returns the offset where the next payload begins.
        // The descriptors here and the payload puts below must therefore stay in the same order.
        offset = putSecurityBuffer(message, lmResponse.length, offset);
        offset = putSecurityBuffer(message, ntResponse.length, offset);
        offset = putSecurityBuffer(message, domainBytes.length, offset);
        offset = putSecurityBuffer(message, userBytes.length, offset);
        offset = putSecurityBuffer(message, workstationBytes.length, offset);
        // The sixth and last descriptor is empty and points just past the payloads.
        putSecurityBuffer(message, 0, offset);
        message.putInt(flags);
        message.put(lmResponse).put(ntResponse).put(domainBytes).put(userBytes).put(workstationBytes);
        return encode(message.array());
    }

    private static byte[] createType1Message() {
        // The message is 32 bytes: an 8-byte signature, a 4-byte type, 4 bytes of flags and two
        // 8-byte security buffers.
        final ByteBuffer message = littleEndian(32);
        message.put(SIGNATURE).putInt(1).putInt(TYPE_1_FLAGS);
        // empty domain and workstation security buffers, both pointing at the end of the message
        putSecurityBuffer(message, 0, 32);
        putSecurityBuffer(message, 0, 32);
        return message.array();
    }

    private static int putSecurityBuffer(ByteBuffer buffer, int length, int offset) {
        // A descriptor is the length twice, as the length and the maximum length in 16-bit fields,
        // then a 32-bit offset from the start of the message.
        buffer.putShort((short) length).putShort((short) length).putInt(offset);
        return offset + length;
    }

    private static ByteBuffer littleEndian(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static String encode(byte[] message) {
        return Base64.encodeToString(message, Base64.NO_WRAP);
    }

    private static byte[] unicode(String text) {
        return text.getBytes(StandardCharsets.UTF_16LE);
    }

    private static byte[] text(String text, boolean unicode) {
        // The non-Unicode form upper-cases the text first; under US-ASCII, any character outside
        // ASCII becomes '?'.
        return unicode ? unicode(text) : text.toUpperCase(Locale.ROOT).getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] concat(byte[] first, byte[] second) {
        final byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    private static byte[] ntHash(String password) {
        // The NT hash is MD4 over the UTF-16LE password.
        return md4(unicode(password));
    }

    private static byte[] hmacMd5(byte[] key, byte[] data) throws NTLMEngineException {
        try {
            final Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key, "HmacMD5"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            // The failure is wrapped so that callers see one checked exception type.
            throw new NTLMEngineException("HMAC-MD5 is not available", e);
        }
    }

    /**
     * MD4 (RFC 1320): the NT hash of the password. Java security providers don't offer it.
     */
    private static byte[] md4(byte[] input) {
        // This makes room for the input, the 0x80 marker byte and the 8-byte bit length, rounded
        // up to whole 64-byte blocks. A 55-byte input fits in one block, while 56 bytes need two.
        final int paddedLength = ((input.length + 8) / 64 + 1) * 64;
        final ByteBuffer padded = littleEndian(paddedLength);
        padded.put(input).put((byte) 0x80);
        // The bit count fills the last 8 bytes in little-endian order. The bytes between the
        // marker and the count stay zero from allocate.
        padded.putLong(paddedLength - 8, (long) input.length * 8);

        // These are MD4's standard starting state words.
        int a = 0x67452301;
        int b = 0xefcdab89;
        int c = 0x98badcfe;
        int d = 0x10325476;
        final int[] x = new int[16];
        for (int block = 0; block < paddedLength; block += 64) {
            for (int i = 0; i < 16; i++) {
                x[i] = padded.getInt(block + i * 4);
            }
            // The state is saved so that this block's result can be added to it at the end.
            final int aa = a;
            final int bb = b;
            final int cc = c;
            final int dd = d;
            final int[] s1 = {3, 7, 11, 19};
            for (int i = 0; i < 16; i++) {
                final int f = (b & c) | (~b & d);
                final int t = Integer.rotateLeft(a + f + x[i], s1[i % 4]);
                // Shifting the registers makes each step update what was a, which matches the
                // standard's rotating order of a, d, c and b.
                a = d; d = c; c = b; b = t;
            }
            final int[] s2 = {3, 5, 9, 13};
            for (int i = 0; i < 16; i++) {
                // Round 2 reads the words by column: 0, 4, 8, 12, 1, 5 and so on.
                final int k = (i % 4) * 4 + i / 4;
                final int g = (b & c) | (b & d) | (c & d);
                final int t = Integer.rotateLeft(a + g + x[k] + 0x5a827999, s2[i % 4]);
                a = d; d = c; c = b; b = t;
            }
            final int[] s3 = {3, 9, 11, 15};
            // This is round 3's word order, as the standard fixes it.
            final int[] order = {0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15};
            for (int i = 0; i < 16; i++) {
                final int h = b ^ c ^ d;
                final int t = Integer.rotateLeft(a + h + x[order[i]] + 0x6ed9eba1, s3[i % 4]);
                a = d; d = c; c = b; b = t;
            }
            a += aa;
            b += bb;
            c += cc;
            d += dd;
        }
        // The digest is the four state words written in little-endian order, 16 bytes in all.
        return littleEndian(16).putInt(a).putInt(b).putInt(c).putInt(d).array();
    }

    /**
     * What the client needs from the server's challenge message.
     */
    private static final class Type2Message {
        /**
         * This holds the server's 8-byte challenge, its flags as sent, and its target information,
         * which may be empty.
         */
        final byte[] challenge;
        final int flags;
        final byte[] targetInfo;

        private Type2Message(byte[] challenge, int flags, byte[] targetInfo) {
            this.challenge = challenge;
            this.flags = flags;
            this.targetInfo = targetInfo;
        }

        static Type2Message parse(String base64) throws NTLMEngineException {
            final byte[] bytes;
            try {
                // DEFAULT Base64 accepts line breaks; surrounding whitespace from the header value
                // is trimmed first.
                bytes = Base64.decode(base64.trim(), Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                throw new NTLMEngineException("NTLM challenge is not Base64", e);
            }
            // 32 bytes cover the signature, the type, the target name buffer, the flags at 20 and
            // the 8-byte challenge at 24.
            if (bytes.length < 32 || !Arrays.equals(Arrays.copyOf(bytes, 8), SIGNATURE)) {
                throw new NTLMEngineException("NTLM challenge has no NTLMSSP signature");
            }
            final ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            if (buffer.getInt(8) != 2) {
                throw new NTLMEngineException("NTLM challenge is not a type 2 message");
            }
            final int flags = buffer.getInt(20);
            final byte[] challenge = Arrays.copyOfRange(bytes, 24, 32);
            byte[] targetInfo = new byte[0];
            // The target information descriptor sits at bytes 40 to 47. A shorter message carries
            // none, so it gets an empty array, and the blob's middle part is then empty too.
            if (bytes.length >= 48) {
                // Masking reads the 16-bit length as unsigned, so lengths up to 65535 come out
                // positive.
                final int length = buffer.getShort(40) & 0xffff;
                final int offset = buffer.getInt(44);
                // This check raises NTLMEngineException for a negative offset or a range past the
                // end, instead of copying outside the data.
                if (offset < 0 || offset + length > bytes.length) {
                    throw new NTLMEngineException("NTLM challenge target information lies outside the message");
                }
                targetInfo = Arrays.copyOfRange(bytes, offset, offset + length);
            }
            return new Type2Message(challenge, flags, targetInfo);
        }
    }

    /**
     * A challenge that can't be answered.
     */
    public static class NTLMEngineException extends Exception {
        public NTLMEngineException(String message) {
            super(message);
        }

        public NTLMEngineException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}

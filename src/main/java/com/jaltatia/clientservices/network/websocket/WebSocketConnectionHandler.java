/*
 * Netty inbound handler for one client websocket connection: it gathers fragmented data frames
 * into a growable buffer, hands finished text and binary messages to native callbacks, answers
 * pings and closes the channel on close frames or read idleness. Every read takes a CPU wake lock,
 * released on each path except text and binary delivery, where the handle goes to native code.
 * Pipeline events drive ping sending, idle closing and the native connectionEstablished callback.
 * A proxy authentication failure swaps in a silent error handler, so the later close and handshake
 * failure go unreported.
 */
package com.jaltatia.clientservices.network.websocket;

import com.jaltatia.clientservices.base.CpuWakeLock;
import com.jaltatia.clientservices.client.Log;
import com.jaltatia.clientservices.network.exceptions.ProxyUnauthenticatedException;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.ContinuationWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientProtocolHandler;
import io.netty.handler.codec.http.websocketx.WebSocketFrame;
import io.netty.handler.ssl.SslHandshakeCompletionEvent;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.CharsetUtil;
import io.netty.util.ReferenceCountUtil;

import java.nio.ByteBuffer;

class WebSocketConnectionHandler extends ChannelInboundHandlerAdapter {

    /**
     * Prefix for every log message and wake lock tag from this class; method names are appended to
     * it.
     */
    public static final String CONNECTION_HANDLER_TAG = "WebSocketConnectionHandler.";

    // The channel used to answer pings
    private Channel channel;

    // Fields used for fragmentation-safe reading
    private ByteBuffer byteBuffer;
    /**
     * Class of the first frame of the message being gathered; null between messages, so a non-null
     * value means fragments are pending.
     */
    private Class<? extends WebSocketFrame> frameType;

    // The native side websocket session pointer and the error callback
    private long websocketSessionPtr;
    private ErrorHandler errorHandler;

    // Reconnect functionality
    private long mConnectionId;
    /**
     * Once true, handshake failures are not passed to the error handler and channelInactive does
     * not raise connectionClosed.
     */
    private boolean isWaitingForCredentials;

    /**
     * Passed to ByteBufferHelper each time the gather buffer fills and must grow.
     */
    private final int maxPostSize;

    /**
     * Handle of the wake lock taken by the latest channelRead; each read overwrites it.
     */
    private long cpuWakeLockHandle = 0;

    WebSocketConnectionHandler(long websocketSessionPtr, ErrorHandler errorHandler, int maxPostSize, long connectionId) {
        Log.d(CONNECTION_HANDLER_TAG + "WebSocketConnectionHandler()");

        // Starting capacity of 8192 bytes; larger messages grow it on demand, and between messages
        // it is cleared rather than reallocated.
        this.byteBuffer = ByteBuffer.allocate(8192);

        this.websocketSessionPtr = websocketSessionPtr;
        this.errorHandler = errorHandler;
        this.maxPostSize = maxPostSize;
        this.isWaitingForCredentials = false;
        this.mConnectionId = connectionId;
    }

    /**
     * onPing writes pongs to this stored channel, not to the handler context, so pings go
     * unanswered until it is set.
     */
    void setChannel(Channel channel) {
        this.channel = channel;
    }

    void setWaitingForReconnect(boolean isWaitingForCredentials) {
        this.isWaitingForCredentials = isWaitingForCredentials;
    }

    long getConnectionId() {
        return mConnectionId;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {

        // Acquire wake lock for our event handling
        cpuWakeLockHandle = CpuWakeLock.acquireWakeLock(CONNECTION_HANDLER_TAG + "channelRead");
        // The extra retain pairs with release(msg, 2) on both exits: one count for this retain and
        // one for the reference Netty passed in.
        ReferenceCountUtil.retain(msg);

        Channel channel = ctx.channel();
        WebSocketFrame frame = (WebSocketFrame) msg;

        // Ping and pong frames may arrive between fragments of a data message; they are answered
        // without touching the message gathered so far.
        if (frameType != null && (frame instanceof PingWebSocketFrame || frame instanceof PongWebSocketFrame)) {
            // Control frames arriving mid-message are answered from an empty payload, and
            // frameType is left untouched so the next continuation still appends.
            if (frame instanceof PingWebSocketFrame) {
                onPing(new byte[0]);
            } else {
                onPong(new byte[0]);
            }
            ReferenceCountUtil.release(msg, 2);
            CpuWakeLock.releaseWakeLock(cpuWakeLockHandle);
            return;
        }

        // Create frameType if needed
        if (frameType == null) {
            frameType = frame.getClass();
        } else {
            // A new text or binary frame while fragments are pending means the earlier message
            // never finished; its bytes are dropped and this frame starts a new message.
            if (!(frame instanceof ContinuationWebSocketFrame)) {
                Log.d(CONNECTION_HANDLER_TAG + "ChannelRead() - Didn't receive final fragment of the previous message. Message will be skipped: " + frameType);
                byteBuffer.clear();
                frameType = frame.getClass();
            }
        }

        // Reads from this wrapper copy the frame payload straight into the backing array of
        // byteBuffer at its current position.
        ChannelByteBuffer channelByteBuffer = new ChannelByteBuffer(frame.content());

        // Read data from the packet as long as we get some result
        int bytesRead = 0;
        while (bytesRead > -1) {
            // Writing through array() does not move the position, so the bytes from the previous
            // read are skipped here; the first pass adds zero.
            byteBuffer.position(byteBuffer.position() + bytesRead);

            // Resizing byteBuffer
            if (byteBuffer.remaining() == 0) {
                // A full buffer is replaced by a larger one from ByteBufferHelper, with
                // maxPostSize given to it, before the next read.
                byteBuffer = ByteBufferHelper.createResizedByteBuffer(byteBuffer, maxPostSize);
            }

            // The loop ends only when this returns a negative value; any other count is added to
            // the position on the next pass.
            bytesRead = channelByteBuffer.read(
                    byteBuffer.array(),
                    byteBuffer.position(),
                    byteBuffer.remaining());
        }

        // The payload has been copied; release the retained and the inbound reference.
        ReferenceCountUtil.release(msg, 2);

        // Example: a non-final text frame with "ab" then a final continuation with "cd" leave
        // "abcd" gathered, delivered once here as a text message.
        if (frame.isFinalFragment()) {

            // flip sets the limit to the gathered length so toByteArray copies only this message.
            byteBuffer.flip();
            byte[] data = ByteBufferHelper.toByteArray(byteBuffer);

            if (frameType == TextWebSocketFrame.class) {
                onTextMessage(ctx, new String(data, CharsetUtil.UTF_8), cpuWakeLockHandle);
                // wake lock to be released in the native callback
            } else if (frameType == BinaryWebSocketFrame.class) {
                onBinaryMessage(ctx, data, cpuWakeLockHandle);
                // wake lock to be released in the native callback
            } else if (frameType == PingWebSocketFrame.class) {
                // Answer the ping with a pong
                onPing(data);

                CpuWakeLock.releaseWakeLock(cpuWakeLockHandle);
            } else if (frameType == PongWebSocketFrame.class) {
                // We send ping messages periodically to keep-alive the connection. We can safely
                // ignore the pong message, if the server does not respond to the ping then the read
                // idle timeout in the pipeline will kick-in later on and terminate the connection.
                onPong(data);

                CpuWakeLock.releaseWakeLock(cpuWakeLockHandle);
            } else if (frameType == CloseWebSocketFrame.class) {
                // Closing leads to channelInactive, which reports the close to native code unless
                // credentials are awaited or the error handler is in error state.
                channel.close();

                CpuWakeLock.releaseWakeLock(cpuWakeLockHandle);
            } else {
                Log.d(CONNECTION_HANDLER_TAG + "Unexpected frametype: " + frameType);

                CpuWakeLock.releaseWakeLock(cpuWakeLockHandle);
            }

            // Clearing out byteBuffer content
            byteBuffer.clear();
            // Resetting frameType marks that no message is pending, so the next frame starts a new
            // one.
            frameType = null;
        }
        else {
            // We didn't have a final fragment yet so there is nothing we can do now.
            // In the next channelRead() the rest of the message will be handled
            CpuWakeLock.releaseWakeLock(cpuWakeLockHandle);
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof SslHandshakeCompletionEvent) {
            // Handshake completed
            SslHandshakeCompletionEvent handshake = (SslHandshakeCompletionEvent) evt;
            // A failed TLS handshake is reported only while no proxy credentials are awaited.
            if (!handshake.isSuccess() && !isWaitingForCredentials) {
                Log.d(CONNECTION_HANDLER_TAG + "userEventTriggered() Websocket connection handshake" +
                        " on channel " + ctx.channel().id() + " failed");
                errorHandler.onError(handshake.cause(), mConnectionId);
            }
        }
        else if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            // Writer idleness sends a ping to keep the link alive; reader idleness means no frame,
            // pong included, arrived in time, so the connection is closed.
            if (e.state() == IdleState.WRITER_IDLE) {
                Log.d(CONNECTION_HANDLER_TAG + "userEventTriggered() Websocket channel idle, sending ping.");
                ctx.channel().writeAndFlush(new PingWebSocketFrame());
            } else if (e.state() == IdleState.READER_IDLE) {
                Log.d(CONNECTION_HANDLER_TAG + "userEventTriggered() Websocket inbound channel idle, closing websocket.");
                ctx.close();
            }
        }

        // Checked outside the if/else chain because the protocol handler's completion event is
        // neither of the two event types above.
        if (WebSocketClientProtocolHandler.ClientHandshakeStateEvent.HANDSHAKE_COMPLETE.equals(evt)) {
            Log.d(CONNECTION_HANDLER_TAG + "userEventTriggered() Connection on channel " + ctx.channel().id() + " successfully established");
            connectionEstablished();
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        Log.d(CONNECTION_HANDLER_TAG + "channelInactive() Connection channel with id " + ctx.channel().id() + " closed");
        // connectionClosed reaches native code only for a plain close; after a proxy credential
        // request the swapped error handler always reports error state, so this branch is skipped.
        if (!isWaitingForCredentials && !errorHandler.isErrorState()) {
            connectionClosed(mConnectionId);
        } else {
            Log.d(CONNECTION_HANDLER_TAG + "channelInactive()(isWaitingForCredentials=" + isWaitingForCredentials + ", errorHandler.isErrorState()=" + errorHandler.isErrorState() + "). connectionClosed() hasn't been raised!");
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, final Throwable cause) throws Exception {
        Log.e(CONNECTION_HANDLER_TAG + "exceptionCaught() Exception on websocket connection channel " + ctx.channel().id() + ", cause: " + cause.getMessage());

        if (cause instanceof ProxyUnauthenticatedException) {
            // The error handler given to the constructor must also be a ProxyCredentialsHandler
            // for this cast to succeed.
            isWaitingForCredentials = true;
            ProxyCredentialsHandler proxyHandler = (ProxyCredentialsHandler)errorHandler;
            ProxyUnauthenticatedException proxyException = (ProxyUnauthenticatedException)cause;
            // The replacement only logs and always claims error state; the original handler stays
            // reachable only as proxyHandler for the credential request below.
            errorHandler = new ErrorHandler() {
                    @Override
                    public void onError(Throwable error, long connectionId) {
                        Log.e(CONNECTION_HANDLER_TAG + "suppressing all errors from dumped handler error: " + cause.getMessage());
                    }

                    @Override
                    public boolean isErrorState() { return true; }
                };
            proxyHandler.requestProxyAuthorizationHeader(proxyException.getHost(), proxyException.getAuthenticateHeader());
        }
        else {
            // Any other exception closes the channel, and channelInactive then decides whether to
            // report the close.
            ctx.close();
        }
    }

    /**
     * The context goes unused; this only forwards to the native overload of the same name.
     */
    private void onBinaryMessage(ChannelHandlerContext ctx, final byte[] data, long cpuWakeLockHandle) {
        onBinaryMessage(data, cpuWakeLockHandle);
    }

    private void onTextMessage(ChannelHandlerContext ctx, final String data, long cpuWakeLockHandle) {
        onTextMessage(data, cpuWakeLockHandle);
    }

    private void onPing(final byte[] data) {
        if (channel != null && channel.isActive()) {
            channel.writeAndFlush(new PongWebSocketFrame());
        }
    }

    /**
     * Called for pong frames both mid-message and as whole messages; it does nothing.
     */
    public void onPong(final byte[] data) {
    }

    private native void onBinaryMessage(final byte[] data, long cpuWakeLockHandle);
    private native void onTextMessage(final String data, long cpuWakeLockHandle);
    private native void connectionEstablished();
    private native void connectionClosed(long connectionId);
}

// Stand-in for the Flutter engine's Dart executor (see FlutterEngine): it runs no Dart. It is the
// engine's messenger: it keeps the handler set on each channel and delivers to it what arrives on
// that channel (handleMessageFromDart; nothing arrives unless a caller, such as a test, sends it).
// What the host sends towards Dart finds no listener, so its reply is empty (null).
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public final class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    public void executeDartEntrypoint(DartEntrypoint entrypoint, List<String> args) {
        // No Dart runs in this stand-in.
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        // Replies at once, on the caller's thread, while the real engine answers later, on the
        // platform thread.
        if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Delivers a message from the Dart side to the channel's handler; with none, the reply is empty. */
    public void handleMessageFromDart(String channel, Object message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMessage(message, reply);
        } else {
            reply.reply(null);
        }
    }

    /** Where Dart would start; no Dart runs here, so nothing is kept. */
    public static final class DartEntrypoint {
        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
        }
    }
}

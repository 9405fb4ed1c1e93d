// Stand-in for Flutter's BinaryMessenger (see io.flutter.embedding.engine.dart.DartExecutor):
// messages pass as objects, so no bytes are encoded.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        void reply(Object reply);
    }

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }
}

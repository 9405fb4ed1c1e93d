// Stand-in for Flutter's MessageCodec (see BinaryMessenger): the stand-in messenger passes
// objects as they are, so a codec only marks the message type of a channel.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}

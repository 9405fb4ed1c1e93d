// Stand-in for Flutter's StandardMessageCodec (see MessageCodec).
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
}

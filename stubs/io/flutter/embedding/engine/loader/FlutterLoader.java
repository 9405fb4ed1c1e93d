// Stand-in for the Flutter engine's loader (see FlutterInjector): names the default bundle path;
// no bundle ships or loads.
package io.flutter.embedding.engine.loader;

public final class FlutterLoader {
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}

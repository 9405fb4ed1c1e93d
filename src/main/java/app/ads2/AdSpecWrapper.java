/*
 * Lets an ad unit group switch to another group's ids at run time, under the global useWrapper
 * flag.
 */
package app.ads2;

import java.util.Queue;

import ads.AdUnitGroup;

public class AdSpecWrapper {

    public static boolean useWrapper;

    // Returns a group that serves the wrapped spec's ids while useWrapper is set.
    public static AdUnitGroup wrapSpec(AdUnitGroup spec, String key, String... defaults) {
        return new AdUnitGroup(key, defaults) {
            // This records the flag as it was at the last toQueue call, so getIds answers from the
            // same source as the queue that was handed out, even if useWrapper changes in between.
            // It is false until toQueue is first called.
            private boolean wrapped;

            @Override
            public Queue<String> toQueue() {
                wrapped = AdSpecWrapper.useWrapper;
                return wrapped ? spec.toQueue() : super.toQueue();
            }

            @Override
            public String[] getIds() {
                return wrapped ? spec.getIds() : super.getIds();
            }
        };
    }
}

package unnamed;

import android.content.Context;
import android.util.Log;

public final class BlockCanaryNoOp {

    private static BlockCanaryNoOp sInstance = null;

    private BlockCanaryNoOp() {
    }

    public static BlockCanaryNoOp install(Context context, BaseSettingsItem config) {
        BaseSettingsItem.setUp(context, config);
        return BlockCanaryNoOp.getInstance();
    }

    public static BlockCanaryNoOp getInstance() {

        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (sInstance == null) {
            synchronized (BlockCanaryNoOp.class) {
                if (sInstance == null) {
                    sInstance = new BlockCanaryNoOp();
                }
            }
        }
        return sInstance;
    }

    public void start() {
        Log.i("BlockCanary-no-op", "start");
    }
}

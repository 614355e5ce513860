package common.app.data;

import java.util.ArrayList;

import common.sdk.cloud.api.CloudApiClient;
import core.common.api.ShareApi;

/**
 * Data cached for the signed-in account, dropped when the account signs out or is deleted.
 */
public class AppDataManager {
    private static final AppDataManager INSTANCE = new AppDataManager();

    public static AppDataManager getInstance() {
        return INSTANCE;
    }

    /** Drops the cached device list and DVR ids of the account that signed out. */
    public void clear() {
        ShareApi.setDvrUmids(new ArrayList<String>());
        CloudApiClient.getInstance().saveDevList(null, 0);
    }
}

// Stand-in for the payment and 4G recharge server (AppConfig.payServer / baseUrl): no payment can be made here, so every order answers unpaid; it keeps each 4G card's service period.
package common.sdk.pay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PayClient {

    private static final Map<String, String[]> services = new HashMap<>();
    /** Paid cloud-storage plans as "umid:channel" (channel from 0); no order made here adds one. */
    public static final Set<String> cloudPlans = new HashSet<>();

    /** The carrier's side: the 4G card of device sn is in service from start to end ("yyyy-MM-dd HH:mm:ss"). */
    public static synchronized void setService(String sn, String start, String end) {
        services.put(sn, new String[]{start, end});
    }

    /** The service period of each asked device that has one, as the server's JSON reply. */
    public static synchronized String queryRechargeStatus(List<String> sns) {
        JSONArray data = new JSONArray();
        try {
            for (String sn : sns) {
                String[] s = services.get(sn);
                if (s != null) {
                    data.put(new JSONObject().put("sn", sn).put("serverStartTime", s[0]).put("serverEndTime", s[1]));
                }
            }
            return new JSONObject().put("success", true).put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether channel (from 0) of device umid has a paid cloud-storage plan. */
    public static boolean hasCloudStorage(String umid, int channel) {
        return cloudPlans.contains(umid + ":" + channel);
    }

    /** Orders a cloud-storage plan for one channel of a device; true once it is paid. */
    public static boolean buyCloudStorage(String umid, int channel) {
        return false;
    }
}

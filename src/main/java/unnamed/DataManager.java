/*
 * Keeps the user's settings as one nested map, saved locally as JSON and, while a Firebase user is
 * signed in, to a Firestore document per device. init must run first: it loads or creates the
 * device id and loads the cached map, and until then path reads return null and path writes are
 * dropped. Other code reads and writes through slash-separated paths, and each successful write
 * saves the whole map. A Firestore listener on the user's device document allows one active
 * device, and a LogoutEvent rotates the device id and empties the map.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.dranonor.muslim.qibla.framework.base.AppContext;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataManager {
    private static String TAG = "DataManager";

    private static DataManager instance;
    private static String PATH_SEPARATOR = "/";
    private static String USERS_NODE = "users";
    private static String BRANCHES_NODE = "branches";
    private static String MASTERS_NODE = "masters";
    private static String DEVICE_NODE = "device";
    private static String CUR_DEVICE_FIELD = "cur_device";

    /**
     * Holds the per-installation id under the key DEVICE; that id names this device's branch
     * document and is compared with cur_device.
     */
    private final SharedPreferences devicePrefs;
    private SharedPreferences userInfoPrefs;
    /**
     * Nested map of string keys to values, lists or further maps; it is the object serialized to
     * preferences and Firestore, and replaceUserData can swap it out whole.
     */
    private Map<String,Object> userData;
    private String deviceId;

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }

        return instance;
    }

    private DataManager() {
        devicePrefs = AppContext.instance.getSharedPreferences("device", Context.MODE_PRIVATE);
        userInfoPrefs = AppContext.instance.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        //注册eventbus对注销的监控
        EventBusProvider.getInstance().register(this);
    }
    public void init() {
        deviceId = devicePrefs.getString("DEVICE", null);

        // A new UUID is made only when none is stored, so the id survives restarts until a
        // sign-out rotates it.
        if (deviceId == null) {
            deviceId = (UUID.randomUUID()).toString();
            devicePrefs.edit().putString("DEVICE", deviceId).apply();
        }
        String userDataStr = userInfoPrefs.getString("user_info", null);
        if (userDataStr != null) {
            try {
                userData = JsonParser.toMap(userDataStr);
            }catch (Exception e) {
                Log.e(TAG, "init read json error", e);
            }
        }

        if (userData == null) {
            userData = new HashMap<>();
        }
        
        //监控设备变化
        FirebaseUser user = LoginHelper.getInstance().getCurrentUser2();
        // The listener is attached here only if a user is already signed in during init; otherwise
        // listenToDevice has to be called separately.
        if (user != null) {
            listenToDevice(user);
        }

        Log.d(TAG,"DataManager mCurDevice = " + deviceId + " data = " + userData);
    }


    /**
     * 根据路径取map
     * @param path
     * @return
     */
    public Map getMapFromPath(final String path) {
        if (path == null) {
            return null;
        }

        Object d = userData;

        // Walks one map level per component. With userData {a: {b: {c: 1}}}, "a/b" returns {c: 1},
        // "a/b/c" returns null because 1 is not a map, and "a/x" returns null because x is
        // missing. The returned map is the nested map itself, not a copy.
        String[] components = path.split(PATH_SEPARATOR);
        try {
            for (String component: components) {
                if (d instanceof Map) {
                    Map map = (Map)d;

                    if (map.containsKey(component)) {
                        d = map.get(component);
                    } else {
                        return null;
                    }

                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getMapFromPath error", e);
            return null;
        }

        if (d != null && d instanceof Map) {
            return (Map)d;
        }

        return null;
    }

    protected void setObjectToPath(final String path, final Object value) {
        if (path == null) {
            return;
        }

        // String.split drops trailing empty strings, so a path made only of separators, such as
        // "/", gives an empty array; a leading slash gives an empty first key.
        String[] components = path.split(PATH_SEPARATOR);
        if (components.length == 0) {
            Log.e(TAG, "setObjectToPath error path is empty");
            return;
        }

        try {
            Object p = userData;

            // Missing intermediate keys are created as empty maps, so writing "a/b/c" into an
            // empty userData builds {a: {b: {c: value}}}. A non-map value along the way stops the
            // write before the value is stored or saved.
            for (int i = 0; i < components.length - 1; i++) {
                String key = components[i];
                if (p instanceof Map) {
                    Map map = (Map)p;
                    if (map.containsKey(key)) {
                        p = map.get(key);
                    } else {
                        Map nm = new HashMap();
                        map.put(key, nm);
                        p = nm;
                    }
                } else {
                    Log.e(TAG, "setObjectToPath p is not a map");
                    return;
                }
            }

            String key = components[components.length - 1];

            if (p instanceof Map) {
                Map map = (Map)p;
                map.put(key, value);
                saveUserDoc();
            } else {
                Log.e(TAG, "setObjectToPath p is not a map");
                return;
            }
        } catch (Exception e) {
            Log.e(TAG, "getIntegerFromPath error", e);
        }
    }


    /**
     * 监听单点登录
     * @param user
     */
    public void listenToDevice(FirebaseUser user){
        if (user == null) {
            return;
        }

        String path = getDevicePath(user.getUid());
        DocumentReference docRef = FirebaseFirestore.getInstance().document(path);
        Log.d(TAG, "listeneToDevice path = " + path);
        docRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {

            @Override
            public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
                if (e != null) {
                    Log.w(TAG, "listeneToDevice Listen failed", e);
                    return;
                }

                if (snapshot != null && snapshot.exists()) {
                    Log.d(TAG, "listeneToDevice Current data: " + snapshot.getData());
                    // Snapshots served from the local cache are ignored, so only values from the
                    // server can trigger a sign-out.
                    if (snapshot.getMetadata().isFromCache()) {
                        return;
                    }
                    Object device = snapshot.getData().get(CUR_DEVICE_FIELD);
                    // A different cur_device means another device has since published its id
                    // through saveDeviceId, so this one posts DeviceChangedEvent and signs out. A
                    // missing field also counts as different.
                    if (null != deviceId && !deviceId.equals(device)) {
                        //发送单点登录登出
                        EventBusProvider.getInstance().post(new DeviceChangedEvent());
                        LoginHelper.getInstance().signOut2();
                    }
                } else {
                    Log.d(TAG, "Current data: null");
                }
            }
        });
    }

    /**
     * Saves to preferences first and then, if a user is signed in, replaces
     * /users/{uid}/branches/{deviceId}; a JSON error is logged and the Firestore write still
     * happens.
     */
    private void saveUserDoc(){
        Log.d(TAG, "saveUserDoc mData = " + userData);
        if (userData == null) {
            return;
        }

        //存储到本地
        try {
            String dataText = JsonSerializer.toJson(userData);
            userInfoPrefs.edit().putString("user_info", dataText).apply();
        } catch (Exception e){
            Log.e(TAG, "saveUserDoc error", e);
        }

        FirebaseUser user = LoginHelper.getInstance().getCurrentUser2();
        if (user == null) {
            return;
        }

        //存储到firebase
        String path = PATH_SEPARATOR + USERS_NODE + PATH_SEPARATOR + user.getUid() + PATH_SEPARATOR + BRANCHES_NODE + PATH_SEPARATOR + deviceId;
        FirebaseFirestore.getInstance().document(path).set(userData);
    }

    /**
     * Reads /users/{uid}/masters/master and hands the result to the caller's listener without
     * touching userData; with a null user the listener is never called.
     */
    public void retrieveUserDoc(final FirebaseUser user, OnCompleteListener<DocumentSnapshot> listener) {
        Log.d(TAG, "retrieveUserDoc user = " + user);
        if (user == null) {
            return;
        }
        ///users/{uid}/masters/master
        String path = PATH_SEPARATOR + USERS_NODE + PATH_SEPARATOR + user.getUid() + PATH_SEPARATOR + MASTERS_NODE + PATH_SEPARATOR + "master";
        FirebaseFirestore.getInstance().document(path).get().addOnCompleteListener(listener);
    }

    /**
     * 更新
     * @param newData
     */
    public void replaceUserData(Map<String,Object> newData) {
        // The given map is stored as it is, then saved and announced, so subscribers such as
        // UserInfoManager reload from it.
        this.userData = newData;
        saveUserDoc();
        //发送通知
        EventBusProvider.getInstance().post(new UserDocUpdatedEvent());
    }

    private String getDevicePath(String uid){
        return  PATH_SEPARATOR + USERS_NODE + PATH_SEPARATOR + uid + PATH_SEPARATOR + MASTERS_NODE + PATH_SEPARATOR + DEVICE_NODE;
    }
    /**
     * Publishes this device's id to the document that listenToDevice watches; nothing is written
     * when no user is signed in.
     */
    public void saveDeviceId(){
        FirebaseUser user = LoginHelper.getInstance().getCurrentUser2();
        Log.d(TAG, "saveDeviceId user = " + user + " mCurDevice = " + deviceId);
        if (user != null) {
            String path = getDevicePath(user.getUid());
            Map<String, Object> data = new HashMap<>();
            data.put(CUR_DEVICE_FIELD, deviceId);
            FirebaseFirestore.getInstance().document(path).set(data);
        }
    }

    /**
     * After a LogoutEvent the new UUID sends later branch writes to a new document and no longer
     * matches any stored cur_device; replaceUserData then empties, saves and announces the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSignout(LogoutEvent event) {
        //生成新的设备号并存储
        SharedPreferences devicePrefs = AppContext.instance.getSharedPreferences("device", Context.MODE_PRIVATE);
        deviceId = (UUID.randomUUID()).toString();
        devicePrefs.edit().putString("DEVICE", deviceId).apply();
        Log.d(TAG, "onUserSignout new device = " + deviceId);

        replaceUserData(new HashMap<String,Object>());
    }
}

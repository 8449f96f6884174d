/*
 * Caches the user's name, email and avatar URL. Name and avatar are read from the userInfo map in
 * DataManager and written back there after being taken from a Firebase user. A subscription to
 * UserDocUpdatedEvent reloads the cache whenever DataManager's map is replaced. The email is kept
 * only in memory.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoManager {

    private static String TAG = "UserInfoManager";

    private static UserInfoManager instance;

    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }

        return instance;
    }

    private String name;
    private String email;
    private String avatarUrl;

    private UserInfoManager() {
        //注册eventbus
        EventBusProvider.getInstance().register(this);

    }

    public void loadUserInfo() {
        // Without a userInfo map the cached fields keep their earlier values; a non-String value
        // makes a cast throw, which is logged and leaves the later field unchanged.
        Map userData = DataManager.getInstance().getMapFromPath("userInfo");
        Log.d(TAG, "UserInfoManager userData = " + userData);
        if (userData != null) {
            try {
                this.name = (String) userData.get("name");
                this.avatarUrl = (String)userData.get("avata");
            } catch (Exception e) {
                Log.e(TAG, "UserInfoManager get user data error", e);
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getEmail(){
        return email;
    }

    private void saveUserInfo() {
        Map<String,Object> userInfo = new HashMap<>();
        userInfo.put("name", name);
        userInfo.put("avata", avatarUrl);

        Log.d(TAG, "saveUserInfo map = " + userInfo);
        DataManager.getInstance().setObjectToPath("userInfo", userInfo);
    }

    public void updateFromUser(FirebaseUser user) {
        if (user != null) {
            this.name = user.getDisplayName();
            this.email = user.getEmail();
            // A missing photo URL keeps the earlier avatar, and a null user still saves the
            // current cache.
            if (user.getPhotoUrl() != null) {
                this.avatarUrl = user.getPhotoUrl().toString();
            }
        }

        saveUserInfo();
    }

    /**
     * userdoc更新会触发
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDocUpdate(UserDocUpdatedEvent event) {
        Log.d(TAG, "onUserDocUpdate");
        loadUserInfo();
    }

}

/*
 * Holds a wallpaper category's type (static or live) and unlock action (free, single reward or
 * category reward), and answers boolean checks against these constants. Action values outside 0 to
 * 2 make all three action checks false.
 */
package unnamed;

public class WallpaperCategoryBase {
    public static final int TYPE_STATIC=0;
    public static final int TYPE_LIVE=1;

    public static final int ACTION_FREE=0;
    public static final int ACTION_SINGLE_REWARD=1;
    public static final int ACTION_CATEGORY_REWARD=2;
    /**
     * Defaults to 0, so a new object reports isStatic() true until setType changes it.
     */
    protected int type;
    //0 free,1 single reward,2 category reward
    protected int action=ACTION_FREE;
    public void setType(int type) {
        this.type = type;
    }
    public void setAction(int action){
        this.action=action;
    }
    public int getAction(){
        return action;
    }
    public boolean isLive(){
        return type==TYPE_LIVE;
    }
    public boolean isStatic(){
        return type==TYPE_STATIC;
    }
    public boolean isFree(){
        return action==ACTION_FREE;
    }
    public boolean isSingleReward(){
        return action==ACTION_SINGLE_REWARD;
    }
    public boolean isCategoryReward(){
        return action==ACTION_CATEGORY_REWARD;
    }
}

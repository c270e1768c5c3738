/*
 * Loads every level definition from an internal JSON array into LimitBeans when the singleton is
 * constructed. Each bean gets the star count saved in Preferences under the key "lv" plus the
 * level index. setStarLv only ever raises a level's stored rating, capped at 3. Since the static
 * instance is created on class load, Gdx.app and Gdx.files must already be available at that
 * point.
 */
package var3d.net.brick.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import var3d.net.brick.R;
import var3d.net.brick.bean.LimitBean;

public class LvManager
{

    public static LvManager instance = new LvManager();
    private Array<LimitBean> limitBeans = new Array<LimitBean>();
    private Preferences preferences;

    public LvManager()
    {
        preferences = Gdx.app.getPreferences("LvManager");
        Json json = new Json();
        JsonReader jsonReader = new JsonReader();
        // Each element of the top-level array is one level, in order, and its position is the
        // level index used for the star keys.
        JsonValue allValue = jsonReader.parse(Gdx.files.internal(R.level.level));
        for (int i = 0; i < allValue.size; i++)
        {
            LimitBean limitBean = json.readValue(LimitBean.class, allValue.get(i));
            limitBean.setStar(getStarByLv(i));
            limitBeans.add(limitBean);
        }
    }

    public LimitBean getLimitBean(int lv)
    {
        // lv is a zero-based index; an index at or beyond getSumLv makes the libGDX Array throw.
        return limitBeans.get(lv);
    }

    public int getSumLv()
    {
        return limitBeans.size;
    }

    /**
     * 通过关卡得到星数
     */
    public int getStarByLv(int lv)
    {
        int star = preferences.getInteger("lv" + lv, -1);
        // With no stored value, level 0 reports 0 and any other level reports -1; a stored value
        // of 4 is returned as 3.
        if (lv == 0 && star == -1) star = 0;
        return Math.min(star, 3);
    }

    /**
     * 设置星级
     */
    public void setStarLv(int lv, int star)
    {
        if (lv < getSumLv())
        {
            //存在关卡
            int old_star = getStarByLv(lv);
            // Only a better result is written; for example, old 2 and new 1 saves nothing, while
            // new 5 is saved as 3.
            if (star > old_star)
            {
                preferences.putInteger("lv" + lv, Math.min(star, 3));
                preferences.flush();
            }
        }
    }
}

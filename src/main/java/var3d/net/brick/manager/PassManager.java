/*
 * Tracks how many bricks of each id remain to be cleared in the current level. setPassLimit loads
 * the counts from a string, decreaseLimit lowers them and drops an id once it reaches zero, and
 * isWin is true once the map is empty. getLimit hands out the live map, so callers see later
 * changes.
 */
package var3d.net.brick.manager;

import java.util.HashMap;

public class PassManager
{
    public static PassManager insatance = new PassManager();

    private HashMap<Integer,Integer> limitMap = new HashMap<Integer, Integer>();

    public void setPassLimit(String cfg)
    {
        String[] t_tab = cfg.split(",");
        limitMap.clear();
        for (String s : t_tab)
        {
            String[] l_tab = s.split("_");
            // "3_10,5_4" gives {3=10, 5=4}; a repeated id keeps its last count, and a part without
            // "_" or with a non-number throws.
            limitMap.put(Integer.valueOf(l_tab[0]),Integer.valueOf(l_tab[1]));
        }

    }

    /**
     * 消除数量
     */
    public void decreaseLimit(int id,int num)
    {
        if (limitMap.containsKey(id))
        {
            int count = limitMap.get(id);
            count -= num;
            // Overshoot still removes the id: count 2 minus 5 gives -3, so the entry is deleted.
            // Ids not in the map are ignored.
            if (count <= 0) limitMap.remove(id);
            else limitMap.put(id,count);
        }
    }
    public void decreaseOneLimit(int id)
    {
        decreaseLimit(id,1);
    }
    public HashMap<Integer, Integer> getLimit() {
        return limitMap;
    }

    /**
     * 是否通关
     */
    public boolean isWin(){
        return limitMap.isEmpty();
    }

    public int getRestById(int id)
    {
        return getLimit().containsKey(id) ?  getLimit().get(id) : 0;
    }
}

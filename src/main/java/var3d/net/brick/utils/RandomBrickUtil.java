/*
 * Chooses brick kinds at random in proportion to configured weights. readConfig parses
 * "kind_weight" pairs into parallel arrays of kinds and running weight totals. getRandomKind draws
 * an integer below the final total and returns the first kind whose running total exceeds it.
 */
package var3d.net.brick.utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class RandomBrickUtil
{

    private Array<Integer> kinds = new Array<Integer>();
    private Array<Integer> weights = new Array<Integer>();
    private int sumWeight = 0;

    public void readConfig(String config)
    {
        String[] config_ary = config.split(",");
        sumWeight = 0;
        kinds.clear();
        weights.clear();
        int weight = 0;
        for (String s : config_ary)
        {
            String[] v_ary = s.split("_");
            int kind = Integer.valueOf(v_ary[0]);
            // Totals are cumulative: "1_3,2_7" gives weights [3, 10] and sumWeight 10, so draws
            // 0–2 pick kind 1 and draws 3–9 pick kind 2; an entry with weight 0 can never be
            // picked.
            weight += Integer.valueOf(v_ary[1]);
            kinds.add(kind);
            weights.add(weight);
            sumWeight = weight;
        }
    }

    /**
     * 随机返回一个砖块id
     */
    public int getRandomKind()
    {
        // 取值范围 [0, sumWeight)
        int random = sumWeight > 0 ? MathUtils.random(sumWeight - 1) : 0;
        // If no total exceeds the draw, as when sumWeight is 0, the first kind is used; with no
        // kinds read at all, kinds.get(0) throws.
        int idx = 0;
        for (int i = 0; i < weights.size; i++)
        {
            int weight = weights.get(i);
            if (random < weight)
            {
                idx = i;
                break;
            }
        }
        return kinds.get(idx);
    }
}

package var3d.net.brick.bean;

/**
 * One level of level/level.json.
 */
public class LimitBean
{
    /**
     * "kind_weight" pairs, read by RandomBrickUtil.
     */
    private String weight;
    /**
     * "kind_count" pairs, read by PassManager.
     */
    private String target;
    private int line;
    private int sumScore;
    private int star;

    public String getWeight()
    {
        return weight;
    }

    public int getLine()
    {
        return line;
    }

    public int getSumScore()
    {
        return sumScore;
    }

    public String getTarget()
    {
        return target;
    }

    public void setStar(int star)
    {
        this.star = star;
    }
}

/*
 * Shows a horizontal row of level targets, one for each brick id in PassManager's limit map. Each
 * target is a vertical stack of that brick's image and a label holding the remaining count. init
 * builds the row and records each label by brick id. refreshNum then rewrites those labels from
 * PassManager, so it only updates targets created by an earlier init.
 */
package var3d.net.brick.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;

import var3d.net.brick.manager.PassManager;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;

public class TargetGroup extends HorizontalGroup
{
    private HashMap<Integer, Label> labelHashMap = new HashMap<Integer, Label>();
    private VGame game;

    public TargetGroup(VGame game)
    {
        this.game = game;
    }

    /**
     * 初始化轮廓
     */
    public void init()
    {
        clearChildren();
        //砖块及个数
        HashMap<Integer, Integer> limitMap = PassManager.insatance.getLimit();
        // Icons follow HashMap key order, which need not match the order of the level's config
        // string.
        for (Integer key : limitMap.keySet())
        {
            VerticalGroup group = new VerticalGroup();
            game.getImage("images/brick_" + key + ".png").setOrigin(Align.center).setScale(0.6f).show(group);
            VLabel label = (VLabel) game.getLabel(String.valueOf(PassManager.insatance.getRestById(key)), game.getFont("font_small")).show(group);
            label.setColor(Color.WHITE);
            label.setStroke(Color.GRAY);
            label.setAlignment(Align.center);

            // A negative spacing of -16 pulls the count label up over the bottom of the scaled
            // brick image.
            group.space(-16);
            // Keyed by brick id so that refreshNum can find the label; a repeated init replaces
            // the entry for the same key.
            labelHashMap.put(key, label);
            group.pack();
            addActor(group);
        }
        pack();
    }

    /**
     * 刷新砖块剩余数量
     */
    public void refreshNum()
    {
        for (Integer key : labelHashMap.keySet())
        {
            Label label = labelHashMap.get(key);
            // Once PassManager has removed an id whose count reached zero, getRestById returns 0,
            // so the label shows 0 rather than disappearing.
            label.setText(String.valueOf(PassManager.insatance.getRestById(key)));
        }
    }
}

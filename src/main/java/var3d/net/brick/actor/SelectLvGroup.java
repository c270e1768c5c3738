/*
 * Builds the level-select screen. A PagedScrollPane holds pages of up to 16 level buttons, four
 * per row, with a row of page dots below it. Each button's image and user object come from
 * LvManager.getStarByLv. Clicking an unlocked button stores its level in KEY_CUR_LV and switches
 * to StageGame. The scroll listener swaps which dot is highlighted, and refreshLvItem redraws one
 * button after its value has changed. lvItems is filled in level order, so its index equals the
 * level number.
 */
package var3d.net.brick.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import var3d.net.brick.Config;
import var3d.net.brick.R;
import var3d.net.brick.StageGame;
import var3d.net.brick.manager.LvManager;
import var3d.net.center.VGame;

public class SelectLvGroup extends Group {
    /**
     * The number of levels per page, which is 16.
     */
    private int oneLvNumber = 16;
    private int curPage = 0;
    private Array<Image> lvItems = new Array<Image>();
    private VGame game;
    private Image[] tips;

    public SelectLvGroup(VGame game) {
        setSize(game.WIDTH, game.HEIGHT);
        this.game = game;

        PagedScrollPane scrollPane = new PagedScrollPane();
        scrollPane.setPageSpacing(0);
        scrollPane.setFlingTime(0.1f);

        // With 40 levels, i runs 0, 1, 2: two full pages and a last page of 8.
        for (int i = 0; i * oneLvNumber < LvManager.instance.getSumLv(); i++) {
            Table table = new Table();
            for (int j = 0; j < oneLvNumber; j++) {
                final int level = oneLvNumber * i + j;
                if (level >= LvManager.instance.getSumLv()) {
                    break;
                }

                int state = LvManager.instance.getStarByLv(level);
                // show(this) attaches the button here first; table.add below moves it into the
                // table, since an actor has only one parent.
                Image lvItem = (Image) game.getImage("images/level_" + (state) + ".png").show(this);
                lvItems.add(lvItem);

                // The click reads the value at click time, so refreshLvItem can unlock a button
                // without adding a new listener.
                lvItem.setUserObject(state);
                lvItem.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // -1 marks a locked level
                        if ((int) lvItem.getUserObject() != -1) {
                            game.setUserData(Config.KEY_CUR_LV, level);
                            game.setStage(StageGame.class);
                            game.playSound(R.sound.btnclick);
                            super.clicked(event, x, y);
                        }
                    }
                });
                Cell cell = table.add(lvItem).padTop(20);
                // Every fourth button ends a row; the others get 15 of right padding.
                if ((j + 1) % 4 == 0) {
                    table.row();
                } else {
                    cell.padRight(15);
                }
            }
            // Pads the page equally on both sides so it spans the group width. With a width of 720
            // and a preferred width of 500, the pad is 110 per side.
            float pad = (getWidth() - table.getPrefWidth()) / 2;
            table.padLeft(pad).padRight(pad);

            table.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            scrollPane.addPage(table);
        }
        scrollPane.pack();


        // The dot count matches the page count: ceil(40/16) = 3.
        tips = new Image[(int) Math.ceil((float) LvManager.instance.getSumLv() / oneLvNumber)];
        Table tipTable = new Table();
        tipTable.defaults().space(15);
        for (int i = 0; i < tips.length; i++) {
            Image tipImage;
            String imageR;
            // The first dot starts highlighted because curPage starts at 0.
            if (i == curPage) {
                imageR = R.images.tip_1;
            } else {
                imageR = R.images.tip_2;
            }
            tipImage = (Image) game.getImage(imageR).getActor();
            tips[i] = tipImage;
            tipTable.add(tipImage);
        }
        tipTable.pack();
        tipTable.setPosition(getWidth() / 2, getHeight() * 0.1f, Align.bottom);
        addActor(tipTable);
        scrollPane.setPageScrollListener(new PagedScrollPane.PageScrollListener() {
            @Override
            public void scroll(int pages) {
                // pages indexes tips directly, so it must be a valid page number.
                Image oldTip = tips[curPage];
                Image nextTip = tips[pages];
                oldTip.setDrawable(game.getDrawable(R.images.tip_2));
                nextTip.setDrawable(game.getDrawable(R.images.tip_1));
                curPage = pages;
            }
        });
        Table contaner = new Table();
        contaner.add(scrollPane).expand().fill();
        // The container spans the full width at the pane's height and is centred in the group.
        contaner.setSize(getWidth(), scrollPane.getHeight());
        contaner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(contaner);
    }

    private Image getLvItem(int lv) {
        return lvItems.get(lv);
    }

    public void refreshLvItem(int lv) {
        // Out-of-range levels, such as the one after the last, are ignored.
        if (lv < 0 || lv >= lvItems.size) {
            return;
        }
        Image lvItem = getLvItem(lv);
        int state = LvManager.instance.getStarByLv(lv);
        lvItem.setDrawable(game.getDrawable("images/level_" + (state) + ".png"));
        lvItem.setUserObject(state);
    }
}

/*
 * Puts each page into one row of a table inside a horizontally scrolling pane; vertical scrolling
 * is turned off. Each frame act watches for the end of a pan or fling, and on that frame the
 * scroll is snapped so the page whose middle lies nearest the viewport centre is centred. The
 * listener hears the new index only when it differs from the stored page. Page positions come from
 * the table's layout, so snapping reads whatever layout the table last did.
 */
package var3d.net.brick.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/**
 * Horizontal scroll pane of pages. When a drag or fling ends it settles on the nearest page and
 * tells the listener the page index if it changed.
 */
public class PagedScrollPane extends ScrollPane {
    private Table content;
    private PageScrollListener pageScrollListener;
    /**
     * Holds whether the last frame was still moving, so the snap runs once, on the first frame
     * after movement stops, and not on every idle frame.
     */
    private boolean wasScrolling = false;
    /**
     * Starts at 0, so settling on the first page never calls the listener.
     */
    private int page = 0;

    public PagedScrollPane() {
        super(new Table());
        content = (Table) getActor();
        setScrollingDisabled(false, true);
    }

    public void addPage(Actor page) {
        content.add(page).expandY().fillY();
    }

    public void setPageSpacing(float pageSpacing) {
        content.defaults().space(pageSpacing);
    }

    public void setPageScrollListener(PageScrollListener pageScrollListener) {
        this.pageScrollListener = pageScrollListener;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isPanning() || isFlinging()) {
            wasScrolling = true;
        } else if (wasScrolling) {
            wasScrolling = false;
            scrollToNearestPage();
        }
    }

    private void scrollToNearestPage() {
        Array<Actor> pages = content.getChildren();
        if (pages.size == 0) {
            return;
        }
        // The centre is in content coordinates. Example: width 480 and scrollX 300 give 540; pages
        // at x 0 and 500, each 480 wide, have middles 240 and 740, at distances 300 and 200, so
        // page 1 wins and scrollX becomes 740 - 240 = 500.
        float center = getScrollX() + getWidth() / 2;
        int nearest = 0;
        for (int i = 1; i < pages.size; i++) {
            // The strict less-than keeps the lower index when two pages are equally near.
            if (Math.abs(middle(pages.get(i)) - center) < Math.abs(middle(pages.get(nearest)) - center)) {
                nearest = i;
            }
        }
        setScrollX(middle(pages.get(nearest)) - getWidth() / 2);
        if (nearest != page) {
            page = nearest;
            if (pageScrollListener != null) {
                pageScrollListener.scroll(page);
            }
        }
    }

    private float middle(Actor page) {
        return page.getX() + page.getWidth() / 2;
    }

    public interface PageScrollListener {
        void scroll(int pages);
    }
}

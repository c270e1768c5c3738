package var3d.net.brick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static var3d.net.brick.GameHarness.*;

import org.junit.Test;

public class StartTest {
    @Test
    public void startShowsTheLoadingScreenThenTheTitle() throws Exception {
        deletePrefs("start");
        launch("start");
        // The sounds the title queues are still loading after the first frame.
        assertTrue(call(() -> game.getStage()) instanceof StageLoad);
        waitFor(() -> game.getStage() instanceof StageHead);
        assertEquals(1, ads.get());
        stop();
    }
}

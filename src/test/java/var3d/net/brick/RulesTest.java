/*
 * Checks two level rules that run without a window. PassManager's targets are set from strings
 * such as "3_10,5_4" and counted down until isWin() turns true. RandomBrickUtil's brick kinds are
 * picked according to the weights in such strings.
 */
package var3d.net.brick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;

import org.junit.Test;

import var3d.net.brick.manager.PassManager;
import var3d.net.brick.utils.RandomBrickUtil;

/**
 * The level rules that need no window: target counting and brick kinds.
 */
public class RulesTest {
    @Test
    public void targetsCountDownToAWin() {
        PassManager pass = new PassManager();
        // The second setPassLimit call is expected to replace the first, so target 9 reads 0, not
        // 1.
        pass.setPassLimit("9_1");
        pass.setPassLimit("3_10,5_4");
        assertEquals(0, pass.getRestById(9));
        assertEquals(10, pass.getRestById(3));

        pass.decreaseOneLimit(3);
        // Id 7 has no target, so this call is expected to change nothing: there are still two
        // targets, and target 3 drops only once.
        pass.decreaseOneLimit(7);
        assertEquals(9, pass.getRestById(3));
        assertEquals(2, pass.getLimit().size());

        // Target 5 has 4 left, so taking 6 away should stop at 0. Target 3 still has 9 left, so
        // the level is not yet won.
        pass.decreaseLimit(5, 6);
        assertEquals(0, pass.getRestById(5));
        assertFalse(pass.isWin());
        pass.decreaseLimit(3, 9);
        assertTrue(pass.isWin());
    }

    @Test
    public void brickKindsFollowTheirWeights() {
        RandomBrickUtil random = new RandomBrickUtil();
        // A fixed seed makes the 10000 draws give the same result every run.
        MathUtils.random.setSeed(7);
        random.readConfig("4_5");
        // This config replaces "4_5". Kind 2 has weight 0, so it must never be drawn. Kind 0
        // should come up about 3 times in 10 (3/(3+7)), which is 3000 ± 200 out of 10000 draws.
        random.readConfig("0_3,1_7,2_0");
        int empty = 0;
        for (int i = 0; i < 10000; i++) {
            int kind = random.getRandomKind();
            assertTrue(kind == 0 || kind == 1);
            if (kind == 0) empty++;
        }
        assertEquals(3000, empty, 200);

        // Both weights here are zero, and the test expects the first listed kind, 6.
        random.readConfig("6_0,2_0");
        assertEquals(6, random.getRandomKind());
    }
}

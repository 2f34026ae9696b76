/*
 * Supplies the first-person arm motion for a set of animations: each Gesture constant holds a
 * length in ticks and keyframe tables for the right and left arm, and ARMS maps each
 * MissingAnimations key to its Gesture. All seventeen Gesture constants are mapped exactly once.
 * GAUNTLET_BOULDER and LIGHTNING_CATCH, the gestures that held() reports, stop on a raised pose
 * instead of the rest pose, and their throw gestures start from that same pose, so a throw is
 * meant to follow its hold. Two static checks, inOwnFirstPerson and nearOwnEyes, gate effects on
 * the local player's own first-person view; nearOwnEyes runs the first check itself.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * First-person arm gestures for the Kote animations, baked into the
 * {@link ArmGestures} layer.
 */
public final class KoteFirstPerson {
    /**
     * Only static members are used, so the constructor is private and no instance is made.
     */
    private KoteFirstPerson() {}

    /**
     * Keyframed arm gestures; each frame is the tick followed by six arm
     * values. A {@code null} side has no frames for that arm.
     */
    public enum Gesture implements ArmGesture {
        /**
         * Right arm only: reaches the strike pose by tick 1.8, settles at 3.0 and holds it to 6.2,
         * then returns to all zeros at tick 10. In every table here the first frame sits at tick 0
         * and the last at the gesture's ticks value, with ticks rising in between.
         */
        GAUNTLET_PUNCH(10, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {1.8f, -1.7531f, 0.5930000f, 0.1605000f, 0.1500000f, 0f, 0f},
                {3.0f, -1.4496f, 0.0417000f, -0.0037000f, 0.0800000f, 0.25f, 0f},
                {6.2f, -1.4496f, 0.0417000f, -0.0037000f, 0.0800000f, 0.25f, 0f},
                {10f, 0f, 0f, 0f, 0f, 0f, 0f}}, null),
        /**
         * Left-hand copy of GAUNTLET_PUNCH with the same ticks. Columns 1 and 5 keep their values
         * and columns 2 to 4 flip sign, for example 0.593 becomes -0.593. Left tables here rest
         * with -0.35 in column 5 at their start and end, where right tables rest at zero.
         */
        GAUNTLET_PUNCH_LEFT(10, null, new float[][]{
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {1.8f, -1.7531f, -0.593f, -0.1605f, -0.150f, 0f, 0f},
                {3.0f, -1.4496f, -0.0417f, 0.0037f, -0.0800f, 0.25f, 0f},
                {6.2f, -1.4496f, -0.0417f, 0.0037f, -0.0800f, 0.25f, 0f},
                {10f, 0f, 0f, 0f, 0f, -0.35f, 0f}}),

        /**
         * Both arms alternate. Each left keyframe comes 4 ticks after its right twin: 0.2, 1.0 and
         * 2.6 become 4.2, 5.0 and 6.6. Each arm reaches its second pose every 8 ticks (right at 1,
         * 9 and 17, left at 5, 13 and 21), so one arm or the other hits it every 4 ticks until
         * tick 26.
         */
        GAUNTLET_RUSH(26, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {0.2f, -1.5398f, 0.6375f, 0.1465f, 0f, 0f, 0f},
                {1.0f, -1.4496f, 0.0417f, -0.0037f, 0.0800f, 0.25f, 0f},
                {2.6f, -1.5398f, 0.6375f, 0.1465f, 0f, 0f, 0f},
                {8.2f, -1.5398f, 0.6375f, 0.1465f, 0f, 0f, 0f},
                {9.0f, -1.4496f, 0.0417f, -0.0037f, 0.0800f, 0.25f, 0f},
                {10.6f, -1.5398f, 0.6375f, 0.1465f, 0f, 0f, 0f},
                {16.2f, -1.5398f, 0.6375f, 0.1465f, 0f, 0f, 0f},
                {17f, -1.4496f, 0.0417f, -0.0037f, 0.0800f, 0.25f, 0f},
                {18.6f, -1.5398f, 0.6375f, 0.1465f, 0f, 0f, 0f},
                {26f, 0f, 0f, 0f, 0f, 0f, 0f}}, new float[][]{
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {4.2f, -1.5398f, -0.6375f, -0.1465f, 0f, 0f, 0f},
                {5.0f, -1.4496f, -0.0417f, 0.0037f, -0.0800f, 0.25f, 0f},
                {6.6f, -1.5398f, -0.6375f, -0.1465f, 0f, 0f, 0f},
                {12.2f, -1.5398f, -0.6375f, -0.1465f, 0f, 0f, 0f},
                {13.0f, -1.4496f, -0.0417f, 0.0037f, -0.0800f, 0.25f, 0f},
                {14.6f, -1.5398f, -0.6375f, -0.1465f, 0f, 0f, 0f},
                {20.2f, -1.5398f, -0.6375f, -0.1465f, 0f, 0f, 0f},
                {21.0f, -1.4496f, -0.0417f, 0.0037f, -0.0800f, 0.25f, 0f},
                {22.6f, -1.5398f, -0.6375f, -0.1465f, 0f, 0f, 0f},
                {26f, 0f, 0f, 0f, 0f, -0.35f, 0f}}),

        /**
         * Both arms hold the raised pose from 3.5 to 6.0, swing down by 8.0, and return to rest at
         * 14. Column 5 moves only from -0.01 to 0.05 during the hold at the bottom.
         */
        GAUNTLET_HAMMER(14, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {3.5f, -1.3805f, 0.6445000f, 0.3000000f, -0.150f, 0.55f, 0f},
                {6.0f, -1.3805f, 0.6445000f, 0.3000000f, -0.150f, 0.55f, 0f},
                {8.0f, -1.7155f, -0.0073000f, 0.0018000f, 0.1500000f, -0.0100000f, 0f},
                {10.0f, -1.7155f, -0.0073000f, 0.0018000f, 0.1500000f, 0.0500000f, 0f},
                {14f, 0f, 0f, 0f, 0f, 0f, 0f}}, new float[][]{
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {3.5f, -1.3805f, -0.6445000f, -0.3000000f, 0.1500000f, 0.55f, 0f},
                {6.0f, -1.3805f, -0.6445000f, -0.3000000f, 0.1500000f, 0.55f, 0f},
                {8.0f, -1.7155f, 0.0073000f, -0.0018000f, -0.150f, -0.0100000f, 0f},
                {10.0f, -1.7155f, 0.0073000f, -0.0018000f, -0.150f, 0.0500000f, 0f},
                {14f, 0f, 0f, 0f, 0f, -0.35f, 0f}}),

        /**
         * Right arm only; the pose changes at 7.0 and is held until 9.6 before the return at 12.
         */
        GAUNTLET_GRAB(12, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {2.4f, -1.2141f, 0.3211000f, 0.1242000f, 0f, 0.05f, 0f},
                {5.0f, -1.2141f, 0.3211000f, 0.1242000f, 0f, 0.03f, 0f},
                {7.0f, -1.5035f, 0.5684000f, 0.1770000f, 0.0800000f, 0f, 0f},
                {9.6f, -1.5035f, 0.5684000f, 0.1770000f, 0.0800000f, 0f, 0f},
                {12f, 0f, 0f, 0f, 0f, 0f, 0f}}, null),
        /**
         * Right arm only; the raised pose at 2.8 has the largest column 2 value of the one-armed
         * gestures.
         */
        GAUNTLET_GRAB_THROW(10, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {2.8f, -1.2633f, 0.9844000f, 0.3961000f, 0f, 0.35f, 0f},
                {4.0f, -1.4284f, 0.0667000f, 0.0035000f, 0.0800000f, 0.2f, 0f},
                {5.5f, -1.4284f, 0.0667000f, 0.0035000f, 0.0800000f, 0.2f, 0f},
                {10f, 0f, 0f, 0f, 0f, 0f, 0f}}, null),

        /**
         * Both arms end at tick 12 on a raised pose, not at rest. GAUNTLET_BOULDER_THROW starts
         * from exactly this pose, and held() is true for this constant.
         */
        GAUNTLET_BOULDER(12, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {4f, -1.7244f, 0.4600000f, 0.0598000f, 0.1500000f, 0f, 0f},
                {6f, -1.7244f, 0.4600000f, 0.0598000f, 0.1500000f, 0f, 0f},
                {12f, -1.4203f, 0.7289000f, 0.2648000f, 0.0800000f, 0.5f, 0f}}, new float[][]{
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {4f, -1.7244f, -0.4600000f, -0.0598000f, -0.150f, 0f, 0f},
                {6f, -1.7244f, -0.4600000f, -0.0598000f, -0.150f, 0f, 0f},
                {12f, -1.4203f, -0.7289000f, -0.2648000f, -0.0800000f, 0.5f, 0f}}),
        /**
         * Frame 0 of each arm repeats GAUNTLET_BOULDER's tick 12 frame for that arm, so changing
         * either end pose needs the matching change in the other gesture to avoid a jump between
         * them.
         */
        GAUNTLET_BOULDER_THROW(10, new float[][]{
                {0f, -1.4203f, 0.7289000f, 0.2648000f, 0.0800000f, 0.5f, 0f},
                {2.5f, -1.4203f, 0.7289000f, 0.2648000f, 0.0800000f, 0.53f, 0f},
                {4.0f, -1.0898f, 0.4184000f, 0.1289000f, -0.150f, 0.1f, 0f},
                {6.0f, -1.0898f, 0.4184000f, 0.1289000f, -0.150f, 0.1f, 0f},
                {10f, 0f, 0f, 0f, 0f, 0f, 0f}}, new float[][]{
                {0f, -1.4203f, -0.7289000f, -0.2648000f, -0.0800000f, 0.5f, 0f},
                {2.5f, -1.4203f, -0.7289000f, -0.2648000f, -0.0800000f, 0.53f, 0f},
                {4.0f, -1.0898f, -0.4184000f, -0.1289000f, 0.1500000f, 0.1f, 0f},
                {6.0f, -1.0898f, -0.4184000f, -0.1289000f, 0.1500000f, 0.1f, 0f},
                {10f, 0f, 0f, 0f, 0f, -0.35f, 0f}}),

        /**
         * The frame at 4.2 is the only place in these tables where column 6 is not zero; the right
         * arm holds the same pose from 3 to 9 apart from that value.
         */
        LIGHTNING_BARRIER(12, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {3f, -1.0770f, 0.4664000f, 0.1547000f, -0.150f, 0.1f, 0f},
                {4.2f, -1.0770f, 0.4664000f, 0.1547000f, -0.150f, 0.1f, -0.0200000f},
                {9f, -1.0770f, 0.4664000f, 0.1547000f, -0.150f, 0.1f, 0f},
                {12f, 0f, 0f, 0f, 0f, 0f, 0f}}, null),
        /**
         * Lasts 3 ticks and ends on its raised pose. held() is true for it, and
         * LIGHTNING_CATCH_THROW begins from this last frame.
         */
        LIGHTNING_CATCH(3, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {3f, -1.0605f, 0.5496000f, 0.1980000f, -0.150f, 0.15f, 0f}}, null),
        /**
         * Frame 0 repeats LIGHTNING_CATCH's final pose, so the throw continues from the caught
         * pose.
         */
        LIGHTNING_CATCH_THROW(12, new float[][]{
                {0f, -1.0605f, 0.5496000f, 0.1980000f, -0.150f, 0.15f, 0f},
                {1.5f, -1.0605f, 0.5496000f, 0.1980000f, -0.150f, 0.14f, 0f},
                {3.5f, -1.4191f, 0.5402000f, 0.1828000f, 0.0800000f, 0.1f, 0f},
                {5f, -1.4101f, -0.0173000f, -0.0022000f, 0.0800000f, 0.35f, 0f},
                {7f, -1.4101f, -0.0173000f, -0.0022000f, 0.0800000f, 0.35f, 0f},
                {12f, 0f, 0f, 0f, 0f, 0f, 0f}}, null),

        /**
         * Keyframes from 2.9 to 10.74 are 0.98 ticks apart. The 10.74 frame repeats the 2.9 pose,
         * which is then held until 13.6 before the return at 16.
         */
        TENSEI_HOSHI(16, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {2.9f, -1.4511f, 0.1957000f, 0.0158000f, 0.0800000f, 0.4f, 0f},
                {3.88f, -1.3699f, 0.2789000f, 0.0598000f, -0.0800f, 0.3f, 0f},
                {4.86f, -1.4590f, 0.1875000f, 0.0103000f, -0.0800f, 0.25f, 0f},
                {5.84f, -1.4909f, 0.1452000f, 0.0045000f, 0f, 0.15f, 0f},
                {6.82f, -1.3055f, 0.3176000f, 0.1184000f, 0f, 0f, 0f},
                {7.80f, -1.1332f, 0.4348000f, 0.2168000f, 0f, 0f, 0f},
                {8.78f, -1.1109f, 0.5203000f, 0.1676000f, 0f, 0.1f, 0f},
                {9.76f, -1.0711f, 0.5648000f, 0.1758000f, -0.0800f, 0.2f, 0f},
                {10.74f, -1.4511f, 0.1957000f, 0.0158000f, 0.0800000f, 0.4f, 0f},
                {13.6f, -1.4511f, 0.1957000f, 0.0158000f, 0.0800000f, 0.4f, 0f},
                {16f, 0f, 0f, 0f, 0f, 0f, 0f}}, null),
        /**
         * Both arms hold a raised pose from 4 to 5, then move to a second pose by 12 and hold it
         * to 16.4 before resting at 20.
         */
        GRANDE(20, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {4f, -1.4391f, 0.8795000f, 0.1324000f, -0.0800f, 0.5f, 0f},
                {5f, -1.4391f, 0.8795000f, 0.1324000f, -0.0800f, 0.5f, 0f},
                {12f, -1.6594f, 0.7805000f, 0.1922000f, 0.1500000f, 0f, 0f},
                {16.4f, -1.6594f, 0.7805000f, 0.1922000f, 0.1500000f, 0f, 0f},
                {20f, 0f, 0f, 0f, 0f, 0f, 0f}}, new float[][]{
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {4f, -1.4391f, -0.8795000f, -0.1324000f, 0.0800000f, 0.5f, 0f},
                {5f, -1.4391f, -0.8795000f, -0.1324000f, 0.0800000f, 0.5f, 0f},
                {12f, -1.6594f, -0.7805000f, -0.1922000f, -0.150f, 0f, 0f},
                {16.4f, -1.6594f, -0.7805000f, -0.1922000f, -0.150f, 0f, 0f},
                {20f, 0f, 0f, 0f, 0f, -0.35f, 0f}}),

        /**
         * Both arms reach the first pose at 3.5, move to a second pose by 10, hold it to 12.8, and
         * rest at 16.
         */
        GAUNTLET_VISE(16, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {3.5f, -1.0910f, 0.9117000f, 0.2648000f, 0f, 0f, 0f},
                {10f, -1.2674f, 0.4811000f, 0.1131000f, -0.150f, 0.05f, 0f},
                {12.8f, -1.2674f, 0.4811000f, 0.1131000f, -0.150f, 0.05f, 0f},
                {16f, 0f, 0f, 0f, 0f, 0f, 0f}}, new float[][]{
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {3.5f, -1.0910f, -0.9117000f, -0.2648000f, 0f, 0f, 0f},
                {10f, -1.2674f, -0.4811000f, -0.1131000f, 0.1500000f, 0.05f, 0f},
                {12.8f, -1.2674f, -0.4811000f, -0.1131000f, 0.1500000f, 0.05f, 0f},
                {16f, 0f, 0f, 0f, 0f, -0.35f, 0f}}),

        /**
         * Column 1 is positive here, while every other gesture uses negative values in that
         * column. The pose is held from 1.7 to 9.8, with column 5 rising only from 0.55 to 0.6.
         */
        GAUNTLET_LIFT(14, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {1.7f, 2.5324000f, 1.6770000f, -0.2426000f, 0.1500000f, 0.55f, 0f},
                {9.8f, 2.5324000f, 1.6770000f, -0.2426000f, 0.1500000f, 0.6f, 0f},
                {14f, 0f, 0f, 0f, 0f, 0f, 0f}}, new float[][]{
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {1.7f, 2.5324000f, -1.6770000f, 0.2426000f, -0.1500000f, 0.55f, 0f},
                {9.8f, 2.5324000f, -1.6770000f, 0.2426000f, -0.1500000f, 0.6f, 0f},
                {14f, 0f, 0f, 0f, 0f, -0.35f, 0f}}),

        /**
         * Same timing for both arms, with the left side mirrored in columns 2 to 4 and the left
         * rest value in column 5.
         */
        SOLMENTE(12, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {2.6f, -1.3582f, 0.4805000f, 0.1535000f, 0.1500000f, 0f, 0f},
                {6f, -1.5545f, 0.2150000f, 0.0205000f, 0.0800000f, 0.1f, 0f},
                {9.6f, -1.5545f, 0.2150000f, 0.0205000f, 0.0800000f, 0.1f, 0f},
                {12f, 0f, 0f, 0f, 0f, 0f, 0f}}, new float[][]{
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {2.6f, -1.3582f, -0.4805000f, -0.1535000f, -0.150f, 0f, 0f},
                {6f, -1.5545f, -0.2150000f, -0.0205000f, -0.0800f, 0.1f, 0f},
                {9.6f, -1.5545f, -0.2150000f, -0.0205000f, -0.0800f, 0.1f, 0f},
                {12f, 0f, 0f, 0f, 0f, -0.35f, 0f}}),
        /**
         * Same shape as SOLMENTE: a first pose at 2.6, a second at 5.4 held to 9.6, and rest at
         * 12.
         */
        A_JIEN_TE(12, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {2.6f, -1.2129f, 0.5355000f, 0.1828000f, 0.1500000f, 0f, 0f},
                {5.4f, -1.3058f, 0.4365000f, 0.0463000f, 0.0800000f, 0f, 0f},
                {9.6f, -1.3058f, 0.4365000f, 0.0463000f, 0.0800000f, 0f, 0f},
                {12f, 0f, 0f, 0f, 0f, 0f, 0f}}, new float[][]{
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {2.6f, -1.2129f, -0.5355000f, -0.1828000f, -0.150f, 0f, 0f},
                {5.4f, -1.3058f, -0.4365000f, -0.0463000f, -0.0800f, 0f, 0f},
                {9.6f, -1.3058f, -0.4365000f, -0.0463000f, -0.0800f, 0f, 0f},
                {12f, 0f, 0f, 0f, 0f, -0.35f, 0f}});

        /**
         * Total length in ticks; it equals the tick of the last frame in each non-null table.
         */
        final int ticks;
        /**
         * Rows of seven floats, tick first. This is null when the gesture does not move the right
         * arm, as in GAUNTLET_PUNCH_LEFT.
         */
        final float[][] right;
        /**
         * Null for the one-armed right gestures such as GAUNTLET_PUNCH, GAUNTLET_GRAB and
         * TENSEI_HOSHI.
         */
        final float[][] left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        @Override
        public int ticks() {
            return ticks;
        }

        @Override
        public float[][] right() {
            // Returns the stored array itself, so writing into it changes the gesture for every
            // later use.
            return right;
        }

        @Override
        public float[][] left() {
            return left;
        }

        @Override
        public boolean held() {
            // True for exactly two constants, the ones whose tables end off the rest pose and are
            // followed by a throw gesture starting from that pose.
            return this == GAUNTLET_BOULDER || this == LIGHTNING_CATCH;
        }
    }

    /**
     * Map.ofEntries throws while the class initialises if two keys are equal or any key or value
     * is null, so each MissingAnimations key must be distinct and present.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.ofEntries(
            Map.entry(MissingAnimations.GAUNTLET_PUNCH, Gesture.GAUNTLET_PUNCH),
            Map.entry(MissingAnimations.GAUNTLET_PUNCH_LEFT, Gesture.GAUNTLET_PUNCH_LEFT),
            Map.entry(MissingAnimations.GAUNTLET_RUSH, Gesture.GAUNTLET_RUSH),
            Map.entry(MissingAnimations.GAUNTLET_HAMMER, Gesture.GAUNTLET_HAMMER),
            Map.entry(MissingAnimations.GAUNTLET_GRAB, Gesture.GAUNTLET_GRAB),
            Map.entry(MissingAnimations.GAUNTLET_GRAB_THROW, Gesture.GAUNTLET_GRAB_THROW),
            Map.entry(MissingAnimations.GAUNTLET_BOULDER, Gesture.GAUNTLET_BOULDER),
            Map.entry(MissingAnimations.GAUNTLET_BOULDER_THROW, Gesture.GAUNTLET_BOULDER_THROW),
            Map.entry(MissingAnimations.LIGHTNING_BARRIER, Gesture.LIGHTNING_BARRIER),
            Map.entry(MissingAnimations.LIGHTNING_CATCH, Gesture.LIGHTNING_CATCH),
            Map.entry(MissingAnimations.LIGHTNING_CATCH_THROW, Gesture.LIGHTNING_CATCH_THROW),
            Map.entry(MissingAnimations.TENSEI_HOSHI, Gesture.TENSEI_HOSHI),
            Map.entry(MissingAnimations.GRANDE, Gesture.GRANDE),
            Map.entry(MissingAnimations.GAUNTLET_VISE, Gesture.GAUNTLET_VISE),
            Map.entry(MissingAnimations.GAUNTLET_LIFT, Gesture.GAUNTLET_LIFT),
            Map.entry(MissingAnimations.SOLMENTE, Gesture.SOLMENTE),
            Map.entry(MissingAnimations.A_JIEN_TE, Gesture.A_JIEN_TE)
    )) {
        // Returns true for every gesture without looking at the argument, so all seventeen get the
        // same answer.
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            return true;
        }
    };

    /** Whether the camera is the own player in first person. */
    public static boolean inOwnFirstPerson() {
        // Each condition short-circuits: if f_91074_ is null, the later checks are not evaluated.
        Minecraft minecraft = Minecraft.m_91087_();
        return minecraft.f_91074_ != null
                && minecraft.m_91288_() == minecraft.f_91074_
                && minecraft.f_91066_.m_92176_().m_90612_();
    }

    /**
     * Whether a world point lies within 1.5 body sizes of the own player's
     * eyes while in own first person.
     */
    public static boolean nearOwnEyes(Vec3 point, float partialTick) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // The null check stops before inOwnFirstPerson and the size lookup when there is no local
        // player.
        if (player == null || !inOwnFirstPerson()) return false;
        float body = AkumaSpawnSize.body(player, null);
        // 2.25 is 1.5 squared, so the right side is (1.5 × body)². With a body size of 2 it is 9,
        // and a point whose m_82557_ value against the eye position is 8 counts as near while 10
        // does not.
        return point.m_82557_(player.m_20299_(partialTick)) < 2.25 * body * body;
    }
}

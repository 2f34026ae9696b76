/*
 * Maps nine biscuit-move animations to first-person arm gestures. Each gesture is a pair of
 * keyframe tables, one for the right arm and one for the left. ARMS is built once from that map,
 * and its overrides decide whether a gesture plays and whether an item is added to the arm.
 * Gesture lookup returns null while the player has a biscuit armour morph active, and otherwise
 * defers to the base lookup. The dress step draws the held stack only for the two pretzel
 * gestures, and only on the main-hand arm.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.morphs.bisubisu.BisuArmourMorphInfo;
import com.mojang.math.Axis;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * First-person arm gestures for the biscuit moves. Each keyframe row starts
 * with its tick, followed by the arm's pose values.
 */
public final class BisuFirstPerson {
    /**
     * The class holds only static members, so the private constructor keeps it from being
     * instantiated.
     */
    private BisuFirstPerson() {}

    /**
     * Each constant carries its length in ticks and two tables. Every row holds seven floats with
     * the tick first. Ticks rise down each table and may be fractional, such as 2.4 or 9.5, and
     * the last row's tick equals the length.
     */
    public enum Gesture implements ArmGesture {
        /**
         * In most rows the left table mirrors the right: the third to fifth entries change sign
         * and the rest stay the same. So right {2.4, -1.2914, 0.6750, 0.3141, -0.1500, 0.4000, 0}
         * becomes left {2.4, -1.2914, -0.6750, -0.3141, 0.1500, 0.4000, 0}. The left rest rows
         * differ, with -0.35 as the sixth entry.
         */
        HEI_CAST(12,
            new float[][]{{0, 0, 0, 0, 0, 0, 0}, {2.4f, -1.2914f, 0.6750f, 0.3141f, -0.1500f, 0.4000f, 0}, {3, -1.6313f, 0.4137f, 0.0621f, -0.0800f, 0.5500f, 0}, {4, -1.6313f, 0.4137f, 0.0621f, -0.0800f, 0.5500f, 0}, {7, -1.2164f, 1.3313f, 0.1594f, -0.0800f, 0.1000f, 0}, {9, -1.2164f, 1.3313f, 0.1594f, -0.0800f, 0.1000f, 0}, {12, 0, 0, 0, 0, 0, 0}},
            new float[][]{{0, 0, 0, 0, 0, -0.3500f, 0}, {2.4f, -1.2914f, -0.6750f, -0.3141f, 0.1500f, 0.4000f, 0}, {3, -1.6313f, -0.4137f, -0.0621f, 0.0800f, 0.5500f, 0}, {4, -1.6313f, -0.4137f, -0.0621f, 0.0800f, 0.5500f, 0}, {7, -1.2164f, -1.3313f, -0.1594f, 0.0800f, 0.1000f, 0}, {9, -1.2164f, -1.3313f, -0.1594f, 0.0800f, 0.1000f, 0}, {12, 0, 0, 0, 0, -0.3500f, 0}}),
        /**
         * Unlike the other gestures, both tables end at tick 12 on a raised pose (first value
         * 1.2141) rather than on the rest row, so the arm is not brought back within the gesture.
         */
        ARMOUR_CAST(12,
            new float[][]{{0, 0, 0, 0, 0, 0, 0}, {2.4f, -1.2914f, 0.6750f, 0.3141f, -0.1500f, 0.4000f, 0}, {3, -1.6313f, 0.4137f, 0.0621f, -0.0800f, 0.5500f, 0}, {4, -1.6313f, 0.4137f, 0.0621f, -0.0800f, 0.5500f, 0}, {7, 1.2141f, -1.4098f, 0.3000f, -0.1500f, 0.0000f, 0}, {12, 1.2141f, -1.4098f, 0.3000f, -0.1500f, -0.0500f, 0}},
            new float[][]{{0, 0, 0, 0, 0, -0.3500f, 0}, {2.4f, -1.2914f, -0.6750f, -0.3141f, 0.1500f, 0.4000f, 0}, {3, -1.6313f, -0.4137f, -0.0621f, 0.0800f, 0.5500f, 0}, {4, -1.6313f, -0.4137f, -0.0621f, 0.0800f, 0.5500f, 0}, {7, 1.2141f, 1.4098f, -0.3000f, 0.1500f, 0.0000f, 0}, {12, 1.2141f, 1.4098f, -0.3000f, 0.1500f, -0.0500f, 0}}),
        WALL_CAST(10,
            new float[][]{{0, 0, 0, 0, 0, 0, 0}, {2.4f, -1.2914f, 0.6750f, 0.3141f, -0.1500f, 0.4000f, 0}, {3, -1.6313f, 0.4137f, 0.0621f, -0.0800f, 0.5500f, 0}, {4, -1.6313f, 0.4137f, 0.0621f, -0.0800f, 0.5500f, 0}, {5.5f, -1.2674f, 0.4811f, 0.1131f, -0.0800f, 0.1500f, -0.0400f}, {8, -1.2674f, 0.4811f, 0.1131f, -0.0800f, 0.1500f, -0.0400f}, {10, 0, 0, 0, 0, 0, 0}},
            new float[][]{{0, 0, 0, 0, 0, -0.3500f, 0}, {2.4f, -1.2914f, -0.6750f, -0.3141f, 0.1500f, 0.4000f, 0}, {3, -1.6313f, -0.4137f, -0.0621f, 0.0800f, 0.5500f, 0}, {4, -1.6313f, -0.4137f, -0.0621f, 0.0800f, 0.5500f, 0}, {5.5f, -1.2674f, -0.4811f, -0.1131f, 0.0800f, 0.1500f, -0.0400f}, {8, -1.2674f, -0.4811f, -0.1131f, 0.0800f, 0.1500f, -0.0400f}, {10, 0, 0, 0, 0, -0.3500f, 0}}),
        /**
         * At 14 ticks this is the longest gesture, and CRUSH_BISCUIT at 9 ticks is the shortest.
         */
        HARD_BISCUIT(14,
            new float[][]{{0, 0, 0, 0, 0, 0, 0}, {2.4f, -1.2914f, 0.6750f, 0.3141f, -0.1500f, 0.4000f, 0}, {3, -1.6313f, 0.4137f, 0.0621f, -0.0800f, 0.5500f, 0}, {7, -1.6418f, 0.4512f, 0.1512f, -0.0800f, 0.6000f, 0}, {9.5f, -1.4543f, 0.3316f, 0.0557f, -0.0800f, 0.0000f, 0}, {11, -1.4543f, 0.3316f, 0.0557f, -0.0800f, 0.0000f, 0}, {14, 0, 0, 0, 0, 0, 0}},
            new float[][]{{0, 0, 0, 0, 0, -0.3500f, 0}, {2.4f, -1.2914f, -0.6750f, -0.3141f, 0.1500f, 0.4000f, 0}, {3, -1.6313f, -0.4137f, -0.0621f, 0.0800f, 0.5500f, 0}, {7, -1.6418f, -0.4512f, -0.1512f, 0.0800f, 0.6000f, 0}, {9.5f, -1.4543f, -0.3316f, -0.0557f, 0.0800f, 0.0000f, 0}, {11, -1.4543f, -0.3316f, -0.0557f, 0.0800f, 0.0000f, 0}, {14, 0, 0, 0, 0, -0.3500f, 0}}),
        RATIONS(10,
            new float[][]{{0, 0, 0, 0, 0, 0, 0}, {2.4f, -1.2914f, 0.6750f, 0.3141f, -0.1500f, 0.4000f, 0}, {3, -1.6313f, 0.4137f, 0.0621f, -0.0800f, 0.5500f, 0}, {5, -1.6242f, 0.5109f, 0.1746f, -0.0800f, 0.0500f, 0}, {7, -1.6242f, 0.5109f, 0.1746f, -0.0800f, 0.0500f, 0}, {10, 0, 0, 0, 0, 0, 0}},
            new float[][]{{0, 0, 0, 0, 0, -0.3500f, 0}, {2.4f, -1.2914f, -0.6750f, -0.3141f, 0.1500f, 0.4000f, 0}, {3, -1.6313f, -0.4137f, -0.0621f, 0.0800f, 0.5500f, 0}, {5, -1.6242f, -0.5109f, -0.1746f, 0.0800f, 0.0500f, 0}, {7, -1.6242f, -0.5109f, -0.1746f, 0.0800f, 0.0500f, 0}, {10, 0, 0, 0, 0, -0.3500f, 0}}),
        /**
         * From tick 5 to 7 only the fifth and sixth entries move: on the right they go -0.068,
         * -0.092, -0.068 and 0.21, 0.19, 0.21. This gives a small back-and-forth around the tick 4
         * pose.
         */
        CRUSH_BISCUIT(9,
            new float[][]{{0, 0, 0, 0, 0, 0, 0}, {2.4f, -1.2914f, 0.6750f, 0.3141f, -0.1500f, 0.4000f, 0}, {3, -1.6313f, 0.4137f, 0.0621f, -0.0800f, 0.5500f, 0}, {4, -1.6793f, 0.4723f, 0.1512f, -0.0800f, 0.2000f, 0}, {5, -1.6793f, 0.4723f, 0.1512f, -0.0680f, 0.2100f, 0}, {6, -1.6793f, 0.4723f, 0.1512f, -0.0920f, 0.1900f, 0}, {7, -1.6793f, 0.4723f, 0.1512f, -0.0680f, 0.2100f, 0}, {8, -1.3852f, 0.6727f, 0.1125f, 0.1500f, 0.0000f, 0}, {9, 0, 0, 0, 0, 0, 0}},
            new float[][]{{0, 0, 0, 0, 0, -0.3500f, 0}, {2.4f, -1.2914f, -0.6750f, -0.3141f, 0.1500f, 0.4000f, 0}, {3, -1.6313f, -0.4137f, -0.0621f, 0.0800f, 0.5500f, 0}, {4, -1.6793f, -0.4723f, -0.1512f, 0.0800f, 0.2000f, 0}, {5, -1.6793f, -0.4723f, -0.1512f, 0.0680f, 0.1900f, 0}, {6, -1.6793f, -0.4723f, -0.1512f, 0.0920f, 0.2100f, 0}, {7, -1.6793f, -0.4723f, -0.1512f, 0.0680f, 0.1900f, 0}, {9, 0, 0, 0, 0, -0.3500f, 0}}),
        /**
         * This gesture and the two pretzel gestures pass null for the left table, so only the
         * right-arm table exists for them.
         */
        CRUMB_BURST(10,
            new float[][]{{0, 0, 0, 0, 0, 0, 0}, {3, -1.7156f, 0.6820f, 0.2602f, 0.0000f, 0.1000f, 0.0400f}, {4, -1.3330f, 0.1383f, 0.0066f, 0.0000f, 0.3000f, -0.0600f}, {6, -1.3330f, 0.1383f, 0.0066f, 0.0000f, 0.3000f, -0.0600f}, {10, 0, 0, 0, 0, 0, 0}},
            null),
        HONEY_PRETZEL(10,
            new float[][]{{0, 0, 0, 0, 0, 0, 0}, {1.5f, -1.7273f, 0.8730f, 0.2707f, 0.1500f, 0.0000f, 0.0500f}, {3, -1.1309f, 0.1957f, 0.0820f, 0.0800f, 0.0000f, -0.0800f}, {8, -1.1309f, 0.1957f, 0.0820f, 0.0800f, 0.0000f, -0.0600f}, {10, 0, 0, 0, 0, 0, 0}},
            null),
        /**
         * This gesture uses the same right table as HONEY_PRETZEL. The two differ only as separate
         * keys in ARMS, and both trigger the item drawing in dress.
         */
        CRASH_PRETZEL(10,
            new float[][]{{0, 0, 0, 0, 0, 0, 0}, {1.5f, -1.7273f, 0.8730f, 0.2707f, 0.1500f, 0.0000f, 0.0500f}, {3, -1.1309f, 0.1957f, 0.0820f, 0.0800f, 0.0000f, -0.0800f}, {8, -1.1309f, 0.1957f, 0.0820f, 0.0800f, 0.0000f, -0.0600f}, {10, 0, 0, 0, 0, 0, 0}},
            null);

        /**
         * This is the gesture length in ticks, and the final row of each table sits at this tick.
         */
        final int ticks;
        /**
         * The rows have the layout {tick, six pose values}, in rising tick order.
         */
        final float[][] right;
        /**
         * This table has the same layout as right, and is null for the crumb and pretzel gestures.
         */
        final float[][] left;

        /**
         * The arrays are stored as passed, without a copy.
         */
        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        /**
         * These three methods satisfy ArmGesture and return the stored arrays themselves. Writing
         * into a returned row therefore changes the constant for every later use.
         */
        public int ticks() { return this.ticks; }
        public float[][] right() { return this.right; }
        public float[][] left() { return this.left; }
    }

    /**
     * Map.of throws at class initialisation on a duplicate or null key or value, so equal or null
     * MissingAnimations constants would fail here. It also takes at most ten pairs, one more than
     * this map uses.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<Gesture>(Map.of(
        MissingAnimations.BISU_HEI_CAST, Gesture.HEI_CAST,
        MissingAnimations.BISU_ARMOUR_CAST, Gesture.ARMOUR_CAST,
        MissingAnimations.BISU_WALL_CAST, Gesture.WALL_CAST,
        MissingAnimations.BISU_HARD_BISCUIT, Gesture.HARD_BISCUIT,
        MissingAnimations.BISU_RATIONS, Gesture.RATIONS,
        MissingAnimations.BISU_CRUSH_BISCUIT, Gesture.CRUSH_BISCUIT,
        MissingAnimations.BISU_CRUMB_BURST, Gesture.CRUMB_BURST,
        MissingAnimations.BISU_HONEY_PRETZEL, Gesture.HONEY_PRETZEL,
        MissingAnimations.BISU_CRASH_PRETZEL, Gesture.CRASH_PRETZEL
    )) {
        // The morph check runs before the lookup, so an active armour morph suppresses every
        // gesture in the map, not only the armour cast.
        @Override
        protected @Nullable Gesture gestureFor(Animation<?, ?> animation) {
            // With a null player the condition is false, and the method falls through to the base
            // lookup.
            var player = Minecraft.m_91087_().f_91074_;
            // While the biscuit armour morph is active, no first-person gesture is played.
            if (player != null
                && DevilFruitCapability.get(player).map(f -> f.getActiveMorphs().stream()
                    .anyMatch(m -> m instanceof BisuArmourMorphInfo)).orElse(false)) {
                // This is reached only when the player exists, has the capability, and has an
                // active BisuArmourMorphInfo. An absent capability maps to false through orElse.
                return null;
            }
            // The animation is passed on unchanged to the base class, which was given the map
            // above.
            return super.gestureFor(animation);
        }

        // This runs per arm, reads the running gesture, and exits early for every case except the
        // main-hand arm during a pretzel gesture.
        @Override
        protected void dress(Arm arm) {
            // Enum constants compare by identity, and a null playing() result simply makes
            // consumable false.
            var gesture = this.playing();
            // The pretzel moves show the main-hand item in the gesturing hand.
            var consumable = gesture == Gesture.HONEY_PRETZEL || gesture == Gesture.CRASH_PRETZEL;
            // Both conditions must hold, so the off-hand arm, or the main hand in any other
            // gesture, gets nothing drawn.
            if (!(arm.mainHand() && consumable)) {
                return;
            }
            var stack = arm.player().m_21205_();
            // This early return comes before any change to the pose stack, so nothing is left
            // pending on it.
            if (stack.m_41619_()) {
                return;
            }
            var pose = arm.stack();
            pose.m_85836_();
            arm.part().m_104299_(pose);
            // The two rotations come after the arm part call and before the offset, so the offset
            // is applied in the rotated frame. Reordering these steps would move the item.
            pose.m_252781_(Axis.f_252529_.m_252977_(-90.0f));
            pose.m_252781_(Axis.f_252436_.m_252977_(180.0f));
            // With mirror set, x is -1/16 = -0.0625, and otherwise it is 0.0625. The y of 0.125
            // and z of -0.625 are fixed, so only the sideways placement flips between arms.
            pose.m_252880_(arm.mirror() ? -1.0f / 16.0f : 1.0f / 16.0f, 0.125f, -0.625f);
            // The display context and the left-hand flag both follow mirror, so a mirrored arm
            // renders the stack as held in the left hand.
            Minecraft.m_91087_().m_91291_().m_269491_(
                arm.player(),
                stack,
                arm.mirror() ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                arm.mirror(),
                pose, arm.buffers(),
                arm.player().m_9236_(), arm.light(), OverlayTexture.f_118083_,
                arm.player().m_19879_()
            );
            pose.m_85849_();
        }
    };
}

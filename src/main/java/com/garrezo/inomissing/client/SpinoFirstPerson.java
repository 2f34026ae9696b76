/*
 * Replaces the first-person arms while the Ryu Ryu Spinosaurus heavy morph is active on a player.
 * onRenderArm handles the plain arm render: it cancels the event, puts the renderer's player model
 * into a neutral pose and lets HandGrafts.dress draw the hands. The Gesture enum holds keyframe
 * tables for three attacks, and ARMS maps the matching animations to them. Its hooks hide the
 * vanilla arm parts when the model is fetched and set the dressed part visible again afterwards.
 * Both paths flip visibility flags on the one model the renderer hands out, and later draws of
 * that model see those flags.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.akumalib.client.firstperson.HandGrafts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * First-person arms for the Ryu Ryu Spinosaurus heavy point, built on the
 * {@link ArmGestures} dispatcher. While the form is active the vanilla arms
 * are hidden and {@link HandGrafts#dress} draws the form's hands instead.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class SpinoFirstPerson {

    private SpinoFirstPerson() {}

    /** True while the Spinosaurus heavy point is active. */
    private static boolean hybrid(AbstractClientPlayer player) {
        // This is checked on each call rather than cached, so a change of form shows on the next
        // rendered arm.
        return MissingMorphs.RYU_RYU_SPINOSAURUS_HEAVY.get().isActive(player);
    }

    /** Sets the visibility of the model's arm and sleeve parts. */
    private static void showArms(PlayerModel<AbstractClientPlayer> model, boolean visible) {
        // Both arms and both sleeves are covered. Only model() calls this, always with false.
        // dress() sets the dressed arm's part and sleeve back to visible itself.
        model.f_102811_.f_104207_ = visible;
        model.f_102812_.f_104207_ = visible;
        model.f_103375_.f_104207_ = visible;
        model.f_103374_.f_104207_ = visible;
    }

    /**
     * Replaces the vanilla first-person arm for the hybrid form: the arm is
     * posed at rest, dressed by {@link HandGrafts} and the event is cancelled.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRenderArm(RenderArmEvent event) {
        AbstractClientPlayer player = event.getPlayer();
        // The event is left alone for other forms, or when the renderer for this player is not a
        // PlayerRenderer. Otherwise the pattern binds orig.
        if (!hybrid(player)
                || !(Minecraft.m_91087_().m_91290_().m_114382_(player)
                        instanceof PlayerRenderer orig))
            return;

        // The renderer returns a single model instance that is reused for other draws, which is
        // why any part hidden below is shown again before returning.
        PlayerModel<AbstractClientPlayer> model = (PlayerModel<AbstractClientPlayer>) orig.m_7200_();
        // These three fields are zeroed and m_6973_ is run with all-zero arguments, so the arm
        // starts from the same rest pose every frame, whatever the player was doing.
        model.f_102608_ = 0;
        model.f_102817_ = false;
        model.f_102818_ = 0;
        model.m_6973_(player, 0, 0, 0, 0, 0);

        // RIGHT selects f_102811_, and any other side selects f_102812_.
        ModelPart arm = event.getArm() == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
        arm.f_104203_ = 0;      // reset the arm's pitch
        arm.f_104207_ = false;  // hide the vanilla arm while dressing
        HandGrafts.dress(player, arm, event.getArm(), event.getPoseStack(), event.getMultiBufferSource(),
                event.getPackedLight(), true);
        // The part is set visible again because the model is reused. Leaving it false would hide
        // this arm in later renders of the same model.
        arm.f_104207_ = true;
        // Cancelling stops the vanilla arm draw. HIGH priority lets this run before
        // normal-priority listeners.
        event.setCanceled(true);
    }

    /** First-person arm keyframes. */
    public enum Gesture implements ArmGesture {

        /** Claw swipe, 8 ticks, right arm only. */
        RENDING_CLAW(8,
                new float[][]{
                        {0,    0, 0, 0,      0,    0,    0},
                        {1.50f, -1.1906f,  0.9715f,  0.2578f,   0,      0.25f, 0    },
                        {3.00f, -1.6608f,  0.2055f,  0.0095f,  -0.15f,  0.25f, -0.06f},
                        {5.00f, -1.6608f,  0.2055f,  0.0095f,  -0.15f,  0.25f, 0    },
                        {8,     0, 0, 0,      0,    0,    0},
                },
                null),

        /** Alternating shred with both arms, 21 ticks. */
        SHRED(21,
                // right arm
                new float[][]{
                        {0,     0,        0,         0,         0,      0,     0    },
                        {0.90f, -1.1906f, 0.9715f, 0.2578f,  0,      0.25f, 0    },
                        {2.00f, -1.6608f, 0.2055f, 0.0095f, -0.15f,  0.25f,-0.05f},
                        {3.00f, -1.6608f, 0.2055f, 0.0095f, -0.15f,  0.25f, 0    },
                        {4.50f, -1.6594f, 0.7805f, 0.1922f,  0.15f,  0,     0    },
                        {6.00f, -1.6594f, 0.7805f, 0.1922f,  0.15f,  0,     0    },
                        {6.90f, -1.1906f, 0.9715f, 0.2578f,  0,      0.25f, 0    },
                        {8.00f, -1.6608f, 0.2055f, 0.0095f, -0.15f,  0.25f,-0.05f},
                        {9.00f, -1.6608f, 0.2055f, 0.0095f, -0.15f,  0.25f, 0    },
                        {10.50f, -1.6594f, 0.7805f, 0.1922f, 0.15f,  0,     0    },
                        {12.00f, -1.6594f, 0.7805f, 0.1922f, 0.15f,  0,     0    },
                        {12.90f, -1.1906f, 0.9715f, 0.2578f, 0,      0.25f, 0    },
                        {14.00f, -1.6608f, 0.2055f, 0.0095f,-0.15f,  0.25f,-0.05f},
                        {15.00f, -1.6608f, 0.2055f, 0.0095f,-0.15f,  0.25f, 0    },
                        {16.50f, -1.6594f, 0.7805f, 0.1922f, 0.15f,  0,     0    },
                        {18.00f, -1.6594f, 0.7805f, 0.1922f, 0.15f,  0,     0    },
                        {21.00f, 0,        0,         0,         0,      0,     0    },
                },
                // left arm, mirrored
                new float[][]{
                        {0,     0,        0,         0,         0,      -0.35f,  0},
                        {1.50f, -1.6594f,-0.7805f,-0.1922f,  -0.15f,  0,     0},
                        {3.00f, -1.6594f,-0.7805f,-0.1922f,  -0.15f,  0,     0},
                        {3.90f, -1.1906f,-0.9715f,-0.2578f,   0,      0.25f, 0},
                        {5.00f, -1.6608f,-0.2055f,-0.0095f,   0.15f,  0.25f,-0.05f},
                        {6.00f, -1.6608f,-0.2055f,-0.0095f,   0.15f,  0.25f, 0},
                        {7.50f, -1.6594f,-0.7805f,-0.1922f,  -0.15f,  0,     0},
                        {9.00f, -1.6594f,-0.7805f,-0.1922f,  -0.15f,  0,     0},
                        {9.90f, -1.1906f,-0.9715f,-0.2578f,   0,      0.25f, 0},
                        {11.00f, -1.6608f,-0.2055f,-0.0095f,   0.15f,  0.25f,-0.05f},
                        {12.00f, -1.6608f,-0.2055f,-0.0095f,   0.15f,  0.25f, 0},
                        {13.50f, -1.6594f,-0.7805f,-0.1922f,  -0.15f,  0,     0},
                        {15.00f, -1.6594f,-0.7805f,-0.1922f,  -0.15f,  0,     0},
                        {15.90f, -1.1906f,-0.9715f,-0.2578f,   0,      0.25f, 0},
                        {17.00f, -1.6608f,-0.2055f,-0.0095f,   0.15f,  0.25f,-0.05f},
                        {18.00f, -1.6608f,-0.2055f,-0.0095f,   0.15f,  0.25f, 0},
                        {21.00f, 0,        0,         0,         0,      -0.35f,  0},
                }),

        /** Clinging pose for both arms (left mirrored), 80 ticks, held. */
        CLING(80,
                new float[][]{
                        {0,     0,        0,        0,         0,     0,    0   },
                        {2.00f, -1.4191f, 0.5402f, 0.1828f,  0.08f, 0.1f, 0   },
                        {8.50f, -1.4191f, 0.5402f, 0.1828f,  0.08f, 0.1f, 0   },
                        {10.00f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.13f,0.08f},
                        {12.00f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.1f, 0   },
                        {18.50f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.1f, 0   },
                        {20.00f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.13f,0.08f},
                        {22.00f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.1f, 0   },
                        {28.50f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.1f, 0   },
                        {30.00f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.13f,0.08f},
                        {32.00f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.1f, 0   },
                        {38.50f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.1f, 0   },
                        {40.00f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.13f,0.08f},
                        {42.00f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.1f, 0   },
                        {48.50f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.1f, 0   },
                        {50.00f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.13f,0.08f},
                        {52.00f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.1f, 0   },
                        {58.50f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.1f, 0   },
                        {60.00f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.13f,0.08f},
                        {62.00f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.1f, 0   },
                        {68.50f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.1f, 0   },
                        {70.00f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.13f,0.08f},
                        {72.00f, -1.4191f, 0.5402f,0.1828f,  0.08f, 0.1f, 0   },
                },
                new float[][]{
                        {0,     0,        0,         0,         0,     -0.35f,  0},
                        {2.00f, -1.4191f,-0.5402f,-0.1828f,  -0.08f, 0.1f, 0   },
                        {8.50f, -1.4191f,-0.5402f,-0.1828f,  -0.08f, 0.1f, 0   },
                        {10.00f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.13f,0.08f},
                        {12.00f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.1f, 0   },
                        {18.50f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.1f, 0   },
                        {20.00f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.13f,0.08f},
                        {22.00f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.1f, 0   },
                        {28.50f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.1f, 0   },
                        {30.00f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.13f,0.08f},
                        {32.00f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.1f, 0   },
                        {38.50f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.1f, 0   },
                        {40.00f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.13f,0.08f},
                        {42.00f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.1f, 0   },
                        {48.50f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.1f, 0   },
                        {50.00f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.13f,0.08f},
                        {52.00f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.1f, 0   },
                        {58.50f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.1f, 0   },
                        {60.00f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.13f,0.08f},
                        {62.00f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.1f, 0   },
                        {68.50f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.1f, 0   },
                        {70.00f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.13f,0.08f},
                        {72.00f, -1.4191f,-0.5402f,-0.1828f, -0.08f, 0.1f, 0   },
                });

        /**
         * This is the run length in ticks. For RENDING_CLAW and SHRED it equals the last
         * keyframe's first column (8 and 21). CLING's last keyframe sits at 72 of 80, so its final
         * 8 ticks have no further keyframes.
         */
        final int ticks;
        /**
         * Each row has seven floats. The first column rises from 0 toward ticks and serves as the
         * keyframe time. left is null for the right-arm-only RENDING_CLAW. SHRED's left table
         * negates columns 3 to 5 of the right and runs 3 ticks later: the right's 0.90 row matches
         * the left's 3.90 row. Its first and last left rows also hold -0.35 in column 6, where the
         * right holds 0.
         */
        final float[][] right, left;

        /**
         * The arrays are stored as given, not copied, so the accessors below return the same
         * tables on every call, and any change to one is seen by every caller.
         */
        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        @Override
        public int ticks() {
            return this.ticks;
        }

        @Override
        public float[][] right() {
            return this.right;
        }

        /**
         * This returns null for RENDING_CLAW, so callers must handle a gesture with only a
         * right-arm table.
         */
        @Override
        public float[][] left() {
            return this.left;
        }

        /**
         * Only CLING is held. Its tables pulse at 10, 20 and so on up to 70, raising column 6 from
         * 0.1 to 0.13 and column 7 from 0 to 0.08. The left table negates columns 3 to 5 of the
         * right with no time offset.
         */
        @Override
        public boolean held() {
            return this == CLING;
        }
    }

    /** Maps the Spinosaurus animations to their first-person gestures. */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.SPINO_RENDING_CLAW, Gesture.RENDING_CLAW,
            MissingAnimations.SPINO_SHRED,        Gesture.SHRED,
            MissingAnimations.SPINO_CLING,        Gesture.CLING)) {

        // Map.of rejects duplicate keys and null entries, so a repeated or null animation constant
        // fails when this class initialises. This hook answers true for every gesture.
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            return true;
        }

        @Override
        protected PlayerModel<AbstractClientPlayer> model(AbstractClientPlayer player,
                PlayerRenderer renderer) {
            // The arms are hidden only for the hybrid form, so other players' models are returned
            // with their visibility unchanged.
            PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
            if (hybrid(player)) // hide the vanilla arms for the hybrid form
                showArms(model, false);
            return model;
        }

        @Override
        protected void dress(Arm arm) {
            // Non-hybrid players get no grafted hands and no change of visibility.
            if (!hybrid(arm.player()))
                return;
            HandGrafts.dress(arm.player(), arm.part(), arm.side(), arm.stack(),
                    arm.buffers(), arm.light(), true);
            // show the arm and sleeve again after dressing
            arm.part().f_104207_ = true;
            // The sleeve is restored too because model() hid the sleeves as well as the arms.
            // Skipping this would leave the sleeve invisible in later draws of the shared model.
            arm.sleeve().f_104207_ = true;
        }
    };
}

/*
 * Client-side rendering of a decay state that is reported per block position. set() stores each
 * report in ROTS as a stage plus the tick it arrived, or handles negative codes by spawning
 * crumble particles or by tracking falling block entities: first through FELL, then through
 * RUBBLE. The client tick prunes FELL and RUBBLE, clears all three collections when the level
 * object changes, and emits a few ambient particles. At the after-translucent render stage, ROTS
 * entries not refreshed within STALE ticks are dropped. Each nearby entry and falling entity is
 * drawn again from its baked model quads, with a decay texture or a tinted veil, and those batches
 * are then flushed.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingParticles;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Rendu client de la carie : superpose une texture de pourriture sur les blocs signalés par le
 * serveur, émet des particules autour d'eux, et recouvre aussi les blocs tombés sous forme d'entités.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class JukuRotOverlay {

    /**
     * Indexed directly by stage. set() clamps larger stages to the last index (7), falling rubble
     * always uses that last entry, and the render handler flushes one batch per entry.
     */
    private static final ResourceLocation[] STAGES = {
            new ResourceLocation("inomissing", "textures/block/juku_rot_0.png"),
            new ResourceLocation("inomissing", "textures/block/juku_rot_1.png"),
            new ResourceLocation("inomissing", "textures/block/juku_rot_2.png"),
            new ResourceLocation("inomissing", "textures/block/juku_rot_3.png"),
            new ResourceLocation("inomissing", "textures/block/toshi_rust_0.png"),
            new ResourceLocation("inomissing", "textures/block/toshi_rust_1.png"),
            new ResourceLocation("inomissing", "textures/block/toshi_rust_2.png"),
            new ResourceLocation("inomissing", "textures/block/toshi_rust_3.png"),
    };
    /** Opacité du voile flétri à chaque stade de carie. */
    private static final int[] WITHERED_ALPHA = {90, 140, 185, 230};
    /**
     * Veil tint used only when draw() picks the veil instead of a texture. Its alpha comes from
     * WITHERED_ALPHA at stage % 4, so stages 4 to 7 reuse the first four values: stage 6 gives
     * 185.
     */
    private static final int WITHERED_RED = 110, WITHERED_GREEN = 80, WITHERED_BLUE = 48;

    /**
     * Compared against squared camera distances so no square root is needed: 64 * 64 = 4096.
     * Entries beyond this are skipped for the frame, not removed.
     */
    private static final double MAX_DISTANCE_SQ = 64.0 * 64.0;
    /** Décalage le long de la normale, pour que la texture ne se batte pas avec la face qu'elle recouvre. */
    private static final float LIFT = 0.003F;

    /** Au-delà, c'est qu'aucun paquet n'est plus venu confirmer que la cloque se maintient. */
    private static final int STALE = 300;

    /**
     * Number of ints per vertex in a baked quad's data array, used as the stride when draw() reads
     * position (offsets 0 to 2) and UV (offsets 4 and 5).
     */
    private static final int VERTEX_INTS = DefaultVertexFormat.f_85811_.m_86017_();
    /**
     * The trailing null asks the model for its quads not tied to a face. draw() never culls those,
     * because its culling test requires a non-null side.
     */
    private static final Direction[] SIDES = {Direction.DOWN, Direction.UP, Direction.NORTH,
            Direction.SOUTH, Direction.WEST, Direction.EAST, null};

    /** position -> { stade, dernier tick où un paquet le signifiait }. */
    private static final Map<BlockPos, long[]> ROTS = new HashMap<>();

    /** Les blocs tombés, mémorisés un instant le temps que l'entité arrive. */
    private static final Map<BlockPos, Long> FELL = new HashMap<>();
    /**
     * How many ticks a remembered fall position may wait for its entity. After that, the client
     * tick forgets it and a late entity is not tracked.
     */
    private static final int FELL_TICKS = 40;

    /** Les entités des blocs tombés, à recouvrir elles aussi. */
    private static final List<FallingBlockEntity> RUBBLE = new ArrayList<>();

    /**
     * Level seen on the previous tick. Stored positions belong to that level, so when it changes
     * every collection is cleared.
     */
    @Nullable
    private static ClientLevel lastLevel;

    /**
     * RANDOM drives particles and tick sampling. MODEL_RANDOM is reseeded from the block seed
     * before each model query, so particle draws never shift which model variant is chosen.
     */
    private static final RandomSource RANDOM = RandomSource.m_216327_();
    private static final RandomSource MODEL_RANDOM = RandomSource.m_216327_();

    /**
     * Only static members and event handlers; never instantiated.
     */
    private JukuRotOverlay() {
    }

    /**
     * Entry point for a reported stage. Without a level the position is only forgotten. A negative
     * stage removes the entry and may play an effect. Any other stage stores or refreshes the
     * entry and emits particles.
     */
    public static void set(BlockPos pos, int stage) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            ROTS.remove(pos);
            return;
        }

        // Negative codes other than -2 and -3 just clear the position.
        if (stage < 0) {
            ROTS.remove(pos);

            // -2 : le bloc s'effrite sur place ; -3 : le bloc tombe.
            if (stage == -2) {
                crumbled(level, pos);
            } else if (stage == -3) {
                falls(level, pos);
            }
            return;
        }

        // Negatives have already returned, so only the upper bound needs clamping: 12 becomes 7.
        // The stored tick is what the render handler compares with STALE, so each repeated report
        // keeps the entry alive.
        ROTS.put(pos.m_7949_(), new long[] {Math.min(stage, STAGES.length - 1), level.m_46467_()});
        // Three attempts; each mote() may return without spawning anything.
        for (int i = 0; i < 3; i++) {
            mote(level, pos);
        }
    }

    /** Vrai si ce bloc est actuellement pourri. */
    public static boolean rots(BlockPos pos) {
        return ROTS.containsKey(pos);
    }

    /** Nombre de blocs actuellement pourris. */
    public static int count() {
        return ROTS.size();
    }

    /**
     * Un bloc est tombé : si son entité est déjà là, on la garde ; sinon on mémorise la position et
     * {@link #onJukuRubbleJoins} la prendra quand elle entrera dans le monde. Le souvenir expire tout seul.
     */
    private static void falls(ClientLevel level, BlockPos pos) {
        // Looks for falling entities in a box grown by 1 around pos whose m_31978_() equals pos,
        // the same key onJukuRubbleJoins checks.
        List<FallingBlockEntity> rubble = level.m_6443_(FallingBlockEntity.class,
                new AABB(pos).m_82400_(1.0), r -> r.m_31978_().equals(pos));
        // With no entity yet, the position and current tick are recorded, and the join handler
        // claims it if the entity appears within FELL_TICKS.
        if (rubble.isEmpty()) {
            FELL.put(pos.m_7949_(), level.m_46467_());
        } else {
            RUBBLE.addAll(rubble);
        }
    }

    /** Effritement sur place : particules de destruction du bloc et de pourriture. */
    private static void crumbled(ClientLevel level, BlockPos pos) {
        // States passing m_60795_ get no effect; the render handler drops entries on the same
        // test.
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) {
            return;
        }

        Minecraft.m_91087_().f_91061_.m_107355_(pos, state);

        // Ten decay particles at random points inside the block cube, each drifting upward at
        // 0.02.
        for (int i = 0; i < 10; i++) {
            double x = pos.m_123341_() + RANDOM.m_188500_();
            double y = pos.m_123342_() + RANDOM.m_188500_();
            double z = pos.m_123343_() + RANDOM.m_188500_();
            level.m_7106_(rot(0, 0.02, 0), x, y, z, 0, 0.02, 0);
        }
    }

    /**
     * Émet une particule : des miettes du bloc sous lui quand rien ne le tient au-dessous, sinon une
     * particule de pourriture sur une face libre tirée au hasard.
     */
    private static void mote(ClientLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) {
            return;
        }

        // When the block below passes m_60795_, there is a half chance of dropping a particle of
        // this block's state just under its bottom face (y - 0.05), with no motion, instead of a
        // decay particle.
        if (level.m_8055_(pos.m_7495_()).m_60795_() && RANDOM.m_188499_()) {
            level.m_7106_(new BlockParticleOption(ParticleTypes.f_123814_, state),
                    pos.m_123341_() + RANDOM.m_188500_(), pos.m_123342_() - 0.05,
                    pos.m_123343_() + RANDOM.m_188500_(), 0, 0, 0);
            return;
        }

        // Picks one of the six directions at random and gives up when the neighbour on that side
        // passes m_60804_, so nothing spawns against a covered face.
        Direction facing = Direction.m_235672_(RANDOM);
        if (level.m_8055_(pos.m_121945_(facing)).m_60804_(level, pos.m_121945_(facing))) {
            return;
        }

        // On the chosen axis, 0.5 + step * 0.55 puts the particle 0.05 outside the face (EAST
        // gives x = 1.05, WEST gives -0.05). The other two axes land anywhere across the face.
        double ox = facing.m_122434_() == Direction.Axis.X ? 0.5 + facing.m_122429_() * 0.55 : RANDOM.m_188500_();
        double oy = facing.m_122434_() == Direction.Axis.Y ? 0.5 + facing.m_122430_() * 0.55 : RANDOM.m_188500_();
        double oz = facing.m_122434_() == Direction.Axis.Z ? 0.5 + facing.m_122431_() * 0.55 : RANDOM.m_188500_();

        // Drifts 0.01 outward horizontally and 0.01 up. For UP and DOWN the horizontal steps are
        // zero, so it only rises. The same motion goes into the particle data and the spawn
        // velocity.
        level.m_7106_(rot(facing.m_122429_() * 0.01, 0.01, facing.m_122431_() * 0.01),
                pos.m_123341_() + ox, pos.m_123342_() + oy, pos.m_123343_() + oz,
                facing.m_122429_() * 0.01, 0.01, facing.m_122431_() * 0.01);
    }

    /**
     * Decay particle data with the given motion, size 0.5 and a life of 30.
     */
    private static SimpleParticleData rot(double xd, double yd, double zd) {
        return new SimpleParticleData((ParticleType) MissingParticles.JUKU_ROT.get())
                .setMotion(xd, yd, zd).setSize(0.5F).setLife(30);
    }

    /**
     * Clears everything so positions from the old session are never drawn after reconnecting.
     */
    @SubscribeEvent
    public static void onJukuLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ROTS.clear();
        FELL.clear();
        RUBBLE.clear();
    }

    /**
     * Only on a level where m_5776_() holds. Removing the key from FELL means each recorded fall
     * claims at most one entity.
     */
    @SubscribeEvent
    public static void onJukuRubbleJoins(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_() && event.getEntity() instanceof FallingBlockEntity rubble
                && FELL.remove(rubble.m_31978_()) != null) {
            RUBBLE.add(rubble);
        }
    }

    @SubscribeEvent
    public static void onJukuClientTick(TickEvent.ClientTickEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Runs once per tick at END, only with a level and when m_91104_() is false.
        if (event.phase != TickEvent.Phase.END || minecraft.f_91073_ == null || minecraft.m_91104_()) {
            return;
        }

        if (minecraft.f_91073_ != lastLevel) {
            lastLevel = minecraft.f_91073_;
            ROTS.clear();
            FELL.clear();
            RUBBLE.clear();
        }

        long now = minecraft.f_91073_.m_46467_();
        // A fall recorded at tick 100 is forgotten from tick 141 onward (141 - 100 > 40).
        FELL.values().removeIf(tick -> now - tick > FELL_TICKS);
        // Drops entities that are removed or no longer in the current level.
        RUBBLE.removeIf(r -> r.m_213877_() || r.m_9236_() != minecraft.f_91073_);

        // Each entry has a 1 in 10 chance per tick, and the loop stops after six selections
        // whether or not a particle spawned. With 100 entries about 10 are picked, so the cap
        // usually applies and HashMap order decides which ones.
        int budget = 6;
        for (BlockPos pos : ROTS.keySet()) {
            if (RANDOM.m_188503_(10) != 0) {
                continue;
            }
            mote(minecraft.f_91073_, pos);
            if (--budget == 0) {
                return;
            }
        }
    }

    @SubscribeEvent
    public static void onJukuRenderLevel(RenderLevelStageEvent event) {
        // Draws only at this stage and exits cheaply when there is nothing to draw.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS
                || (ROTS.isEmpty() && RUBBLE.isEmpty())) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        if (level == null) {
            return;
        }

        Vec3 camera = event.getCamera().m_90583_();
        long now = level.m_46467_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();

        // Explicit iterator so expired entries can be removed during the pass.
        for (Iterator<Map.Entry<BlockPos, long[]>> it = ROTS.entrySet().iterator(); it.hasNext();) {
            Map.Entry<BlockPos, long[]> entry = it.next();
            BlockPos pos = entry.getKey();
            BlockState state = level.m_8055_(pos);

            // An entry last reported at tick 1000 is drawn through tick 1300 and removed at 1301.
            // Expiry only happens here, so entries persist while no frame reaches this loop.
            if (now - entry.getValue()[1] > STALE || state.m_60795_()) {
                it.remove();
                continue;
            }
            if (pos.m_203193_(camera) > MAX_DISTANCE_SQ || state.m_60799_() != RenderShape.MODEL) {
                continue;
            }

            // Adds the state's model offset so the overlay follows offset models. All coordinates
            // are made camera-relative for the translation in draw().
            Vec3 offset = state.m_60824_(level, pos);
            draw(minecraft, level, pos, state, (int) entry.getValue()[0], true,
                    pos.m_123341_() + offset.f_82479_ - camera.f_82479_,
                    pos.m_123342_() + offset.f_82480_ - camera.f_82480_,
                    pos.m_123343_() + offset.f_82481_ - camera.f_82481_,
                    poseStack, bufferSource);
        }

        // Rubble always uses the last stage with withered false, so draw() always takes the
        // texture path for it.
        for (FallingBlockEntity rubble : RUBBLE) {
            BlockState state = rubble.m_31980_();
            if (rubble.m_213877_() || state.m_60799_() != RenderShape.MODEL
                    || rubble.m_20238_(camera) > MAX_DISTANCE_SQ) {
                continue;
            }

            // Interpolates between the previous and current entity position by the partial tick. x
            // and z are shifted by 0.5 because the entity position is the bottom centre, while
            // model coordinates start at the block corner.
            float partial = event.getPartialTick();
            draw(minecraft, level, rubble.m_20183_(), state, STAGES.length - 1, false,
                    Mth.m_14139_(partial, rubble.f_19854_, rubble.m_20185_()) - 0.5 - camera.f_82479_,
                    Mth.m_14139_(partial, rubble.f_19855_, rubble.m_20186_()) - camera.f_82480_,
                    Mth.m_14139_(partial, rubble.f_19856_, rubble.m_20189_()) - 0.5 - camera.f_82481_,
                    poseStack, bufferSource);
        }

        // Termine les lots ici, pour qu'ils soient dessinés à cette étape du rendu.
        for (ResourceLocation texture : STAGES) {
            // Ending these batches here draws them at this stage rather than whenever the shared
            // buffer source is next flushed.
            bufferSource.m_109912_(RenderType.m_110473_(texture));
        }
        bufferSource.m_109912_(Types.WITHERED);
    }

    /**
     * Draws one block's model quads as an overlay at a camera-relative origin. Each quad is reread
     * vertex by vertex and re-emitted with either a projected decay texture or the model's own UVs
     * under the tinted veil.
     */
    private static void draw(Minecraft minecraft, ClientLevel level, BlockPos pos, BlockState state,
                             int stage, boolean withered, double cx, double cy, double cz,
                             PoseStack poseStack, MultiBufferSource bufferSource) {
        BakedModel model = minecraft.m_91289_().m_110910_(state);
        ModelData modelData = model.getModelData(level, pos, state, ModelData.EMPTY);
        // The same seed is applied before the render-type query and before each side's quad query,
        // so random models yield one consistent variant.
        long seed = state.m_60726_(pos);

        // Les blocs non opaques sans couche solide reçoivent le voile flétri au lieu de la texture de carie.
        MODEL_RANDOM.m_188584_(seed);
        boolean withRot = !withered || state.m_60838_(level, pos)
                || model.getRenderTypes(state, MODEL_RANDOM, modelData).contains(RenderType.m_110451_());

        // The veil uses the block atlas with the model's UVs. The decay textures are standalone
        // images addressed by projected coordinates.
        VertexConsumer texture = bufferSource.m_6299_(withRot
                ? RenderType.m_110473_(STAGES[stage]) : Types.WITHERED);
        // Only the decay texture is lifted off the face; the veil is drawn on the face plane
        // itself.
        float lift = withRot ? LIFT : 0;

        int red = withRot ? 255 : WITHERED_RED;
        int green = withRot ? 255 : WITHERED_GREEN;
        int blue = withRot ? 255 : WITHERED_BLUE;
        // Opaque white for the texture; for the veil, stage 2 gives alpha 185 and stage 5 gives
        // 140.
        int alpha = withRot ? 255 : WITHERED_ALPHA[stage % WITHERED_ALPHA.length];

        // Translation is pushed here and popped at the end, so the caller's pose stack is left
        // unchanged.
        poseStack.m_85836_();
        poseStack.m_85837_(cx, cy, cz);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();

        // For ROTS blocks, a face is skipped when Block.m_152444_ rejects it against its
        // neighbour. Rubble draws every face.
        for (Direction side : SIDES) {
            if (withered && side != null
                    && !Block.m_152444_(state, level, pos, side, pos.m_121945_(side))) {
                continue;
            }

            // Light is sampled at the neighbour a ROTS block face points toward. Rubble and
            // face-less quads use pos.
            int light = LevelRenderer.m_109537_(level, state,
                    side == null || !withered ? pos : pos.m_121945_(side));

            MODEL_RANDOM.m_188584_(seed);
            for (BakedQuad quad : model.getQuads(state, side, MODEL_RANDOM, modelData, null)) {
                Direction quadSide = quad.m_111306_();
                int[] data = quad.m_111303_();

                // Baked quads carry four vertices, matching the QUADS mode of the target buffers.
                for (int i = 0; i < 4; i++) {
                    int base = i * VERTEX_INTS;
                    float x = Float.intBitsToFloat(data[base]);
                    float y = Float.intBitsToFloat(data[base + 1]);
                    float z = Float.intBitsToFloat(data[base + 2]);

                    // Voile flétri : UV du modèle ; carie : projection de la texture selon l'axe de la face.
                    float u;
                    float v;
                    if (!withRot) {
                        u = Float.intBitsToFloat(data[base + 4]);
                        v = Float.intBitsToFloat(data[base + 5]);
                    } else if (quadSide.m_122434_() == Direction.Axis.Y) {
                        u = x;
                        v = z;
                    } else {
                        u = quadSide.m_122434_() == Direction.Axis.X ? z : x;
                        v = 1.0f - y;
                    }

                    // Pushes each vertex out along its face normal by lift: an UP face at y = 1 is
                    // drawn at 1.003.
                    texture.m_252986_(pose, x + quadSide.m_122429_() * lift,
                            y + quadSide.m_122430_() * lift, z + quadSide.m_122431_() * lift)
                            .m_6122_(red, green, blue, alpha)
                            .m_7421_(u, v)
                            .m_86008_(OverlayTexture.f_118083_)
                            .m_85969_(light)
                            .m_252939_(normal, quadSide.m_122429_(), quadSide.m_122430_(), quadSide.m_122431_())
                            .m_5752_();
                }
            }
        }

        poseStack.m_85849_();
    }

    /** Sous-classe pour accéder aux états protégés de RenderType. */
    private static final class Types extends RenderType {
        /** Voile translucide sans élimination des faces, texturé avec l'atlas des blocs. */
        private static final RenderType WITHERED = RenderType.m_173215_(
                "inomissing:juku_withered", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS,
                256, false, true, RenderType.CompositeState.m_110628_()
                        .m_173292_(f_173066_)
                        .m_173290_(new RenderStateShard.TextureStateShard(InventoryMenu.f_39692_, false, false))
                        .m_110685_(f_110139_)
                        .m_110661_(f_110110_)
                        .m_110671_(f_110152_)
                        .m_110677_(f_110154_)
                        .m_110669_(f_110118_)
                        .m_110691_(false));

        /**
         * Java needs a constructor chaining to RenderType's, since the subclass is only used for
         * the static WITHERED field.
         */
        private Types(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload,
                      Runnable setupState, Runnable clearState) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
        }
    }
}

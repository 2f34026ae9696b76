package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.abilities.matomato.MatoClient;
import com.garrezo.inomissing.abilities.matomato.MatoMarks;
import com.garrezo.inomissing.entities.MatoMassEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Vector3f;

/**
 * Client-side visuals of the Mato-Mato ability: trails on guided entities and masses, the mark drawn over each
 * hand's target, a burst where a mark ends, and the flung pose of guided living entities.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class MatoSights {

    /**
     * Ticks each trail is kept alive per refresh.
     */
    private static final int HOLD = 3;

    private MatoSights() {

    }

    /**
     * Game time at which each guided living entity was first seen, keyed by entity id.
     */
    private static final Map<Integer, Long> FLUNG = new HashMap<>();

    /**
     * Where each hand's mark was last drawn, so a burst can be spawned there when the mark ends.
     */
    private static final Vec3[] LAST = new Vec3[MatoMarks.Hand.values().length];

    /**
     * Whether each hand held a mark last tick.
     */
    private static final boolean[] HAD = new boolean[MatoMarks.Hand.values().length];

    /**
     * Spawns a burst where a mark ended and keeps trails on masses and guided entities.
     */
    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;

        // Runs once per tick at END, and not while the game is paused, so marks and trails freeze
        // with the game.
        if (event.phase != TickEvent.Phase.END || level == null || mc.m_91104_()) {
            return;
        }

        for (MatoMarks.Hand hand : MatoMarks.Hand.values()) {
            int index = hand.ordinal();
            boolean held = MatoClient.has(hand);

            // A burst needs a drop from held to not held and a position recorded by onRenderPost;
            // a mark whose target was never rendered ends with no burst.
            if (HAD[index] && !held && LAST[index] != null) {
                int color = MatoMarkSign.colour(index);
                // Splits the 0xRRGGBB colour into 0..1 channels, e.g. 0xFF8000 gives 1.0, about
                // 0.50, 0.0.
                DustParticleOptions dust = new DustParticleOptions(new Vector3f(((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f, (color & 0xFF) / 255f), 1f);

                for (int i = 0; i < 8; i++) {
                    // Eight directions evenly around a full turn (2π/8 apart), each pushed 0.05
                    // outward and 0.02 upward.
                    float angle = i * 6.2831855F / 8f;

                    level.m_7106_(dust, LAST[index].f_82479_, LAST[index].f_82480_, LAST[index].f_82481_, Mth.m_14089_(angle) * 0.05D, 0.02D, Mth.m_14031_(angle) * 0.05D);
                }

                // Cleared so a later mark on the same hand cannot reuse an old position.
                LAST[index] = null;
            }

            HAD[index] = held;
        }

        for (Entity entity : level.m_104735_()) {
            if (entity instanceof MatoMassEntity mass) {
                MatoMarks.Hand hand = mass.hand();
                // Masses that are invisible to the local player are skipped while a key mapping
                // reports as down.
                boolean hidden = mass.m_20363_(mc.f_91074_) && mc.f_91066_.m_92176_().m_90612_();

                if (hand == null || hidden) {
                    continue;
                }

                // A half of zero is a single block; larger masses widen with half/3 but never
                // below MASS, e.g. half 9 gives 2.5 × 3 = 7.5.
                MatoTrails.follow(mass, MatoMarkSign.colour(hand.ordinal()), mass.half() == 0 ? MatoTrails.BLOCK : MatoTrails.MASS * Math.max(1f, mass.half() / 3f), HOLD);
                continue;
            }

            MatoMarks.Hand hand = MatoClient.guidedBy(entity.m_19879_());

            if (hand == null) {
                // Forgetting the start time lets a later guide replay the rise of the flung pose
                // from zero.
                FLUNG.remove(entity.m_19879_());
                continue;
            }

            // Living entities scale by their width, at least one block; other entities keep the
            // thin SHOT width.
            float base = entity instanceof LivingEntity ? MatoTrails.BODY * Math.max(1f, entity.m_20205_()) : MatoTrails.SHOT;

            MatoTrails.follow(entity, MatoMarkSign.colour(hand.ordinal()), base, HOLD);

            if (entity instanceof LivingEntity) {
                // putIfAbsent keeps the first tick, so the rise in flung() is not restarted by
                // each refresh.
                FLUNG.putIfAbsent(entity.m_19879_(), level.m_46467_());
            }
        }
    }

    /**
     * Strength of the flung pose: rises to full over two ticks after the entity was first guided, zero when it is
     * not guided.
     */
    private static float flung(LivingEntity entity, float partialTick) {
        Long shot = FLUNG.get(entity.m_19879_());

        if (shot == null || MatoClient.guidedBy(entity.m_19879_()) == null) {
            return 0f;
        }

        // Ticks since the first guide plus the partial tick, halved and clamped: 0 at start, 0.5
        // after one tick, full from two.
        return Mth.m_14036_((entity.m_9236_().m_46467_() - shot + partialTick) / 2f, 0f, 1f);
    }

    /**
     * Tilts the body of a flung entity.
     */
    @SubscribeEvent
    public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        float strength = flung(entity, event.getPartialTick());

        if (strength <= 0f) {
            return;
        }

        // Position change since the previous tick, used as the direction of the tilt.
        Vec3 motion = entity.m_20182_().m_82492_(entity.f_19854_, entity.f_19855_, entity.f_19856_);

        MatoLooks.flungBody(event.getPoseStack(), entity, motion, event.getPartialTick(), entity.f_19797_ + event.getPartialTick(), strength);
    }

    /**
     * Draws each held mark over its target and records where it was drawn.
     */
    @SubscribeEvent
    public static void onRenderPost(RenderLivingEvent.Post<?, ?> event) {
        Minecraft mc = Minecraft.m_91087_();
        LivingEntity entity = event.getEntity();

        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            return;
        }

        for (MatoMarks.Hand hand : MatoMarks.Hand.values()) {
            // Only the entity that a held mark currently targets gets that mark.
            if (!MatoClient.has(hand) || MatoClient.target(hand) != entity.m_19879_()) {
                continue;
            }

            // The age is fractional, so the mark animates smoothly between ticks.
            float age = mc.f_91073_.m_46467_() - MatoClient.markedAt(hand) + event.getPartialTick();
            MatoMarkSign.render(event.getPoseStack(), event.getMultiBufferSource(), entity, hand.ordinal(), age, event.getPartialTick());

            /* Read by onTick once the mark ends, to spawn the burst above the target's head. */
            LAST[hand.ordinal()] = entity.m_20182_().m_82520_(0, entity.m_20206_() + 0.55F, 0);
        }
    }

    /**
     * Applies the flung pose to player models.
     */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {

        private Setup() {

        }

        @SubscribeEvent
        public static void registerFlungPose(FMLClientSetupEvent event) {
            // Non-humanoid models have no limbs to pose and are left unchanged.
            PlayerPoses.register((entity, model) -> {
                if (!(model instanceof HumanoidModel<?> body)) {
                    return;
                }

                float strength = flung(entity, Minecraft.m_91087_().getPartialTick());

                if (strength <= 0f) {
                    return;
                }

                MatoLooks.flung(body, entity.f_19797_, strength);
            });
        }
    }
}

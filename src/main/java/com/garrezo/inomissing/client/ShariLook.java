package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.abilities.sharishari.ShariHelper;
import com.garrezo.inomissing.animations.ShariPoses;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.ShariHoopModel;
import com.garrezo.inomissing.models.morphs.partials.ShariWheelsModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class ShariLook {
    private ShariLook() {}

    /** Registers the spinning top and wheel-feet poses on humanoid models; the
     * hoop model and players in the hoop morph are left alone. */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {}

        @SubscribeEvent
        public static void registerShariPose(FMLClientSetupEvent event) {
            PlayerPoses.register((entity, model) -> {
                if (!(model instanceof HumanoidModel<?> humanoid) || model instanceof ShariHoopModel
                        || MissingMorphs.SHARI_HOOP.get().isActive(entity))
                    return;
                // The pose callback receives no partial tick, so it is read from the client.
                float partialTicks = Minecraft.m_91087_().m_91296_();
                float[] top = ShariLook.top(entity, partialTicks);
                if (top != null) {
                    ShariPoses.spinningTop(humanoid, top[0], top[1]);
                } else if ((ShariHelper.wheels(entity) & 2) != 0) {
                    // One wheel-feet cycle takes 20 ticks.
                    ShariPoses.wheelFeet(humanoid, ((entity.f_19797_ + partialTicks) / 20F) % 1F);
                }
            });
        }
    }

    /**
     * Elapsed and stop phases of the spinning top on {@code entity}, or null when
     * it is not spinning or its stop has run out. The stop phase is -1 while the
     * top still spins.
     */
    static float[] top(LivingEntity entity, float partialTicks) {
        // Bit 4 of the wheel mask requests the spinning top.
        boolean asked = (ShariHelper.wheels(entity) & 4) != 0;
        long tick = entity.m_9236_().m_46467_();
        long[] top = TOP.get(entity);
        // Start a fresh entry when none exists or a stopped top is asked for again.
        if (top == null || (asked && top[1] >= 0L)) {
            if (!asked)
                return null;
            top = new long[] { tick, -1L };
            TOP.put(entity, top);
        }
        if (!asked && top[1] < 0L) {
            // The stop tick is set once, on the first tick the top is no longer asked for.
            top[1] = tick;
        }
        // The phases carry the partial tick.
        float elapsed = top[1] < 0L ? tick - top[0] + partialTicks : top[1] - top[0];
        float stopped = top[1] < 0L ? -1F : tick - top[1] + partialTicks;
        if (stopped > ShariPoses.stopTicks(elapsed)) {
            TOP.remove(entity);
            return null;
        }
        return new float[] { elapsed, stopped };
    }

    /** Ticks for a wheel to grow in fully. */
    private static final float GROW_TICKS = 2F;
    private static final Map<LivingEntity, long[]> SINCE = new WeakHashMap<>();
    private static final Map<LivingEntity, double[]> ROLLED = new WeakHashMap<>();
    // {start tick, stop tick or -1 while spinning}
    private static final Map<LivingEntity, long[]> TOP = new WeakHashMap<>();

    /** Total horizontal distance rolled; steps of 4 blocks or more in one frame
     * are not counted. */
    private static double rolled(LivingEntity entity, float partialTicks) {
        double x = Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_());
        double z = Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_());
        // The first frame seeds the last position with the current one, so it adds nothing.
        double[] rolled = ROLLED.computeIfAbsent(entity, k -> new double[] { 0D, x, z });
        double ds = Math.sqrt((x - rolled[1]) * (x - rolled[1]) + (z - rolled[2]) * (z - rolled[2]));
        // Jumps of 4 blocks or more, such as teleports, are not added to the distance.
        if (ds < 4D) {
            rolled[0] += ds;
        }
        rolled[1] = x;
        rolled[2] = z;
        return rolled[0];
    }

    /** The eased growth weight of one wheel slot. */
    private static float grown(LivingEntity entity, int slot, boolean active, float partialTicks) {
        // Slot 0 is the arm wheels and slot 1 the foot wheels; -1 means inactive.
        long[] since = SINCE.computeIfAbsent(entity, k -> new long[] { -1L, -1L });
        if (!active) {
            since[slot] = -1L;
            return 0F;
        }
        if (since[slot] < 0L) {
            since[slot] = entity.m_9236_().m_46467_();
        }
        // For example, with GROW_TICKS of 2, one tick in gives 0.5, and smoothstep gives 0.5.
        float age = (entity.m_9236_().m_46467_() - since[slot] + partialTicks) / GROW_TICKS;
        float t = Mth.m_14036_(age, 0F, 1F);
        return t * t * (3F - 2F * t);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        float partialTicks = event.getPartialTick();
        boolean transformed = MissingMorphs.SHARI_WHEELS.get().isActive(entity);
        boolean hoop = MissingMorphs.SHARI_HOOP.get().isActive(entity);
        if (!transformed && !hoop) {
            // Only the growth clocks are cleared here; the rolled distance and top entries remain
            // until the entity is collected.
            SINCE.remove(entity);
            return;
        }
        double rolled = rolled(entity, partialTicks);
        if (transformed
                && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.SHARI_WHEELS.get()) instanceof ShariWheelsModel wheels) {
            int wheelMask = ShariHelper.wheels(entity);
            float[] top = top(entity, partialTicks);
            float topWeight = top != null ? ShariPoses.spinningTopWeight(top[0], top[1]) : 0F;
            // The spinning top also holds the arm wheels out.
            wheels.arms = Math.max(grown(entity, 0, (wheelMask & 1) != 0, partialTicks), topWeight);
            wheels.feet = grown(entity, 1, (wheelMask & 2) != 0, partialTicks);
            // Heat follows the attack swing on the arm wheels, or the spinning top.
            wheels.heat = Math.max((wheelMask & 1) != 0
                    ? Mth.m_14036_(entity.m_21324_(partialTicks) * 4F, 0F, 1F) : 0F,
                    topWeight);
            // The foot wheels spin with the distance rolled.
            wheels.footSpin = (float) (rolled * 16D / 5.9F);
        }
        // The hoop turns with the same distance at its own scale.
        if (hoop && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.SHARI_HOOP.get()) instanceof ShariHoopModel hoopModel) {
            hoopModel.roll = (float) (rolled * 16D / 9.162F);
        }
    }
}

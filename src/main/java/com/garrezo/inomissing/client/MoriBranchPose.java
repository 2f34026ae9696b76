package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.abilities.morimori.EdayariAbility;
import com.garrezo.inomissing.abilities.morimori.MoriGolem;
import com.garrezo.inomissing.abilities.morimori.MoriHelper;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.MoriBranchModel;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Poses the Mori branch partial morph for Edayari: each branch is stretched to
 * where a raycast from the eye hits a block, and the player's look is held
 * still while the branches are out outside Shigure.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class MoriBranchPose {

    private MoriBranchPose() {
    }

    /** Time over which the branches extend. */
    private static final float EXTEND = 3f;

    /** Length taken off each branch's reach before it is turned into a stretch. */
    private static final float FIST = 0.5f;

    /** The player render scale (15/16), used to turn distance into model length. */
    private static final float PLAYER_SCALE = 0.9375f;

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        pose(event.getEntity(), event.getPartialTick());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderHand(RenderHandEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            pose(player, event.getPartialTick());
        }
    }

    private static void pose(LivingEntity who, float partialTick) {
        if (MissingMorphs.MORI_BRANCH.get().isActive(who)
                && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.MORI_BRANCH.get())
                        instanceof MoriBranchModel branch) {
            lay(who, branch, partialTick);
        }
    }

    /**
     * Sets the branch model's stretches, single mode and aim for this frame
     * from raycasts along the entity's look.
     */
    public static void lay(LivingEntity who, MoriBranchModel<?> branch, float partialTick) {
        // A negative value means the ability is not continuing; the branches are then drawn fully
        // out.
        float thrown = AbilityProgress.continueTime(who, EdayariAbility.INSTANCE.get(), partialTick);
        // fully out when not continuing; Shigure rises and falls every 4 ticks,
        // otherwise the branches extend over 3 ticks
        float mobile = thrown < 0 ? 1f
                : EdayariAbility.isShigure(who)
                        ? AbilityProgress.riseFall(thrown % 4f / 4f, 0.4f)
                        : Mth.m_14036_(thrown / 3f, 0f, 1f);
        Vec3 eye = who.m_20299_(partialTick);
        MoriGolem golem = MoriHelper.golem(who);
        float scale = AkumaSize.enabled ? SizeScale.get(who)
                : golem == null ? 1f : golem.scale;
        Vec3 ahead = who.m_20252_(partialTick);
        double range = SizeRule.reach(who, EdayariAbility.INSTANCE.get(), 12.);
        boolean still = EdayariAbility.isShigure(who);
        for (int rod = 0; rod < 5; rod++) {
            // five branches fanned over 40 degrees, or all straight ahead in Shigure
            float angle = still ? 0f : -(rod / 4f - 0.5f) * 40f * (float) (Math.PI / 180.);
            Vec3 tip = eye.m_82549_(ahead.m_82524_(angle).m_82490_(range));
            BlockHitResult hit = who.m_9236_().m_45547_(new ClipContext(eye, tip, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, who));
            double gained = hit.m_82450_().m_82554_(eye);
            // Reach minus the fist is divided by the 15/16 scale to get a model length, then
            // scaled by extension and clamped to at least 1.
            float target = Math.max(1f,
                    ((float) gained - FIST * scale) / (PLAYER_SCALE * scale) * mobile);
            branch.stretch[rod] = MoriBranchModel.stretchFor(target);
        }
        branch.single = still;
        branch.aim = who.m_5686_(partialTick) * (float) (Math.PI / 180.);
    }

    /**
     * The look held while the branches are out (outside Shigure): captured
     * when they come out and written back every render tick until they are
     * gone.
     */
    private static boolean planted;
    private static float plantedYaw;
    private static float plantedPitch;

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        LocalPlayer me = Minecraft.m_91087_().f_91074_;
        if (event.phase != TickEvent.Phase.START || me == null) {
            return;
        }
        // Same negative-means-not-continuing check as lay, read at partial tick 0.
        if (AbilityProgress.continueTime(me, EdayariAbility.INSTANCE.get(), 0f) < 0
                || EdayariAbility.isShigure(me)) {
            planted = false;
            return;
        }
        // The look is captured once, on the first render tick with the branches out; it is cleared
        // when they are gone or in Shigure.
        if (!planted) {
            planted = true;
            plantedYaw = me.m_146908_();
            plantedPitch = me.m_146909_();
        }
        // Writing the current and previous rotations, plus the head and body yaw, stops
        // interpolation from showing any drift while the look is held.
        me.m_146922_(plantedYaw);
        me.m_146926_(plantedPitch);
        me.f_19859_ = plantedYaw;
        me.f_19860_ = plantedPitch;
        me.m_5616_(plantedYaw);
        me.f_20886_ = plantedYaw;
    }
}

package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.gorugoru.GonBombaAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.GoruGauntletModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Puts Goru's gauntlet model in the pose of his fist, both in the world and for the
 * first-person hand.
 *
 * <p>The windup rises while Gon Bomba charges and falls back to zero over
 * {@link #RELEASE} ticks once the windup is over.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class GoruGauntletPose
{
    private static final float RELEASE = 2.0F;

    private GoruGauntletPose()
    {
    }

    /** Each client tick, lets the local player's equipped Gon Bomba update what it shows. */
    @SubscribeEvent
    public static void onGoruClientTick(TickEvent.ClientTickEvent event)
    {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        // Only the END phase counts, so the ability updates once per tick after the client has
        // processed the tick.
        if (event.phase != TickEvent.Phase.END || player == null)
            return;

        AbilityCapability.get(player).ifPresent(data ->
        {
            GonBombaAbility ability = data.getEquippedAbility(GonBombaAbility.INSTANCE.get());

            if (ability != null)
                ability.showFor(player);
        });
    }

    /** Poses the gauntlet for any living entity about to be rendered. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event)
    {
        pose(event.getEntity(), event.getPartialTick());
    }

    /** Poses the gauntlet for the local player's hand. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderHand(RenderHandEvent event)
    {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        if (player != null)
            pose(player, event.getPartialTick());
    }

    private static void pose(LivingEntity entity, float partialTick)
    {
        if (!MissingMorphs.GORU_GAUNTLET.get().isActive(entity))
            return;

        // The model is one shared instance for every entity, so pose() must set it right before
        // each draw or one entity's pose would show on another.
        Object model = ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.GORU_GAUNTLET.get());

        if (!(model instanceof GoruGauntletModel gauntlet))
            return;

        // A negative continue time means Gon Bomba is not running, and windup stays at 0.
        float continueTime = AbilityProgress.continueTime(entity, GonBombaAbility.INSTANCE.get(), partialTick);
        int windup = GonBombaAbility.windup(entity);

        // Always fully clenched whenever the morph is active.
        gauntlet.clench = 1.0F;
        // While charging, the windup rises to 1 over windup - 1 ticks, so it reaches full on the
        // last charging tick. After that it falls over RELEASE ticks. With windup 10: t=4.5 gives
        // 0.5, and t=11 gives 1 - 1/2 = 0.5.
        gauntlet.windup = continueTime < 0 ? 0 : continueTime < windup
                ? Mth.m_14036_(continueTime / (windup - 1.0F), 0.0F, 1.0F)
                : Mth.m_14036_(1.0F - (continueTime - windup) / RELEASE, 0.0F, 1.0F);
    }
}

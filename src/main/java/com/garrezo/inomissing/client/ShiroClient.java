/*
 * Makes a nearby portal strike felt on this client, but only inside a castle level. felt() turns
 * the age of the strike into a strength that falls from 1 to 0, and that strength drives a camera
 * roll and pitch wobble and a black screen tint. Before each living entity is drawn, the code also
 * copies that entity's state into the body cannon and castle tank rigs. Each rig is a single model
 * instance looked up by morph, so it must be set again for every entity.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.shiroshiro.BodyCannonsAbility;
import com.garrezo.inomissing.abilities.shiroshiro.ShiroCastle;
import com.garrezo.inomissing.entities.ShiroPortalEntity;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.ShiroBodyCannonsModel;
import com.garrezo.inomissing.models.morphs.ShiroCastleTankModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Client side of the Shiro castle: a camera shudder and a darkened screen after a portal strike, and the
 * state of the body cannon and castle tank rigs.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class ShiroClient {

    /**
     * Length of the fade in ticks. For example, 6 ticks after the strike the strength is 1 - 6/15
     * = 0.6, and from 15 ticks on it is 0.
     */
    private static final float FELT = 15;

    private ShiroClient() {
    }

    /** How strongly a portal strike within 64 blocks is still felt, fading out over {@link #FELT} ticks. */
    private static float felt(float pt) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        // With no player, no level, or a level that is not a castle, nothing is felt.
        if (player == null || mc.f_91073_ == null || !ShiroCastle.isCastle(mc.f_91073_))
            return 0;

        var portals = mc.f_91073_.m_45976_(ShiroPortalEntity.class,
                new AABB(player.m_20183_()).m_82400_(64));

        if (portals.isEmpty())
            return 0;

        // Only the first portal in the list is used. A struckAt later than the current time gives
        // a negative age, which counts as no effect.
        float age = mc.f_91073_.m_46467_() + pt - portals.get(0).struckAt();
        return age < 0 ? 0 : Mth.m_14036_(1 - age / FELT, 0, 1);
    }

    /** Rolls and tilts the camera while a strike is felt. */
    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        float felt = felt((float) event.getPartialTick());

        if (felt > 0) {
            // The level cannot be null here, because felt() returns 0 when there is none.
            float time = (float) (Minecraft.m_91087_().f_91073_.m_46467_() + event.getPartialTick());

            // Sine and cosine at different rates keep roll and pitch out of step. At full
            // strength, roll swings by up to 2.5 and pitch by up to 1.2.
            event.setRoll(event.getRoll() + Mth.m_14031_(time * 2.3f) * 2.5f * felt);
            event.setPitch(event.getPitch() + Mth.m_14089_(time * 3.1f) * 1.2f * felt);
        }
    }

    /** Darkens the whole screen while a strike is felt. */
    @SubscribeEvent
    public static void onScreen(RenderGuiEvent.Post event) {
        float felt = felt(event.getPartialTick());

        // The RGB part is zero, so the fill is black. The alpha is felt*110 in the top byte, so
        // 0.5 gives 55 (0x37000000) and the screen never goes fully opaque.
        if (felt > 0)
            event.getGuiGraphics().m_280509_(0, 0, event.getWindow().m_85445_(),
                    event.getWindow().m_85446_(), (int) (felt * 110) << 24);
    }

    @SubscribeEvent
    public static void onBody(RenderLivingEvent.Pre<?, ?> event) {
        if (MissingMorphs.SHIRO_BODY_CANNONS.get().isActive(event.getEntity())
                && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS
                .get(MissingMorphs.SHIRO_BODY_CANNONS.get()) instanceof ShiroBodyCannonsModel rig) {
            // Without the capability, or without the ability equipped, out falls back to 0.
            BodyCannonsAbility ability = AbilityCapability.get(event.getEntity()).map(data ->
                    (BodyCannonsAbility) data.getEquippedAbility(BodyCannonsAbility.INSTANCE.get())).orElse(null);

            rig.out = ability == null ? 0 : ability.out();
        }

        // The tread scroll follows f_267362_ at the partial tick, scaled by a quarter.
        if (MissingMorphs.SHIRO_CASTLE_TANK.get().isActive(event.getEntity())
                && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS
                .get(MissingMorphs.SHIRO_CASTLE_TANK.get()) instanceof ShiroCastleTankModel rig)
            rig.treadScroll = event.getEntity().f_267362_.m_267590_(event.getPartialTick()) * 0.25f;
    }
}

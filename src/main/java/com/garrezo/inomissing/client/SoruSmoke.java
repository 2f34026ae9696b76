/*
 * Adds drifting soul-smoke particles around living entities within 16 blocks of the local player
 * that SoulPocusAbility.afraid reports as afraid of that player, but only while SoruSouls.hasFruit
 * holds for them. It runs from the client tick event, fires when the player's f_19797_ counter is
 * a multiple of three, and keeps no state between calls.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.sorusoru.SoruSouls;
import com.garrezo.inomissing.abilities.sorusoru.SoulPocusAbility;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Client-side soul vapour around nearby entities that are afraid of the local
 * player (see {@link SoulPocusAbility#afraid}), shown while the player has the
 * Soru Soru fruit. Purely visual.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class SoruSmoke {

    /**
     * The player's bounding box is grown by this much on every side, so the search region is a box
     * reaching 16 past each face, not a sphere.
     */
    private static final double RANGE = 16.0;

    private SoruSmoke() {}

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer self = mc.f_91074_;

        // Only the END phase passes, so the body runs once per client tick rather than twice. It
        // also returns with no player or level, when m_91104_ is true, on two of every three
        // f_19797_ values, and when the fruit check fails.
        if (event.phase != TickEvent.Phase.END || self == null || mc.f_91073_ == null
                || mc.m_91104_() || self.f_19797_ % 3 != 0 || !SoruSouls.hasFruit(self))
            return;

        // The filter drops the player itself, entities failing m_6084_ or passing m_20145_, and
        // any that afraid rejects. Each remaining entity gets one particle per pass.
        for (LivingEntity living : mc.f_91073_.m_6443_(LivingEntity.class,
                self.m_20191_().m_82400_(RANGE),
                le -> le != self && le.m_6084_() && !le.m_20145_()
                        && SoulPocusAbility.afraid(self, le))) {
            // Spread scales with m_20205_: a value of 0.6 gives r = 0.24, so the x and z offsets
            // of (random - 0.5) * r stay near the entity's centre.
            double r = living.m_20205_() * 0.4;
            SimpleParticleData data = new SimpleParticleData(MissingParticles.SORU.get());
            // Size is 3 plus a random float times 1.5, and life is 24 plus a random int bounded by
            // 10, both drawn from the entity's own random source.
            data.setMotion(0, 0.03, 0)
                    .setSize(3 + living.m_217043_().m_188501_() * 1.5f)
                    .setLife(24 + living.m_217043_().m_188503_(10));
            // Height is m_20206_ times a factor from 0.4 upward, so for a height of 1.8 the smoke
            // starts at least 0.72 above m_20186_. A 0.04 upward speed is passed here alongside
            // the 0.03 motion already set on the data.
            mc.f_91073_.m_7106_(data,
                    living.m_20185_() + (living.m_217043_().m_188500_() - 0.5) * r,
                    living.m_20186_() + living.m_20206_()
                            * (0.4 + living.m_217043_().m_188500_() * 0.6),
                    living.m_20189_() + (living.m_217043_().m_188500_() - 0.5) * r,
                    0, 0.04, 0);
        }
    }
}

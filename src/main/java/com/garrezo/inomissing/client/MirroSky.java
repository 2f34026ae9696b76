/*
 * Registers a DimensionSpecialEffects instance under the inomissing:mirro_world key on the client
 * mod bus, built once when Forge fires RegisterDimensionSpecialEffectsEvent.
 */
package com.garrezo.inomissing.client;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Mirro World's dimension effects: no clouds, no sky, no fog, and a fixed
 * violet fog colour.
 */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class MirroSky {
    private MirroSky() {}

    /**
     * Key the effects are registered under; it must match the key used to look them up.
     */
    public static final ResourceLocation ID = new ResourceLocation("inomissing", "mirro_world");

    /** Deep violet fog colour, independent of brightness. */
    private static final Vec3 FAR = new Vec3(0.20, 0.09, 0.36);

    @SubscribeEvent
    public static void onEffectsRegistered(RegisterDimensionSpecialEffectsEvent event) {
        event.register(ID, new DimensionSpecialEffects(Float.NaN, false,
                DimensionSpecialEffects.SkyType.NONE, true, false) {
            @Override
            public Vec3 m_5927_(Vec3 fogColor, float brightness) {
                return FAR;
            }

            @Override
            public boolean m_5781_(int targetX, int targetY) {
                // Returns false for every pair of coordinates passed in.
                return false;
            }
        });
    }
}

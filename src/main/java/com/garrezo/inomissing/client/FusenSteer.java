/*
 * At each client tick end, if the local player drives a boat while the Fusen ability is running,
 * the boat's velocity is rebuilt from held keys and its yaw is eased toward the player's.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.fuwafuwa.FusenAbility;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * While driving a boat with the Fusen ability running: W/S forward/back, Space lifts, and
 * yaw follows the camera smoothly.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class FusenSteer {

    /** Degrees of yaw per tick the canopy may turn. */
    private static final float TURN = 12.0F;

    private FusenSteer() {}

    @SubscribeEvent
    public static void onFusenTick(TickEvent.ClientTickEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        // Skipping the start phase makes this run once per tick, and nothing happens without a
        // local player or while the game is paused.
        if (event.phase != TickEvent.Phase.END || player == null || minecraft.m_91104_()) return;
        if (!(player.m_20202_() instanceof Boat boat) || boat.m_6688_() != player
                || AbilityProgress.continueTime(player, FusenAbility.INSTANCE.get(), 0) < 0) return;

        Vec3 look = player.m_20154_();
        // Velocity is replaced each tick rather than added to; W and S held together net 0.45 -
        // 0.2 = 0.25 of the look vector forward.
        Vec3 drive = Vec3.f_82478_;
        if (minecraft.f_91066_.f_92085_.m_90857_()) drive = drive.m_82549_(look.m_82490_(0.45));
        if (minecraft.f_91066_.f_92087_.m_90857_()) drive = drive.m_82546_(look.m_82490_(0.2));
        if (minecraft.f_91066_.f_92089_.m_90857_()) drive = drive.m_82520_(0, 0.25, 0);
        boat.m_20256_(drive);

        // Yaw moves at most TURN degrees per tick toward the player's, so a 90 degree gap closes
        // in 8 ticks.
        boat.m_146922_(Mth.m_14148_(boat.m_146908_(), player.m_146908_(), TURN));
    }
}

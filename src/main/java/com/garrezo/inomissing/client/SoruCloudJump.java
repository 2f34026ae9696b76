/*
 * Watches a key each client tick and, on a second press within WAIT ticks while airborne with
 * SoruSouls.hasFruit passing, sends MountCloudPacket to the server.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.sorusoru.SoruSouls;
import com.garrezo.inomissing.network.MissingNetwork;
import com.garrezo.inomissing.network.MountCloudPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class SoruCloudJump {

  private static final int WAIT = 10;

  private static boolean wasDown;
  /**
   * Starts far in the past so the first press can never count as a double tap.
   */
  private static int lastPress = -1000;

  private SoruCloudJump() {

  }

  @SubscribeEvent
  public static void onTick(TickEvent.ClientTickEvent event) {
    Minecraft mc = Minecraft.m_91087_();
    LocalPlayer player = mc.f_91074_;
    if (event.phase != TickEvent.Phase.END || player == null || mc.f_91080_ != null) {
      return;
    }

    boolean down = mc.f_91066_.f_92089_.m_90857_();
    // Only the up-to-down edge counts as a press; holding the key does nothing.
    boolean press = down && !wasDown;
    wasDown = down;
    if (!press) {
      return;
    }

    // A second jump press within WAIT ticks while airborne mounts the cloud.
    int now = player.f_19797_;
    // Presses at ticks 100 and 105 differ by 5, which is within WAIT.
    boolean doubleTap = now - lastPress <= WAIT;
    lastPress = now;
    if (doubleTap && !player.m_20096_() && !player.m_20159_() && !player.m_20069_() && !player.m_20077_() && !player.m_6147_() && !player.m_150110_().f_35936_ && SoruSouls.hasFruit(player)) {
      // Reset after sending so that a third quick press starts a new pair instead of sending
      // again.
      lastPress = -1000;
      MissingNetwork.CHANNEL.sendToServer(new MountCloudPacket());
    }

  }
}

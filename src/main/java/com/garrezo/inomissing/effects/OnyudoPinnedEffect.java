/*
 * Harmful effect, hidden from the inventory and HUD, that sprays block particles around its holder
 * every EVERY ticks on the server. The block state found just below the holder's position is
 * passed into the particle option, so the particles take that block's look. When m_60795_ is true
 * for that state, nothing is sent.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

public class OnyudoPinnedEffect extends MarkerEffect {

  private static final int EVERY = 4;

  public OnyudoPinnedEffect() {
    super(MobEffectCategory.HARMFUL, 0x6B5B45, true);
  }

  @Override
  public boolean m_6584_(int duration, int amplifier) {
    // EVERY is 4, so particles go out on every fourth tick of the remaining duration.
    return duration % EVERY == 0;
  }

  @Override
  public void m_6742_(LivingEntity target, int amplifier) {
    // Client levels return here; the pattern binding supplies the ServerLevel needed to send
    // particles.
    if (!(target.m_9236_() instanceof ServerLevel level))
      return;
    // Reading 0.2 below the feet reaches the block the holder stands on, not the one its feet
    // occupy.
    BlockState near = level.m_8055_(BlockPos.m_274561_(
        target.m_20185_(), target.m_20186_() - 0.2D, target.m_20189_()));
    if (near.m_60795_())
      return;
    // Horizontal spread grows with m_20205_. A value of 0.6 gives 0.6 × 0.5 + 0.6 = 0.9.
    double spread = target.m_20205_() * 0.5D + 0.6D;
    // 14 particles go out 0.1 above the feet, offset by spread on x and z and by 0.05 on y, at
    // speed 0.12.
    level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, near),
        target.m_20185_(), target.m_20186_() + 0.1D, target.m_20189_(),
        14, spread, 0.05D, spread, 0.12D);
  }

  @Override
  public boolean shouldRender(MobEffectInstance effect) { return false; }

  @Override
  public boolean shouldRenderHUD(MobEffectInstance effect) { return false; }
}

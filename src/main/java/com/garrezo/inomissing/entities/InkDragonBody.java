/*
 * Defines the fixed shape of the ink dragon's ten-piece body chain, built once into a shared
 * BodyChain.Kind with neck, bend and growth settings. The static helpers forward to that kind.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.util.BodyChain;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class InkDragonBody {
  public static final int PIECES = 10;
  public static final double FIRST = 0.35d;
  public static final double STEP = 0.65625d;
  public static final double AXIS = 0.5875d;

  /**
   * Per-piece sizes: the first six stay at 0.88, then they taper to 0.50 at the tail.
   */
  public static final float[] SIZES = {0.88f, 0.88f, 0.88f, 0.88f, 0.88f,
      0.88f, 0.80f, 0.70f, 0.60f, 0.50f};

  public static final BodyChain.Kind KIND = kind();

  private InkDragonBody() {
  }

  private static BodyChain.Kind kind() {
    double[] spacing = new double[PIECES];
    for (int i = 0; i < PIECES; i++) {
      // Piece i sits FIRST + i × STEP along the chain, so piece 2 is at 0.35 + 1.3125 = 1.6625.
      spacing[i] = FIRST + (i * STEP);
    }
    return new BodyChain.Kind(PIECES, FIRST, STEP, AXIS, 1d, spacing, SIZES)
        .neck(0.35d, false)
        .bend(0.60d)
        .grows();
  }

  @Nullable
  public static BodyChain of(LivingEntity entity) {
    return KIND.of(entity);
  }

  public static Vec3 nape(Vec3 root, LivingEntity scaler) {
    return KIND.nape(root, scaler);
  }

  public static double scale(LivingEntity scaler) {
    return KIND.scale(scaler);
  }
}

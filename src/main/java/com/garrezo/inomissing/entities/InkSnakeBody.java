package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.util.BodyChain;

/**
 * The ink snake's body as {@link BodyChain} kinds: two chains of
 * {@link #PIECES} pieces ({@link #KINDS}, one per head).
 */
public final class InkSnakeBody {
  // Piece lengths, in sixteenths of a block at drawn scale 1.
  private static final double[] LENGTHS = {3.828, 10.926, 8.671, 8.671, 8.671, 8.671, 8.660, 8.384, 7.648, 6.665, 5.961, 5.799, 5.799, 5.799, 5.799, 5.799, 5.799, 5.799};

  /**
   * The piece count follows the table: each chain has 18 pieces.
   */
  public static final int PIECES = LENGTHS.length;

  // How far the heads travel per tick, times the drawn scale.
  public static final double SPEED = 0.5;

  // Turns of the coil around the prey.
  public static final double TURNS = 2.25;

  // Height of the heads above the drawing point, times the drawn scale.
  public static final double LIFT = 0.1;

  /**
   * Index 0 and index 1 follow the first and second head respectively.
   */
  public static final BodyChain.Kind[] KINDS = {kind(0), kind(1)};

  private InkSnakeBody() {
  }

  private static BodyChain.Kind kind(int head) {
    double[] end = new double[PIECES];
    double r = 0;

    for (int i = 0; i < PIECES; i++) {
      // Ends are cumulative distances in blocks. The first piece ends at about 0.239 and the
      // second at about 0.922.
      end[i] = (r += LENGTHS[i] / 16.0);
    }

    // Sizing and the nape are read through casts, so these kinds only work on an InkSnakeEntity.
    return new BodyChain.Kind(end, 0, SPEED, new double[0], new float[0])
      .bend(0.01)
      // Sized by the snake's drawn scale.
      .measuredBy(entity -> ((InkSnakeEntity) entity).drawnScale())
      .napeAt(entity -> ((InkSnakeEntity) entity).head(head));
  }
}

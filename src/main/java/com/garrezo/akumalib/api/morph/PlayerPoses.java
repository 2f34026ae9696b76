package com.garrezo.akumalib.api.morph;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.player.Player;

/**
 * Poses put on a player's model after its own animation has set it up, each frame: forms and
 * techniques bend the player's limbs through these hooks. The player renderer calls apply.
 */
public final class PlayerPoses {
    /** A hook that poses the model drawn for the player. */
    @FunctionalInterface
    public interface Pose {
        void pose(Player player, EntityModel<?> model);
    }

    /**
     * A hook registered while apply is iterating does not disturb the loop.
     */
    private static final List<Pose> POSES = new CopyOnWriteArrayList<>();

    private PlayerPoses() {
    }

    public static void register(Pose pose) {
        POSES.add(pose);
    }

    /** Runs every registered pose on the model, in the order they were registered. */
    public static void apply(Player player, EntityModel<?> model) {
        // Later hooks run on the model as earlier hooks left it, so they can override those
        // changes.
        for (Pose pose : POSES) {
            pose.pose(player, model);
        }
    }
}

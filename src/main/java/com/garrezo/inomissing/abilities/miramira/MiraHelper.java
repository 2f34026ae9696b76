package com.garrezo.inomissing.abilities.miramira;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingItems;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Utilitaires internes du fruit Mirror Mirror. */
public final class MiraHelper {

    /** Tag des types d'entites exclus de l'enfermement dans les miroirs. */
    public static final TagKey<EntityType<?>> NOT_SHUT_IN = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("inomissing", "mira_not_shut_in"));

    private MiraHelper() {

    }

    public static boolean hasFruit(@Nullable LivingEntity entity) {
        // A null entity never has the fruit.
        if (entity == null) return false;
        return AkumaDevilFruits.hasFruit(entity, MissingItems.MIRA_MIRA_NO_MI.getId());
    }

    /**
     * Vrai si le monde des miroirs existe, si les deux blocs a partir de pos sont remplacables et sans
     * fluide, si le bloc dessous porte par le haut, et si l'entite peut modifier ce lieu et y poser un miroir.
     */
    public static boolean canStand(ServerLevel level, BlockPos pos, LivingEntity entity) {
        // Nothing can stand if the mirror world is not loaded on this server.
        if (level.m_7654_().m_129880_(MiraMirrors.WORLD) == null) return false;
        // The mirror block's default state is what the claim check is asked about.
        BlockState shape = MissingBlocks.MIRA_MIRROR.get().m_49966_();
        // Both pos and the block above must be replaceable and free of fluid, and the block below
        // must have a sturdy top face.
        return level.m_8055_(pos).m_247087_() && level.m_6425_(pos).m_76178_()
                && level.m_8055_(pos.m_7494_()).m_247087_() && level.m_6425_(pos.m_7494_()).m_76178_()
                && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)
                && AkumaProtection.canAlterBlocksAt(entity, pos)
                && ClaimEvents.allowed(entity, pos, shape);
    }
}

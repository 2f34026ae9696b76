/*
 * Highlights, for a player user, the players and mobs near their land and near their face. Every
 * 20 ticks on the server, feel reads the land pivot and the tracked face from ShimaHelper and
 * hands each centre to mark. mark queries living entities around that centre, keeps those within
 * the true radius, and highlights each one for the user for 30 ticks.
 */
package com.garrezo.inomissing.abilities.shimashima;

import com.garrezo.akumalib.api.common.EntityHighlights;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/// Shima Itch: while merged, players and mobs standing on the ground of the user's
/// land, and those near the user's face, are highlighted for the user.
public class ShimaItchAbility extends PassiveAbility {
    public static final RegistryObject<AbilityCore<ShimaItchAbility>> INSTANCE = MissingRegistry.registerAbility("shima_itch",
            "Itch", (abilityId, registryName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("While merged the user feels every creature that stands on their land, and those"
                                + " around their face, and sees them through the ground.", null));
                return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS,
                        AbilityType.PASSIVE, ShimaItchAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shima_itch.png"))
                        .build("inomissing");
            });

    /**
     * Interval in ticks between passes; marks last 30 ticks, so a creature that stays in range is
     * marked again before its previous mark runs out.
     */
    private static final int EVERY = 20;
    /**
     * Face radius before scaling: it is multiplied by ShimaHelper.drawn, so a drawn size of 2.0
     * gives 32 blocks.
     */
    private static final double FACE_REACH = 16.0;

    public ShimaItchAbility(AbilityCore<ShimaItchAbility> core) {
        super(core);

        this.addDuringPassiveEvent(this::feel);
    }

    /// Every EVERY ticks, marks the grounded creatures on the land and the creatures
    /// around the face. Marks last 30 ticks, so they fade on their own once a
    /// creature leaves.
    private void feel(LivingEntity user) {
        // Only server players on a server level act, and only on ticks where the user's tick
        // counter is a multiple of EVERY.
        if (!(user instanceof ServerPlayer head) || !(user.m_9236_() instanceof ServerLevel level)
                || user.f_19797_ % EVERY != 0) {
            return;
        }
        Vec3 pivot = ShimaHelper.pivot(user);
        // The pivot is null while unmerged, so the land pass is skipped then.
        if (pivot != null) {
            mark(level, head, pivot, ShimaHelper.LAND, true);
        }
        Entity face = ShimaHelper.face(user);
        // face is null when no face is tracked or its id no longer resolves in this level.
        if (face != null) {
            mark(level, head, face.m_20182_(), FACE_REACH * ShimaHelper.drawn(user), false);
        }
    }

    private void mark(ServerLevel level, ServerPlayer head, Vec3 center, double radius, boolean grounded) {
        // The box is a cube of half-width radius; the distance test trims it to a sphere, and the
        // grounded flag also requires the target to be on the ground.
        List<LivingEntity> felt = level.m_6443_(LivingEntity.class,
                new AABB(center, center).m_82400_(radius),
                target -> target != head
                        && (target instanceof Player || target instanceof Mob)
                        && target.m_20182_().m_82554_(center) <= radius
                        && (!grounded || target.m_20096_()));
        for (LivingEntity target : felt) {
            EntityHighlights.mark(head, target, 30);
        }
    }
}

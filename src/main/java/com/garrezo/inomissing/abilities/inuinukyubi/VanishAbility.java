/*
 * Defines a one-shot vanish ability for the fox forms. On use on the server, a player user leaves
 * behind a decoy entity, lowered to ground below if the player is airborne. Any user then gets a
 * hidden vanish effect, nearby pursuers lose track of them, particles and a sound play, and the
 * cooldown starts at once. The tooltip shows the effect's length through the continuous
 * component's format, although no continuous run is started.
 */
package com.garrezo.inomissing.abilities.inuinukyubi;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inomissing.entities.KyubiDecoyEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <h2>Vanish</h2>
 *
 * A short invisibility. The user leaves a false image of themselves where they
 * stood — monsters go for the image, which dissipates at the first blow.
 * Striking a blow makes the user visible again.
 *
 * <p><b>Balance:</b> <i>Hybrid / fox only</i>.
 */
public class VanishAbility extends Ability {
    /** How long the disguise lasts. */
    private static final int TICKS = 80;
    /** How long the false image lasts. */
    private static final int DECOY_LIFE = 120;
    /** How far a decoy will fall to find ground it can stand on. */
    private static final double DROP = 64.0;
    /**
     * Radius handed to dropPursuers when the user vanishes.
     */
    private static final double LOSE = 24.0;
    /**
     * Starts at use, so the 80-tick vanish counts as part of these 400.
     */
    private static final float COOLDOWN = 400.0F;

    public static final RegistryObject<AbilityCore<VanishAbility>> INSTANCE = MissingRegistry.registerAbility(
            "kyubi_vanish",
            "Vanish",
            (id, name) -> {
                Component[] playerDescription = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user vanishes for a short time and leaves a false image of "
                                + "themselves where they stood. Monsters go for the image, which dissipates "
                                + "at the first blow", null),
                        ImmutablePair.of("Striking a blow makes the user seen again", null),
                        ImmutablePair.of("Only in the hybrid or the fox form", null));

                // The AI guard goal is set with a minimum distance of 4.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, VanishAbility::new)
                        .addDescriptionLine(playerDescription)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(TICKS),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/kyubi_vanish.png"))
                        .addGoalWrapper((entity, core) -> new OneShotGoals.ActiveGuard<VanishAbility>(entity, core)
                                .setMinDistance(4))
                        .build("inomissing");
            });

    public VanishAbility(AbilityCore<VanishAbility> core) {
        super(core);
        // Use is refused unless the EITHER_POINT check passes.
        this.addCanUseCheck(KyubiHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A call on a non-server level returns before any effect and before the cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // A player leaves a false image behind, dropped to the ground if airborne
        if (entity instanceof Player player) {
            // A decoy is made only for players, and a null result from the entity type skips the
            // decoy while the rest of the ability still runs.
            KyubiDecoyEntity decoy = MissingMobs.KYUBI_DECOY.get().m_20615_(level);
            if (decoy != null) {
                // The decoy lives 120 ticks, 40 longer than the vanish effect.
                decoy.leave(player, DECOY_LIFE);
                // Grounded players skip the search. Otherwise it is bounded by the smaller of 64
                // and the height above the world's minimum Y; at Y = −40 in a world starting at
                // −64 that is 24.
                Vec3 ground = player.m_20096_() ? null
                        : AkumaAim.groundUnder(player, player.m_20182_(), Math.min(DROP, player.m_20186_() - level.m_141937_()));
                // When no ground is found, the decoy's position is not changed here. When ground
                // is found, the decoy keeps its own rotation.
                if (ground != null)
                    decoy.m_7678_(ground.f_82479_, ground.f_82480_, ground.f_82481_, decoy.m_146908_(), decoy.m_146909_());
                level.m_7967_(decoy);
            }
        }

        // Lasts the 80 ticks with amplifier 0. It is not ambient, shows no particles, and shows
        // its icon.
        entity.m_7292_(new MobEffectInstance(MissingEffects.KYUBI_VANISHED.get(), TICKS, 0, false, false, true));
        // Mobs chasing the user within range lose track of them
        Quarry.dropPursuers(entity, LOSE);
        // Twenty fire particles are spread around the user's mid-height.
        ParticleBursts.burst(level, MissingParticles.KYUBI_FIRE, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(),
                20, 0.4, 0.6, 0.4, 0.04);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 1.0F, 1.2F);
        // No continuous component is used, so the cooldown is started directly here.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

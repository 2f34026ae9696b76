/*
 * Lookout makes nearby targets glow for TICKS. On server use it scales RADIUS by the user's size
 * with AkumaSize.reachOf and collects candidates from AkumaAim.within over the user's box widened
 * by that range. It keeps only those within the range distance, applies the effect, plays a sound
 * and starts the cooldown. The registry entry builds the tooltip from the same RADIUS and COOLDOWN
 * constants.
 */
package com.garrezo.inomissing.abilities.smile.giraffe;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.abilities.smile.SmileTechniques;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Lookout, the giraffe smile's sight technique: the head high above the body turns all around and
 * every target within range found through AkumaAim.within glows for a few seconds, seen through walls.
 */
public class LookoutAbility extends Ability {

    /**
     * Only the use event is added here; the cooldown used in onUseEvent comes from the Ability
     * base.
     */
    public LookoutAbility(AbilityCore<LookoutAbility> core) {
        super(core);
        addUseEvent(this::onUseEvent);
    }

    /** How far the sight reaches. Value: 24 blocks. */
    public static final double RADIUS = 24;
    /** How long the glow lasts. Value: 200 ticks (10s). */
    public static final int TICKS = 200;
    /** Resting time before the next use. Value: 600 ticks (30s). */
    private static final float COOLDOWN = 600;
    /** The sight's one stat. */
    private static final Component STAT_SEEN = MissingRegistry.stat("lookout_seen", "Enemies Spotted");

    /**
     * The stat shows 10.0F seconds as a literal, which matches TICKS (200) at 20 ticks per second;
     * it does not read TICKS, so the two change separately.
     */
    public static final RegistryObject<AbilityCore<LookoutAbility>> INSTANCE = MissingRegistry.registerAbility(
            "lookout", "Lookout",
            (resource, name) -> {
                // The description is registered under the inomissing namespace as one text pair
                // whose second element is null.
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", resource,
                        new Pair[]{ImmutablePair.of("The giraffe head high above the user looks all around "
                                + "and the enemies nearby glow for a while, seen through the walls", null)});
                // One stat, how long the glow holds.
                return new AbilityCore.Builder<>(resource, name, AbilityCategory.DEVIL_FRUITS,
                        LookoutAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                                (owner, ability) -> new AbilityStat.Builder(
                                        STAT_SEEN, 10.0F)
                                        .withUnit(Component.m_237113_(" seconds"))
                                        .build().getStatDescription())
                        .setIcon(SmileTechniques.icon("lookout"))
                        .build("inomissing");
            });

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // On the client the method returns at once, so neither effects nor cooldown happen there.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The range may differ from RADIUS for a resized user; the same scaled value sizes the
        // search box and the distance check below.
        double range = AkumaSize.reachOf(entity, this.getCore(), RADIUS);
        // The box extends range on every axis, so a target offset (24, 0, 24) from the user at
        // range 24 is inside the box. It is about 33.9 blocks away, however, and the check below
        // skips it.
        for (LivingEntity target : AkumaAim.within(entity, entity.m_20191_().m_82400_(range), this.getCore())) {
            // Only targets inside the round range glow, not the box's corners.
            if (target.m_20270_(entity) <= range) {
                // The effect lasts TICKS at amplifier 0, with the ambient and visible flags false,
                // and the user is passed as its source.
                target.m_147207_(new MobEffectInstance(MobEffects.f_19619_, TICKS, 0, false, false), entity);
            }
        }
        // The sound plays at the user's position whether or not any target was found.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144231_, SoundSource.PLAYERS, 1.5F, 0.8F);
        // The cooldown starts after the effects, on every server use, even when no target glowed.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

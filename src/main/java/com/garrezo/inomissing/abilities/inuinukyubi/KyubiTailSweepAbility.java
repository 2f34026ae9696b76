/*
 * Defines a sweep ability for the fox forms that hits every fightable target in a ring around the
 * user. The static core registers its description, a tooltip showing base and Walk Point numbers,
 * and an AI goal. The constructor passes turn length, strike tick and cooldown to the ring-sweep
 * base class and adds a form check. The overridden hooks play a start sound, draw the ring and
 * damage targets, and route each hit through hurtBurst. Walk Point form raises the damage, the
 * reach and the scale passed to ring and sweep.
 */
package com.garrezo.inomissing.abilities.inuinukyubi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.RingSweepAbility;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <h2>Kyubi Tail Sweep</h2>
 *
 * The user sweeps their nine tails all around them, hitting every enemy nearby
 * and throwing them away.
 *
 * <p><b>Balance:</b> <i>Hybrid / fox only</i>. Range grows in Walk Point form.
 */
public class KyubiTailSweepAbility extends RingSweepAbility {
    /**
     * Base damage per hit. It goes through scaledDamage both in the tooltip and in strike, so the
     * shown value and the dealt value match.
     */
    private static final float DAMAGE = 20.0F;
    private static final float WALK_DAMAGE = 24.0F;

    /**
     * Base reach. It is also the AI goal's maximum distance, and the goal keeps using it even when
     * Walk Point would allow 5.0.
     */
    private static final float REACH = 3.5F;
    private static final float WALK_REACH = 5.0F;

    /**
     * Length of the whole turn, given to the base constructor. The strike tick of 4 falls inside
     * it.
     */
    public static final int TURN_TICKS = 10;
    private static final int STRIKE_TICK = 4;

    /**
     * The same constant feeds the cooldown tooltip and the base constructor, so the shown cooldown
     * cannot drift from the real one.
     */
    private static final float COOLDOWN = 200.0F;

    public static final RegistryObject<AbilityCore<KyubiTailSweepAbility>> INSTANCE = MissingRegistry.registerAbility(
            "kyubi_tail_sweep",
            "Tail Sweep",
            (id, name) -> {
                Component[] playerDescription = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user sweeps their nine tails all around them, hitting every enemy "
                                + "nearby and throwing them away", null),
                        ImmutablePair.of("Only in the hybrid or the fox form", null));

                // The tooltip lists two damage values and two reaches, base first and Walk Point
                // second, which follows the order strike picks them in.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KyubiTailSweepAbility::new)
                        .addDescriptionLine(playerDescription)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE),
                                        AkumaAbilityHelper.scaledDamage(WALK_DAMAGE)),
                                RangeComponent.getTooltip(REACH, WALK_REACH, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/kyubi_tail_sweep.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((entity, core) -> new OneShotGoals.Area<KyubiTailSweepAbility>(entity, core)
                                .setMinDistance(0).setMaxDistance(REACH))
                        .build("inomissing");
            });

    public KyubiTailSweepAbility(AbilityCore<KyubiTailSweepAbility> core) {
        super(core, TURN_TICKS, STRIKE_TICK, COOLDOWN);
        // Use is refused unless the EITHER_POINT check passes, on top of whatever the base class
        // checks.
        this.addCanUseCheck(KyubiHelper.EITHER_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        // The base class's form test simply defers to KyubiHelper.isFox.
        return KyubiHelper.isFox(entity);
    }

    // ────────────────────────────────────────────────────────────────
    // The sweep
    // ────────────────────────────────────────────────────────────────

    @Override
    protected void onStart(LivingEntity entity) {
        // The sound plays at the user's block position with no player excluded, so the user hears
        // it too.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2F, 0.9F);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // Form is read at strike time, not at start, so switching into or out of Walk Point before
        // the strike tick changes the numbers used.
        boolean walk = KyubiHelper.isWalk(entity);
        double reach = walk ? WALK_REACH : REACH;
        // The ring radius is the size-adjusted reach plus half the user's width; with an unchanged
        // reach of 3.5 and a width of 0.6 it is 3.5 + 0.3 = 3.8.
        ring(level, entity, SizeRule.reach(entity, INSTANCE.get(), reach) + entity.m_20205_() / 2.0, 16, walk ? 1.0 : 0.8);
        // The target search gets the raw reach and the core, while the ring above uses the
        // size-adjusted reach. The last two arguments are the per-form scale and a fixed 0.35.
        sweep(entity, AkumaAim.around(entity, reach, INSTANCE.get()), AkumaAbilityHelper.scaledDamage(walk ? WALK_DAMAGE : DAMAGE),
                walk ? 1.0 : 0.8, 0.35);
    }

    @Override
    protected boolean hurt(LivingEntity entity, LivingEntity target, float damage) {
        // Returns whether the burst hit landed, using the damage component inherited from the base
        // class.
        return AkumaAbilityHelper.hurtBurst(dealDamageComponent, entity, target, damage);
    }
}

/*
 * Implements a horn-first dash whose behaviour is fixed by the user's form when it starts: guard
 * form gives a 20-tick charge that breaks blocks, heavy form a faster 10-tick dash with its own
 * name, icon, damage and cooldown. onUseEvent records the form in hybrid, then starts a timed dash
 * and a continuous phase of the same length; onTick damages targets ahead on each server tick, and
 * the continuous end event stops the dash and starts the cooldown hybrid selects. A hit tracker,
 * cleared at each start, keeps each target to one hit per charge. The slot display and the
 * two-page tooltip follow the user's current form instead.
 */
package com.garrezo.inomissing.abilities.ryuryutriceratops;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.Ways;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IDescriptiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DashComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Horn Charge. In guard form the user dashes forward horns first, breaking the
 * blocks in the path and throwing hit targets far away. In heavy form the
 * ability becomes Tamaceratops: a shorter, faster frill-propelled dash.
 */
public class HornChargeAbility extends Ability
{
    // In beast shape
    private static final float DAMAGE = 26F;
    private static final float DASH_SPEED = 1.3F;
    /**
     * Used as both the timed-dash length and the continuity length, so the dash and the charge end
     * on the same tick.
     */
    public static final int DASH_TICKS = 20;
    private static final float HIT_WIDTH = 3.4F;
    private static final float COOLDOWN = 360F;
    private static final float MAX_HARDNESS = 2F;

    // In hybrid shape
    private static final float T_DAMAGE = 20F;
    private static final float T_DASH_SPEED = 1.9F;
    /**
     * Same pairing for the hybrid: 10 ticks at 1.9 against the beast's 20 ticks at 1.3.
     */
    public static final int T_DASH_TICKS = 10;
    /**
     * Widening passed to AkumaAim.ahead for hybrid hits; the guard charge sizes its line with
     * HIT_WIDTH instead.
     */
    private static final double T_GROW = 0.5;
    private static final float T_COOLDOWN = 240F;

    private static final Component BEAST_NAME = Component.m_237115_("ability.inomissing.horn_charge");
    /**
     * The hybrid name uses the key returned by registerAbilityName, while the beast name uses the
     * horn_charge key directly.
     */
    private static final Component HYBRID_NAME = Component.m_237115_(MissingRegistry.registerAbilityName("tamaceratops", "Tamaceratops"));
    private static final ResourceLocation BEAST_ICON = new ResourceLocation("inomissing", "textures/abilities/horn_charge.png");
    private static final ResourceLocation HYBRID_ICON = new ResourceLocation("inomissing", "textures/abilities/tamaceratops.png");

    /**
     * Both description texts are registered before the builder, beast first and hybrid second; the
     * builder adds no tooltip lines because appendDescription builds the tooltip itself. Mobs get
     * a CloseMelee wrapper that activates within 18 blocks.
     */
    public static final RegistryObject<AbilityCore<HornChargeAbility>> INSTANCE = MissingRegistry.registerAbility("horn_charge", "Horn Charge",
            (id, name) -> {
                AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user charges forward horns first, damaging all enemies in their path and throwing them far away. The charge also breaks the blocks in its path, up to stone.", null),
                        ImmutablePair.of("The user's frill spins and propels them forward horns first, damaging all enemies in their path and throwing them away.", null));
                return new AbilityCore.Builder<HornChargeAbility>(id, name, AbilityCategory.DEVIL_FRUITS, HornChargeAbility::new)
                        .setIcon(BEAST_ICON)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<HornChargeAbility>(mob, core).setActivationDistance(18F))
                        .build("inomissing");
            });

    /**
     * When the charge ends, whether the timer runs out or onTick stops it, the dash is ended, dust
     * is shown and the cooldown matching hybrid starts, so the cooldown follows the form the
     * charge began in, not the current one.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> {
                Techniques.endDash(this.dashComponent, entity);
                if (entity.m_9236_() instanceof ServerLevel level)
                    BeastFx.dustAt(level, entity, BeastFx.SAND);
                this.cooldownComponent.startCooldown(entity, this.hybrid ? T_COOLDOWN : COOLDOWN);
            });
    private final DashComponent dashComponent = new DashComponent(this);
    /**
     * onTick scans for targets every tick; canHit on this tracker is what keeps a target from
     * taking damage more than once in the same charge.
     */
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    // Form the current charge was started in
    private boolean hybrid;

    /** Switches the slot name and icon between the beast and hybrid forms. */
    private void show(boolean hybridForm)
    {
        this.setDisplayName(hybridForm ? HYBRID_NAME : BEAST_NAME);
        this.setDisplayIcon(hybridForm ? HYBRID_ICON : BEAST_ICON);
    }

    /**
     * Use needs a guard or heavy point, momentum abilities allowed and the user on the ground. The
     * slot-decoration pre-render hook calls show with the live form on every slot draw, so the
     * name and icon can change between uses.
     */
    public HornChargeAbility(AbilityCore<HornChargeAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.dashComponent, this.hitTrackerComponent,
                this.rangeComponent, this.dealDamageComponent);
        this.addCanUseCheck(TriceraHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addCanUseCheck(TriceraHelper.GROUNDED);
        GreyedSlots.unless(this, TriceraHelper.GROUNDED);
        this.addUseEvent(this::onUseEvent);

        // The slot name and icon follow the user's current form.
        this.getComponent(ModAbilityComponents.SLOT_DECORATION.get()).ifPresent(deco ->
                deco.addPreRenderEvent(5,
                        (entity, minecraft, stack, source, ui, x, y, partialTicks) -> this.show(TriceraHelper.isHeavy(entity))));
    }

    /** Whether the current charge was started in hybrid form. */
    public boolean isHybridCharge()
    {
        return this.hybrid;
    }

    /**
     * Two-page tooltip: the first page describes the beast charge, the second
     * the hybrid one. It opens on the page matching the player's form.
     */
    public void appendDescription(Player player, AbilityTooltip data)
    {
        // The list is rebuilt on every call, so earlier lines are cleared first.
        data.clearTooltips();
        data.init(() -> {
            data.ignoreOrder();
            // Two pages; the starting page is 1 for a heavy-form player and 0 otherwise.
            data.setPages(2, TriceraHelper.isHeavy(player) ? 1 : 0);
        });

        // Any page index of 1 or more counts as the hybrid page.
        boolean hybridPage = data.getCurrentPage() >= 1;
        data.add(hybridPage ? HYBRID_NAME : BEAST_NAME);
        data.add(AbilityTooltipsHelper.NEW_LINE);
        // Page 0 reads the key ending in .description.0 and page 1 the key ending in
        // .description.1.
        data.add(Component.m_237115_("ability.inomissing.horn_charge.description." + (hybridPage ? 1 : 0)));
        data.add(AbilityTooltipsHelper.NEW_LINE);

        // Each page lists its required morph, cooldown, damage and source, built from the same
        // constants the charge uses for that form.
        AbilityDescriptionLine.IDescriptionLine[] lines = hybridPage
                ? new AbilityDescriptionLine.IDescriptionLine[] {
                        AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.RYU_RYU_TRICERATOPS_HEAVY),
                        CooldownComponent.getTooltip(T_COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(T_DAMAGE)),
                        AkumaSourceTooltip.iconless()}
                : new AbilityDescriptionLine.IDescriptionLine[] {
                        AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.RYU_RYU_TRICERATOPS_GUARD),
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        AkumaSourceTooltip.iconless()};

        for (AbilityDescriptionLine.IDescriptionLine line : lines)
        {
            Component expanded = line.expand(player, this);
            // Lines that expand to null for this player are left out instead of being added as
            // blanks.
            if (expanded != null)
                data.add(expanded);
        }
        ((IDescriptiveAbility) this).appendPageInfo(data, player);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A second use while a charge is running is ignored, which keeps hybrid and the hit
        // tracker unchanged mid-charge.
        if (this.continuousComponent.isContinuous())
            return;

        // The form is read once here: a heavy user gets the hybrid dash, anyone else the beast
        // charge.
        this.hybrid = TriceraHelper.isHeavy(entity);
        this.show(this.hybrid);

        if (entity.m_9236_() instanceof ServerLevel level)
            BeastFx.dustAt(level, entity, BeastFx.SAND);

        // Clearing here lets targets hit in the previous charge be hit again.
        this.hitTrackerComponent.clearHits();
        if (this.hybrid)
        {
            this.dashComponent.timedDashXZ(entity, T_DASH_SPEED, T_DASH_TICKS);
            // The continuity length equals the dash length, so the end event and its cooldown
            // arrive just as the dash runs out.
            this.continuousComponent.startContinuity(entity, (float) T_DASH_TICKS);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11886_,
                    SoundSource.PLAYERS, 0.8F, 1.6F);
        }
        else
        {
            // The beast breaks the blocks ahead before dashing
            Ways.clearAhead(entity, INSTANCE.get(), 2.6F, 2.0F);
            // The beast clears the blocks ahead once before dashing and again on every tick in
            // onTick.
            this.dashComponent.timedDashXZ(entity, DASH_SPEED, DASH_TICKS);
            this.continuousComponent.startContinuity(entity, (float) DASH_TICKS);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12363_,
                    SoundSource.PLAYERS, 1.0F, 1.3F);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Damage and block breaking run only on the server and only while the user is alive.
        if (!entity.m_6084_() || entity.m_9236_().m_5776_())
            return;

        // Stop the charge if the user left the form it was started in
        if (this.hybrid ? !TriceraHelper.isHeavy(entity) : !TriceraHelper.isGuard(entity))
        {
            // Stopping the continuity runs the end event, so leaving the form still ends the dash
            // and starts the cooldown of the starting form.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (this.hybrid)
        {
            // Hybrid hits come from AkumaAim.ahead over 3.8 blocks rather than the line query, and
            // throw targets with shoveAlong strengths 1.5 and 0.5 against the beast's 2.6 and 0.7.
            for (LivingEntity target : AkumaAim.ahead(entity, 3.8F, T_GROW, INSTANCE.get()))
            {
                // canHit is checked first, so a target already hit this charge is skipped without
                // taking damage again; the throw, effect and sound follow only a hit that
                // hurtTarget accepts.
                if (this.hitTrackerComponent.canHit(target)
                        && this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(T_DAMAGE)))
                {
                    AkumaMotion.shoveAlong(target, AkumaAim.facing(entity), 1.5, 0.5);
                    // The ServerLevel cast holds because client-side ticks returned at the top of
                    // the method.
                    BeastFx.hit((ServerLevel) entity.m_9236_(), target, BeastFx.WHITE);
                    entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11668_,
                            SoundSource.PLAYERS, 1.0F, 0.7F);
                }
            }
            // Hybrid ticks return here, so the hybrid dash never breaks blocks.
            return;
        }

        // Guard form breaks the blocks along its path
        Ways.clearAhead(entity, INSTANCE.get(), 2.6F, 2.0F);

        // Guard hits pass HIT_WIDTH (3.4) for both size arguments of the line query, and each
        // target must also pass AkumaAim.canStrike.
        for (LivingEntity target : this.rangeComponent.getTargetsInLine(entity, HIT_WIDTH, HIT_WIDTH))
        {
            if (AkumaAim.canStrike(entity, target, INSTANCE.get())
                    && this.hitTrackerComponent.canHit(target)
                    && this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
            {
                AkumaMotion.shoveAlong(target, AkumaAim.facing(entity), 2.6, 0.7);
                BeastFx.hit((ServerLevel) entity.m_9236_(), target, BeastFx.WHITE);
                entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11668_,
                        SoundSource.PLAYERS, 1.0F, 0.7F);
            }
        }
    }
}

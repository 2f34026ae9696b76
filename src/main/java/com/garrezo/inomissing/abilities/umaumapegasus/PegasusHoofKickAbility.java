/*
 * Bucks a rear kick that damages and throws back enemies behind the user, in either Pegasus form.
 * The constructor gives WindUpStrikeAbility the 10-tick use, the strike tick 4 and the 180-tick
 * cooldown. The class then fills in the base class's hooks. onStart plays the sound and, in
 * Assault Point only, the kick animation. windUp turns the user's back through BackKick.turnBack,
 * and strike hands the reach and damage to BackKick.strike. The static progress method lets
 * animation code read how far the kick has run.
 */
package com.garrezo.inomissing.abilities.umaumapegasus;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.BackKick;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * PEGASUS HOOF KICK — usable in either point.
 *
 * <p>Built on {@link WindUpStrikeAbility}. The wind‑up turns the user's back, and the AOE
 * strike hits enemies behind.</p>
 *
 * <p>"The user bucks and kicks behind them with their hooves."</p>
 */
public class PegasusHoofKickAbility extends WindUpStrikeAbility {

    private static final float DAMAGE = 24.0f;          // A heavy blow
    public static final int TICKS = 10;                 // Total use length
    /**
     * The kick lands at tick 4 of the 10-tick use, 40% of the way through, the same fraction that
     * progress passes as its peak.
     */
    private static final int STRIKE_TICK = 4;           // Tick the kick lands
    private static final float REACH = 3.0f;            // Short ground reach
    /**
     * Chosen in strike when PegasusHelper.isFly holds; Assault Point uses REACH.
     */
    private static final float FLY_REACH = 4.5f;        // Longer reach while flying
    private static final float COOLDOWN = 180.0f;       // 9 s

    public static final RegistryObject<AbilityCore<PegasusHoofKickAbility>> INSTANCE = MissingRegistry.registerAbility("pegasus_hoof_kick",
            "Hoof Kick", (abilityId, name) -> {
        Component[] descriptionText = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                ImmutablePair.of("The user bucks and kicks behind them with their hooves, throwing back every enemy there", null));
        // The tooltip shows both reaches and the damage after scaledDamage. The AI goal fires on
        // REACH alone, so NPCs close to 3 blocks even in Fly Point, and only while off the global
        // cooldown.
        return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, (core) -> new PegasusHoofKickAbility(core))
                .addDescriptionLine(descriptionText)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(REACH, FLY_REACH, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/pegasus_hoof_kick.png"))
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.PHYSICAL)
                // Close-melee goal, used only off the global cooldown and within ground reach.
                .addGoalWrapper((entity, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(entity, core)
                                .setActivationDistance(REACH)))
                .build("inomissing");
    });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public PegasusHoofKickAbility(AbilityCore<PegasusHoofKickAbility> core) {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        // continuousComponent comes from the base class and is registered here together with the
        // damage and animation components.
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        // Use is gated on either Pegasus morph; inForm below tests the same two morphs.
        this.addCanUseCheck(PegasusHelper.EITHER_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        return PegasusHelper.isFly(entity) || PegasusHelper.isAssault(entity);
    }

    @Override
    protected void onStart(LivingEntity entity) {
        // Fly Point plays no animation, only the sound.
        if (PegasusHelper.isAssault(entity)) {
            this.animationComponent.start(entity, MissingAnimations.PEGASUS_KICK, TICKS);
        }

        // The sound plays at the user's block position at volume 1.2 and pitch 1.0, with no player
        // passed as the source.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11972_, SoundSource.PLAYERS, 1.2F, 1.0F);
    }

    @Override
    protected boolean windUp(LivingEntity entity, ServerLevel serverLevel) {
        // The back‑turn before the kick.
        BackKick.turnBack(entity);
        // Returns true on every call, after BackKick.turnBack has run.
        return true;
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel serverLevel) {
        // Reach is 4.5 blocks in Fly Point and 3.0 otherwise; the target search and the knockback
        // happen inside BackKick.strike.
        BackKick.strike(entity, serverLevel, INSTANCE.get(), this.dealDamageComponent,
                PegasusHelper.isFly(entity) ? FLY_REACH : REACH, DAMAGE);
    }

    /** Rise‑and‑fall animation progress over the {@link #TICKS}‑long use. */
    public static float progress(LivingEntity entity, float partialTick) {
        // The use fraction over 10 ticks is shaped by riseFall with 0.4, which equals STRIKE_TICK
        // / TICKS (4 / 10).
        return AbilityProgress.riseFall(AbilityProgress.fraction(entity, INSTANCE.get(), TICKS, partialTick), 0.4f);
    }
}

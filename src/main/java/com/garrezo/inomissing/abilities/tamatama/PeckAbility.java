/*
 * Gives the chick and rooster forms a short-range beak strike. Construction adds the animation
 * component, the form check and the use handler. A use starts the pose on both sides, then on the
 * server picks one target, deals form-scaled damage, plays sounds and starts the cooldown. The
 * registered core supplies the same reach, damage and cooldown figures to the tooltip, the AI goal
 * and the handler.
 */
package com.garrezo.inomissing.abilities.tamatama;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class PeckAbility extends Ability {

    /**
     * One reach serves the tooltip, the AI activation distance and the target search, so all three
     * agree.
     */
    private static final float REACH = 3.5F;
    private static final float CHICK_DAMAGE = 8.0F;
    private static final float ROOSTER_DAMAGE = 10.0F;

    /**
     * Passed both to the tooltip and to startCooldown, so the shown and real cooldowns match.
     */
    private static final float COOLDOWN = 100.0F;
    /**
     * Length of the chick's peck animation; the rooster path doesn't use it.
     */
    private static final int PECK_TICKS = 6;

    /**
     * Registered as "tama_peck"; INSTANCE.get() is read again at use time to filter targets and to
     * tag the damage source.
     */
    public static final RegistryObject<AbilityCore<PeckAbility>> INSTANCE = MissingRegistry.registerAbility(
            "tama_peck", "Peck", (a, ctx) -> {
        var desc = AbilityHelper.registerDescriptionText("inomissing", a, ImmutablePair.of(
                "As a chick or a rooster the user pecks the enemy in front of them with their beak. The rooster hits harder",
                null));
        return new AbilityCore.Builder<PeckAbility>(a, ctx, AbilityCategory.DEVIL_FRUITS, PeckAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(
                                AkumaAbilityHelper.scaledDamage(CHICK_DAMAGE),
                                AkumaAbilityHelper.scaledDamage(ROOSTER_DAMAGE)),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/tama_peck.png"))
                .setSourceType(SourceType.PHYSICAL)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .addGoalWrapper((m, c) -> new OneShotGoals.CloseMelee<>(m, c).setActivationDistance(REACH))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public PeckAbility(AbilityCore<PeckAbility> core) {
        super(core);
        // Must be added here, or animationComponent.start in the use handler would act on a
        // component the ability doesn't own.
        this.addComponents(animationComponent);
        // Uses are refused unless the entity is in chick or rooster form.
        this.addCanUseCheck(TamaHelper.CHICK_OR_ROOSTER);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        var rooster = TamaHelper.isRooster(entity);
        // Runs before the server check, so the client shows the motion too; roosters use the
        // main-hand call, chicks the timed peck animation.
        if (rooster) entity.m_21011_(InteractionHand.MAIN_HAND, true);
        else animationComponent.start(entity, MissingAnimations.TAMA_PECK, PECK_TICKS);

        // Targeting, damage, sounds and the cooldown run only on a ServerLevel.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // Takes the first entity in sight within the size-scaled reach that both may be struck by
        // this ability and lies where the ability is allowed.
        var target = AkumaTargeting.firstInSight(entity,
                AkumaTargeting.sizedRange(entity, REACH),
                t -> TamaHelper.mayStrike(entity, t, INSTANCE.get())
                        && AkumaProtection.canUseAbilityAt(t, INSTANCE.get()));
        // The hit sound plays only when hurtBurst returns true; a rooster hits with
        // scaledDamage(10) and a lower 0.6 pitch, a chick with scaledDamage(8) and pitch 1.4.
        if (target != null && AkumaAbilityHelper.hurtBurst(target,
                TechniqueSource.of(entity, INSTANCE.get()),
                AkumaAbilityHelper.scaledDamage(rooster ? ROOSTER_DAMAGE : CHICK_DAMAGE))) {
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11753_,
                    SoundSource.PLAYERS, 0.8F, rooster ? 0.6F : 1.4F);
        }
        // This sound plays on every server use, even with no target.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12316_,
                SoundSource.PLAYERS, 0.8F, 1.4F);
        // The cooldown starts whether or not anything was hit.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
